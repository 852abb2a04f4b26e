/*
 * Relays a full-screen ad's lifecycle events to an optional AdManager callback and shows or
 * cancels an app-level notice. Every event first clears everything pending on
 * AdController.fullScreenHandler.
 */
package app.util

import android.app.Activity
import android.content.Context
import com.androidx.provider.observer.LuckStatusObserver
import com.caltanix.modules.AppContextHolder

/**
 * context must be an Activity whose application object is an AppContextHolder, otherwise each
 * event throws ClassCastException.
 */
class AdCloseObserver(private val callback: AdManager.AdCallbackAdapter?, private val context: Context) : LuckStatusObserver() {
    override fun onShow() {
        // A null token removes every queued runnable and message on that handler.
        AdController.fullScreenHandler.removeCallbacksAndMessages(null)
        callback?.onSuccess()
        ((context as Activity).applicationContext as AppContextHolder).showwNewNotify(context)
    }

    override fun onClose() {
        AdController.fullScreenHandler.removeCallbacksAndMessages(null)
        callback?.onClose()
        ((context as Activity).applicationContext as AppContextHolder).cancelToast()
    }

    override fun onRewardFinish(rewardAmount: Int, rewardName: String?) {
        AdController.fullScreenHandler.removeCallbacksAndMessages(null)
        callback?.onComplete(rewardAmount, rewardName)
        ((context as Activity).applicationContext as AppContextHolder).cancelToast()
    }

    override fun onError() {
        AdController.fullScreenHandler.removeCallbacksAndMessages(null)
        ((context as Activity).applicationContext as AppContextHolder).cancelToast()
    }
}
