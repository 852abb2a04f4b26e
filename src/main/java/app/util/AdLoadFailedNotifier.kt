/*
 * Runnable singleton that shows a fixed load-failure toast each time it runs.
 */
package app.util

object AdLoadFailedNotifier : Runnable {
    override fun run() {
        ToastUtils.showToast("加载失败，请重新再试")
    }
}
