/*
 * Toast that loadInterstitialAd posts unless the ad shows or closes within five seconds.
 */
package app.ads

import app.util.ToastHelper

object InterstitialLoadFailToast : Runnable {
    override fun run() {
        ToastHelper.showToast("加载失败，请重新再试")
    }

}
