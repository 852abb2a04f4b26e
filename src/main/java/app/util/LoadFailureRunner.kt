/*
 * Shows a failure toast saying loading failed and asking the user to retry.
 */
package app.util

object LoadFailureRunner : Runnable {
    override fun run() {
       ToastUtils.showToast("加载失败，请重新再试")
    }
}
