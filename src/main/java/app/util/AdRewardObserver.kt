/*
 * Handles a rewarded ad's show, reward and error events. Each event first clears pending work on
 * AdController.handler and closes AdController.adDialog if it is showing. The callback hears
 * onSuccess on show and onFailed on error, and the reward outcome goes to
 * AdController.handleRewardFinish.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.androidx.provider.observer.LuckStatusObserver
import com.caltanix.modules.AppContextHolder

/**
 * context must be an Activity whose application is an AppContextHolder. enableToast gates the
 * notice in onShow and onRewardFinish, while onError cancels it regardless.
 */
class AdRewardObserver(
    private val enableToast: Boolean?,
    private val context: Context,
    private val enableRewardVerify: Boolean,
    private val callback: AdManager.AdCallbackAdapter?
) : LuckStatusObserver() {

    override fun onShow() {
        AdController.handler.removeCallbacksAndMessages(null)
        if (AdController.adDialog != null && AdController.adDialog!!.isShowing) {
            AdController.adDialog?.dismiss()
        }

        if (enableToast == true) {
            ((context as Activity).applicationContext as AppContextHolder).showwNewNotify(context)
        }
        callback?.onSuccess()
    }

    override fun onRewardFinish(rewardAmount: Int, rewardName: String?) {
        AdController.handler.removeCallbacksAndMessages(null)
        if (enableToast == true) {
            ((context as Activity).applicationContext as AppContextHolder).cancelToast()
        }
        if (AdController.adDialog != null && AdController.adDialog!!.isShowing) {
            AdController.adDialog?.dismiss()
        }
        // The verify flag, reward amount, reward name and callback pass unchanged to
        // handleRewardFinish; this observer does not call the callback itself on reward.
        AdController.handleRewardFinish(context, enableRewardVerify, rewardAmount, rewardName, callback)
    }

    override fun onError() {
        AdController.handler.removeCallbacksAndMessages(null)
        ((context as Activity).applicationContext as AppContextHolder).cancelToast()
        if (AdController.adDialog != null && AdController.adDialog!!.isShowing) {
            AdController.adDialog?.dismiss()
        }
        // The error toast shows even when enableToast is false.
        Toast.makeText(context, "福利领取失败，请稍后重试！", Toast.LENGTH_SHORT).show()
        callback?.onFailed()
    }
}
