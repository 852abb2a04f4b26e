package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import app.ui.dialog.TaskRunner
import com.androidx.plate.PlateTools
import com.androidx.provider.core.CoreLuck
import com.app.dialog.AdLoadingDialog

/**
 * Click binding and the observer-driven ad flows. Callbacks are AdManager's: AdManager.AdCallbackAdapter
 * for the ad's outcome and AdManager.LoadCallback for the blacklist check.
 */
object AdController {
    /** Callers reach the object through this name as well. */
    val instance: AdController get() = this

    /**
     * One main-thread handler per flow: the reward flow's pending failure toast sits on handler,
     * the full-screen flow's on fullScreenHandler, so clearing one never cancels the other.
     */
    val handler = Handler(Looper.getMainLooper())
    val fullScreenHandler = Handler(Looper.getMainLooper())

    /** Loading dialog of the reward flow, closed by AdRewardObserver. */
    @SuppressLint("StaticFieldLeak")
    var adDialog: AdLoadingDialog? = null

    @SuppressLint("StaticFieldLeak")
    private var taskRunner: TaskRunner? = null

    fun setTaskRunner(runner: TaskRunner?) {
        taskRunner = runner
    }

    fun getTaskRunner(): TaskRunner? = taskRunner

    /**
     * A bound view's tap. Implementations override either name; onEventClick is the one the view
     * calls.
     */
    interface ConfirmListener {
        fun onEventClick() = onConfirm()
        fun onConfirm() {}
    }

    /** Each tap on view goes to listener. */
    fun bindClick(view: View, listener: ConfirmListener) {
        view.setOnClickListener { listener.onEventClick() }
    }

    fun bindConfirm(view: View, listener: ConfirmListener) = bindClick(view, listener)

    fun setOnEventClick(view: View, listener: ConfirmListener) = bindClick(view, listener)

    fun bind(view: View, listener: ConfirmListener) = bindClick(view, listener)

    /**
     * Reports a credited reward to analytics: the event names the scene ("envelope", "game",
     * "lottery", "sign"); cash and coin are the balances after it, type the redPacketType.
     */
    fun reportReward(cash: String?, coin: Int?, type: String, scene: String) {
        com.umeng.analytics.MobclickAgent.onEvent(com.caltanix.modules.AppContextHolder.CONTEXT, "reward_${scene}_$type")
    }

    /** The confirm listener under the name the literacy challenge uses. */
    interface OnAdConfirmListener : ConfirmListener

    /**
     * 激励视频：the loading dialog shows until the ad does; the reward goes through
     * handleRewardFinish. With either switch off no ad is requested and the callback completes at
     * once.
     */
    fun showRewardVideo(activity: Activity, callback: AdManager.AdCallbackAdapter?) {
        if (PlateTools.isTotalOnoff() && PlateTools.isInsideOnoff()) {
            adDialog = AdLoadingDialog(activity)
            adDialog?.show()
            CoreLuck.requestV(activity, if (PlateTools.getLuckSource() != 7) {
                PlateTools.getPlateBeanByPID(PlateTools.decryption(PlateTools.PLATE_FOUR))
            } else {
                null
            }, true, AdRewardObserver(true, activity, true, callback))
            // If the ad has not shown within 5000 ms, the load-failure toast runs.
            handler.postDelayed(LoadFailureRunner, 5000)
        } else {
            callback?.onComplete()
        }
    }

    /**
     * 插屏广告：callback hears onSuccess when it shows and onClose when it closes. With either
     * switch off no ad is requested and the callback is closed at once.
     */
    fun showInterstitial(activity: Activity, callback: AdManager.AdCallbackAdapter?) {
        if (PlateTools.isTotalOnoff() && PlateTools.isInsideOnoff()) {
            CoreLuck.requestV(activity, if (PlateTools.getLuckSource() == 7) {
                PlateTools.getPlateBeanByPID(PlateTools.decryption(PlateTools.PLATE_FIVE))
            } else {
                PlateTools.getPlateBeanByPID(PlateTools.decryption(PlateTools.PLATE_ONE))
            }, true, AdCloseObserver(callback, activity))
            fullScreenHandler.postDelayed(AdLoadFailedNotifier, 5000)
        } else {
            callback?.onClose()
        }
    }

    /**
     * Requests the ad slot adId for the activity that owns the current task runner; the reward
     * goes through handleRewardFinish.
     */
    fun loadAd(callback: AdManager.AdCallbackAdapter?, adId: String, position: Int?) {
        val activity = taskRunner?.ownerActivity ?: return
        CoreLuck.requestV(activity, PlateTools.getPlateBeanByPID(adId), true, AdRewardObserver(true, activity, true, callback))
        handler.postDelayed(LoadFailureRunner, 5000)
    }

    /**
     * With enableRewardVerify the reward waits for the device blacklist check (StatusCallback);
     * otherwise it completes at once with the ad's values.
     */
    fun handleRewardFinish(context: Context, enableRewardVerify: Boolean, rewardAmount: Int, rewardName: String?, callback: AdManager.AdCallbackAdapter?) {
        if (enableRewardVerify) {
            val params = mutableMapOf<String, Any>()
            params["token"] = PrefsHelper.getString("token")
            params["checkThird"] = 0
            PlateTools.getDeviceBlack(StatusCallback(object : AdManager.LoadCallback {
                override fun onComplete() {
                    callback?.onComplete(rewardAmount, rewardName)
                }

                override fun onError() {
                    callback?.onFailed()
                }
            }, context, params), params)
        } else {
            callback?.onComplete(rewardAmount, rewardName)
        }
    }
}
