/*
 * Toast that loadFullAd posts unless the ad shows or closes within five seconds.
 */
package app.ads

import app.util.ToastHelper

@Suppress("FunctionName")
object FullAdLoadFailToast : Runnable {
    override fun run() {
        ToastHelper.showToast("加载失败，请重新再试")
    }

}
