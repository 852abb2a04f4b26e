/*
 * Shows ads and sends event reports through one process-wide object. loadAdInternal asks CoreLuck
 * for an ad, using a plate bean looked up by PID. It shows an AdLoadingDialog while waiting and
 * passes listener events on to the caller's AdCallbackAdapter. When the switches are off or the ad
 * fails, showTaskDialog takes over and either opens a TaskRunner or checks the reward directly.
 * reportEvent builds a parameter map in buildParams and sends it through
 * PlateTools.getDeviceBlack, which answers through a DeviceBlackCallback. The loading dialog, the
 * task dialog and the timeout handlers are shared state, so each new load replaces what an earlier
 * one stored.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import app.settings.GameState
import app.settings.RiskManager
import app.ui.dialog.TaskRunner
import com.androidx.plate.DeviceBlackCallback
import com.androidx.plate.PlateTools
import com.androidx.provider.core.CoreLuck
import com.androidx.utils.PlateMmkvUtils
import com.androidx.utils.PlateStringUtils
import com.app.dialog.AdLoadingDialog
import com.bytedance.applog.AppLog
import com.caltanix.modules.AppContextHolder
import com.google.gson.Gson
import com.sc.battery.ysdcws.R

object AdManager {
    /** Callers reach the object through this name as well. */
    val instance: AdManager get() = this

    /**
     * The lint suppression covers keeping a Context-holding dialog in this object. A new
     * TaskRunner is assigned each time showTaskDialog reaches its task-dialog branch.
     */
    @SuppressLint("StaticFieldLeak")
    private var taskDialog: TaskRunner? = null

    /**
     * Only the dialog created by the latest loadAdInternal call is held here. requestRewardAd and
     * dismissDialog hide whatever is currently stored.
     */
    private var loadingDialog: AdLoadingDialog? = null



    /**
     * Each flow has its own handler so it can clear its own timeout: requestRewardAd uses
     * delayHandler and loadAdInternal uses mainHandler. Calling removeCallbacksAndMessages(null)
     * on one leaves the other's pending runnable in place.
     */
    private val delayHandler = Handler(Looper.getMainLooper())
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     *   广告回调的默认空实现
     */
    abstract class AdCallbackAdapter: AdCallback {
        override fun onSuccess() {}
        override fun onFailed() {}
        override fun onComplete(index: Int?, reward: String?) {}
        override fun onClose() {}
    }

    interface AdCallback{
        fun onSuccess()

        fun onFailed()

        /**
         * Callers that write callback?.onComplete() get the interface defaults, index 0 and reward
         * null. checkReward passes the task type and reward string instead.
         */
        fun onComplete(index: Int ?= 0, reward: String? = null)

        fun onClose()
    }

    /**
     * onStart has an empty default body, so implementers need only onComplete and onError, as the
     * anonymous object in reportEvent shows.
     */
    interface LoadCallback {
        fun onComplete()
        fun onError()
        fun onStart() {}
    }

    fun warmUp(context: Context){
    }

    /**
     * Forwards all four arguments unchanged to loadAdInternal.
     */
    fun loadAd(context: Context , callback:AdCallbackAdapter? = null, isHashIntAd : Boolean = true,isLoadingLoad : Boolean? = true){
        loadAdInternal(context, callback,isHashIntAd, isLoadingLoad)
    }

    /**
     * context must be an Activity, since it is cast before the request. This flow creates no
     * loading dialog. It only hides the one currently stored, on ready, on close or when the
     * 5-second timeout fires. onSuccess does nothing here.
     */
    fun requestRewardAd(context: Context, callback: AdCallbackAdapter? = null) {
        CoreLuck.requestV(context as Activity, PlateTools.getPlateBeanByPID(PlateTools.decryption(PlateTools.PLATE_SIX)), true, object :
            IAdListener() {
            override fun onSuccess(res: Any) {

            }

            override fun onFail(err: String) {
                // Clearing delayHandler cancels the 5-second timeout posted after the request.
                delayHandler.removeCallbacksAndMessages(null)
                callback?.onFailed()
            }

            override fun onAdShowFailed() {
                callback?.onFailed()
            }

            override fun onAdClosed() {
                dismissDialog()
                callback?.onClose()
            }

            override fun onReward() {
                callback?.onComplete()
            }

            override fun onReady() {
                delayHandler.removeCallbacksAndMessages(null)

                // The Activity checks keep dismiss from running while the Activity is finishing or
                // destroyed.
                if (loadingDialog != null && loadingDialog?.isShowing == true && !(context as Activity).isFinishing && !(context as Activity).isDestroyed) {
                    loadingDialog?.dismiss()
                }
            }

        })
        // 设置超时时间
        delayHandler.postDelayed(Runnable {
            // When no ready or fail event arrives within 5000 ms, this only hides the dialog and
            // sends no signal to the callback.
            dismissDialog()
        }, 5000) // 5000毫秒 = 5秒
    }

    /**
     *   广告加载
     */
    fun loadAdInternal(context: Context , callback:AdCallbackAdapter? = null, isHashIntAd : Boolean = true,isLoadingLoad : Boolean? = true) {
        // An ad is requested only when both the total switch and marker 2 are on. Otherwise
        // control goes straight to showTaskDialog with type 0 and an empty reward. Any exception,
        // including a failed Activity cast, is logged at verbose level and swallowed, and the
        // callback then receives nothing.
        try {
            if (PlateTools.isTotalOnoff() && PlateTools.isExistMarker2()) {
                if (PlateTools.isExistMarker2()) {
                    // isLoadingLoad is nullable, and only an explicit true shows the dialog, so
                    // null behaves like false.
                    if (isLoadingLoad == true) {
                        // This replaces any dialog stored by an earlier call, and dismissDialog
                        // can no longer reach the older one.
                        loadingDialog = AdLoadingDialog(context)
                        if (!(context as Activity).isFinishing && !(context as Activity).isDestroyed){
                            if (loadingDialog == null || loadingDialog?.isShowing != true) {
                                loadingDialog?.show()
                            }
                        }
                    }
                    CoreLuck.requestV(context as Activity, PlateTools.getPlateBeanByPID(PlateTools.decryption(PlateTools.PLATE_SIX)), true, object :
                        IAdListener() {
                        override fun onSuccess(res: Any) {
                            // Every listener event first clears mainHandler, which cancels the
                            // 5-second timeout posted after this request.
                            mainHandler.removeCallbacksAndMessages(null)
                            if (isLoadingLoad == true && loadingDialog?.isShowing == true) {
                                loadingDialog?.dismiss()
                            }
                        }

                        override fun onFail(err: String) {
                            mainHandler.removeCallbacksAndMessages(null)
                            if (isLoadingLoad == true && loadingDialog?.isShowing == true&&(
                                        !(context as Activity).isFinishing && !(context as Activity).isDestroyed)) {
                                loadingDialog?.dismiss()
                            }


                            // The reward passed on is empty. If the task dialog is not opened,
                            // checkReward gets "" and shows the failure toast. For example, with
                            // isHashIntAd false the call ends in checkReward(callback, "", 0).
                            showTaskDialog(context, isHashIntAd, 0, "", callback)

                        }

                        override fun onAdShowFailed() {
                            mainHandler.removeCallbacksAndMessages(null)
                            if (isLoadingLoad == true && loadingDialog?.isShowing == true) {
                                loadingDialog?.dismiss()
                            }


                            showTaskDialog(context, isHashIntAd, 0, "", callback)

                        }

                        override fun onAdClosed() {
                            mainHandler.removeCallbacksAndMessages(null)
                            if (isLoadingLoad == true && loadingDialog?.isShowing == true) {
                                loadingDialog?.dismiss()
                            }

                            callback?.onClose()
                        }

                        // A reward goes to onComplete with the default index 0 and null reward,
                        // bypassing checkReward.
                        override fun onReward() {
                            mainHandler.removeCallbacksAndMessages(null)
                            callback?.onComplete()
                        }

                        override fun onReady() {
                            mainHandler.removeCallbacksAndMessages(null)
                            if (isLoadingLoad == true && loadingDialog?.isShowing == true) {
                                loadingDialog?.dismiss()
                            }

                            // onSuccess fires once the ad is ready, after the loading dialog has
                            // been hidden.
                            callback?.onSuccess()
                        }
                    })
                    // 设置超时时间
                    mainHandler.postDelayed(Runnable {
                        // The timeout only hides the dialog; it leaves the callback untouched.
                        if (loadingDialog?.isShowing == true) {
                            loadingDialog?.dismiss()
                        }

                    }, 5000) // 5000毫秒 = 5秒

                } else {
                    showTaskDialog(context, isHashIntAd, 0, "", callback)
                }
            } else {
                showTaskDialog(context, isHashIntAd, 0, "", callback)
            }
        } catch (e: Exception) {
            Log.v("异常",e.message ?: "")
        }
    }
    /**
     * A TaskRunner opens only when isHashIntAd is true and the stored task-dialog switch is on. In
     * every other case the given reward and type go straight to checkReward. Exceptions thrown
     * here are swallowed without any callback.
     */
    private fun showTaskDialog(context:Context ,isHashIntAd : Boolean = true,ActivityType :Int ?= 0,reward : String?,callback:AdCallbackAdapter?){
        try{
            if (isHashIntAd) {
                if (PlateMmkvUtils.getBoolean(PlateStringUtils.getString(R.string.key_task_dialog_switch))) {
                    // These are the same type and token keys that buildParams writes, with
                    // checkThird fixed at 0.
                    val extraData = mutableMapOf<String, Any>()
                    extraData["type"] = "4c53e15dea5bd875b489a57c0fdafd7f"
                    extraData["token"] = PrefsHelper.getString("token") ?: ""
                    extraData["checkThird"] = 0
                    taskDialog = TaskRunner(context, extraData)
                    taskDialog?.setListener(object : TaskRunner.TaskFinishListener {
                        override fun onChangeToFree(res: String?, type: Int?) {
                            // The result returned by the task dialog is checked the same way as a
                            // direct reward.
                            checkReward(callback, res, type)
                        }
                    })

                    taskDialog?.run {
                        // show is skipped for a finishing or destroyed Activity, but taskDialog
                        // stays assigned.
                        if (!(context as Activity).isFinishing && !(context as Activity).isDestroyed)show()
                    }
                }else{
                    checkReward(callback, reward, ActivityType)
                }
            } else {
                checkReward(callback, reward, ActivityType)
            }
        }catch (e:Exception){

        }
    }

    /**
     *   奖励有效（非空且大于0）时回调完成，否则提示加载失败
     */
    private fun checkReward(callback: AdCallbackAdapter?, reward: String?, type: Int?) {
        // A reward counts only when it is non-empty, contains no "null" and parses above zero. For
        // example, "1.5" leads to onComplete(type, "1.5"), while "", "null" or "0" show the
        // failure toast.
        if (!TextUtils.isEmpty(reward) && !reward!!.contains("null") && (reward?.toDouble()?:0.00)>0){
            callback?.onComplete(type,reward)
        }else{
            ToastUtils.show("广告" + "加载失败")
        }
    }


    fun showInsideAd(context: Context , viewGroup : ViewGroup,height : Int = 0) {

        // Nothing is requested unless both the total switch and the inside switch are on. The
        // context is cast to Activity before the request.
        if (PlateTools.isTotalOnoff() && PlateTools.isInsideOnoff2()) {
            CoreLuck.requestN(context as Activity, PlateTools.getPlateBeanByPID(PlateTools.decryption(PlateTools.PLATE_EIGHT)), viewGroup, true, 0)
        }
    }
    /** Names callers use for showInsideAd. */
    fun showNativeAd(context: Context, viewGroup: ViewGroup, height: Int = 0) = showInsideAd(context, viewGroup, height)
    fun showVideoAd(context: Context, viewGroup: ViewGroup, height: Int = 0) = showInsideAd(context, viewGroup, height)
    fun showBanner(context: Context, viewGroup: ViewGroup, height: Int = 0) = showInsideAd(context, viewGroup, height)
    fun showAd(context: Context, viewGroup: ViewGroup, height: Int = 0) = showInsideAd(context, viewGroup, height)
    /**
     * requestRewardAd calls this on close and on timeout. It hides only the dialog currently
     * stored.
     */
    fun dismissDialog() {
        if (loadingDialog != null && loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }
    /**
     * 上报事件
     * @param type 事件类型（如 "activity", "withdrawal", "register", "login"）
     */
    fun reportEvent(context: Context, url: String?, type : String, callback:LoadCallback? = null  ,oauthId: String? = "",activityId: String? = "",activityType: String? = "",amount : Int? = 0 ,accountId: String? = "",wxOpenid: String? = "") {
        // For "activity" the params go to getDeviceBlack with a callback whose body is empty.
        // Every other type goes through postEvent, which reports back through the caller's
        // LoadCallback.
        if (type == "activity") {
            PlateTools.getDeviceBlack(
                object : DeviceBlackCallback {
                    override fun onResult(isBlack: Boolean) {
                    }
                },
                buildParams(context, type, oauthId, activityId, activityType, amount,accountId))
        }else{
            postEvent(context, object : LoadCallback {
                override fun onComplete() {
                    callback?.onComplete()
                }

                override fun onError() {
                    callback?.onError()
                }
            }, buildParams(context, type,oauthId, activityId, activityType, amount , accountId,wxOpenid))

        }
    }

    /**
     * 构建上报参数
     */
    private fun buildParams(context: Context, type: String, oauthId: String? = "", activityId: String? = "", activityType: String? = "", amount: Int? = 0, accountId: String? = "", wxOpenid: String? = ""): Map<String, Any> {
        val params = mutableMapOf<String, Any>()
        params["type"] = "4c53e15dea5bd875b489a57c0fdafd7f"
        params["token"] = PrefsHelper.getString("token") ?: ""
        // checkThird is 0 only for "activity" while pushData.firstAward is not true, that is,
        // false or null. The map then holds just type, token and checkThird. Every other case sets
        // checkThird to 1 and adds the service and device fields.
        if (type == "activity" && GameState.getInstance().pushData.firstAward != true) {
            params["checkThird"] = 0
        } else {
            params["checkThird"] = 1
            params["service"] = type
            // When no blackbox is stored, this same map is handed to a BlackBoxSuccessCallback,
            // and blackBox is not set in this branch.
            if (FeatureFlags.isEmpty(PrefsHelper.getString("blackbox"))) {
                FraudInitializer.initBlackBox(context, BlackBoxSuccessCallback(params))
            } else {
                params["blackBox"] = PrefsHelper.getString("blackbox")
            }
            val deviceInfo = mutableMapOf<String, Any>()
            // The time is in whole seconds, so 123456789 ms becomes 123456.
            deviceInfo["operate_time"] = System.currentTimeMillis() / 1000
            deviceInfo["device_platform"] = "android"
            deviceInfo["device_type"] = DeviceInfo.getModel()
            deviceInfo["device_brand"] = DeviceInfo.getManufacturer()
            deviceInfo["user_agent"] = System.getProperty("http.agent") ?: ""
            deviceInfo["os_version"] = DeviceInfo.getSdkVersionName()
            deviceInfo["bd_did"] = AppLog.getDid()
            deviceInfo["dev_token"] = PrefsHelper.getString("huoshanToken") ?: ""
            deviceInfo["channel"] = ChannelUtils.getChannel(context)
            // Types other than these four add no type-specific fields but still carry the common
            // device info.
            when (type) {
                "activity" -> {
                    deviceInfo["activity_id"] = activityId ?: ""
                    deviceInfo["activity_type"] = activityType ?: "other"
                    deviceInfo["account_type"] = "other"
                    params["activeId"] = activityId ?: ""
                }
                "withdrawal" -> {
                    deviceInfo["withdrawal_amount"] = amount ?: 0
                    deviceInfo["withdrawal_account_id"] = accountId ?: ""
                    deviceInfo["account_type"] = "other"
                    params["payAmount"] = amount ?: 0
                    params["withdrawal_account_id"] = accountId ?: 0
                }
                "register" -> {
                    deviceInfo["account_type"] = "other"
                }
                "login" -> {
                    deviceInfo["login_type"] = "wechat"
                    deviceInfo["oauth_id"] = oauthId ?: ""
                    params["wxOpenid"] = wxOpenid ?: ""
                }
            }
            // deviceInfo is turned into a JSON string by Gson and sent under the bdDid key, next
            // to the package name.
            val data = Gson().toJson(deviceInfo)
            params["bdDid"] = data
            params["packageId"] = context.packageName
        }
        return params
    }

    /**
     * An isBlack of true becomes onError and false becomes onComplete. An exception thrown while
     * starting the call is swallowed, and the callback is not called.
     */
    fun postEvent(context: Context, callback: LoadCallback? = null  , params:Map<String, Any>) {
        try {
            PlateTools.getDeviceBlack(
                object : DeviceBlackCallback {
                    override fun onResult(isBlack: Boolean) {
                        if (isBlack) {
                            callback?.onError()
                        } else {
                            callback?.onComplete()
                        }
                    }
                },params )
        } catch (e: Exception) {
        }
    }
    fun reportActivityEvent(url: String?, height : Int? = 0 ,activityId: String? = "" ,activityType : String? = ""){
        // This uses the application context from AppContextHolder, so no Activity is needed. It
        // passes the risk object's firstReward as url, amount 0 and empty oauthId and accountId.
        // buildParams adds the activity fields only when checkThird ends up as 1.
        reportEvent(AppContextHolder.appContext as Application, RiskManager.getInstance()?.risk?.firstReward, "activity", null, "",activityId,activityType,0,"","")
    }

}
