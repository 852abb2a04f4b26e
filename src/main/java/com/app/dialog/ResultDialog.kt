/*
 * Shows a prompt to bind an Alipay account and then runs the cash withdrawal that follows. Tapping
 * the bind button sets amountType from type and starts Alipay OAuth. A successful auth code goes
 * to bindAlipayData, which binds the account and reports a login event. For any type except 7 it
 * then loads a reward ad, and after the ad it calls checkRiskThenCash. That method reports a
 * withdrawal event, and on completion doCashAction posts the signed request. A 200 reply reaches
 * doCash, which opens a follow-up dialog chosen by type. A close icon appears after a four-second
 * timer.
 */
package com.app.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import com.alipay.sdk.auth.OpenAuthTask
import com.androidx.plate.PlateTools
import com.androidx.utils.PlateMD5Utils
import com.app.redpacket.BusEvent
import com.app.redpacket.ResetFlag
import com.app.api.ApiClientConfig
import com.sc.battery.ysdcws.R
import com.widget.progress.ProgressDialogFragment
import app.ads.AdHelper
import app.ads.AdHelper.buildWithdrawalPayload
import app.api.client.Signer
import app.callback.DialogCallback
import app.settings.GameState
import app.settings.RiskManager
import app.ui.dialog.BaseDialog
import app.ui.dialog.WithdrawDialog
import app.ui.dialog.WithdrawSuccessDialog
import app.ui.dialog.WithdrawSuccessDialog2
import app.ui.dialog.ZfbEventsDialog
import app.util.AdManager
import app.util.DeviceInfo
import app.util.ClickBinder
import app.util.FeatureFlags
import app.util.ToastHelper
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * type selects the scene code, amountType, the follow-up dialog and the close behaviour, and all
 * of these branches are keyed on 1, 5, 8, 9 and 10. withDrawMoney is in whole currency units and
 * is sent both raw and as hundredths.
 */
class ResultDialog(override val mContext: Context, var type: Int, val withDrawMoney: Double, var callback: DialogCallback? = null, var isFromHome: Boolean = false

) : BaseDialog(mContext, R.layout.withdraw_unbind_zfb) {

    /**
     * Created once by showProgressDialogFragment and reused for every request, then closed by
     * disProgressDialog on each outcome.
     */
    private var progressDialogFragment: ProgressDialogFragment? = null

    /**
     * Both values stay 0.0 unless setSignShowMoney runs before doCash, and only the type 1 branch
     * reads them.
     */
    private var signShowMoney = 0.0
    private var signBalance = 0.0

    /**
     * Filled by the bind button click and sent as the request's amountType. It stays empty for
     * types with no mapping there.
     */
    var amountType = ""

    /**
     * Held so that dismiss can cancel the timer if the dialog closes before the four seconds pass.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * The amount is passed as truncated hundredths, so 1.5 becomes 150. onError does nothing, so a
     * failed report stops the flow and no withdrawal request is sent.
     */
    private fun checkRiskThenCash() {
        AdManager.reportEvent(mContext, RiskManager.getInstance()?.risk?.withdrawal, "withdrawal", object : AdManager.LoadCallback {
            override fun onError() {

            }

            override fun onComplete() {
                doCashAction()
            }
        }, amount = (withDrawMoney * 100).toInt())
    }

    private fun toNext() {
        // Only onFinish matters: after 4000 ms the close icon is made visible. The 1000 ms ticks
        // are ignored.
        countDownTimer = object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                findViewById<AppCompatImageView>(R.id.sfcdr_vggipb).visibility = View.VISIBLE
            }
        }.start()
    }

    private fun disProgressDialog(){
        progressDialogFragment?.dismiss()
    }

    private fun doCashAction() {

        // The progress dialog is shown before the request and closed in every branch of the
        // response and in the catch block.
        showProgressDialogFragment()

        val map: MutableMap<String, Any> = mutableMapOf()
        map["withdrawalVia"] = 1
        map["withdrawalAmount"] = withDrawMoney

        // Maps type to the scene code: 9 to 1, 10 to 2, 8 to 3, 1 to 4 and 5 to 6. Any other type
        // sends no doCashSceneType key.
        when (type) {
            9 -> {
                map["doCashSceneType"] = 1
            }
            10 -> {
                map["doCashSceneType"] = 2
            }
            8 -> {
                map["doCashSceneType"] = 3
            }
            1 -> {
                map["doCashSceneType"] = 4
            }
            5 -> {
                map["doCashSceneType"] = 6
            }
        }

        map["amountType"] = amountType //金额类型
        map["alipayAccount"] = GameState.getInstance().pushData.zfbAccount ?: "" //支付宝账号
        map["realName"] = GameState.getInstance().pushData.zfbName ?: "" //支付宝实名

        /**
         * oaid 为空时不传 oaidMd5，mac 地址为空时传空字符
         */
        if (FeatureFlags.isNotEmpty(PlateTools.getOaidStr())) {
            map["oaidMd5"] = PlateMD5Utils.stringToMD5(PlateTools.getOaidStr())
        }
        map["macMd5"] = if (FeatureFlags.isNotEmpty(DeviceInfo.getMacAddress())) {
            PlateMD5Utils.stringToMD5(DeviceInfo.getMacAddress())//mac地址
        } else {
            ""
        }

        // Uses the same truncated hundredths value as the risk check in checkRiskThenCash.
        map["blackBox"]= buildWithdrawalPayload((withDrawMoney * 100).toInt())
        // The signature covers only withDrawMoney's default string form, for example "1.5" for
        // 1.5.
        map["sign"] = Signer.sign(withDrawMoney.toString())

        // Runs on the main dispatcher, so the result branches can show toasts and open dialogs
        // directly.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result =
                    ApiClientConfig(1).getService().doCash(map)
                // Specific codes are checked before the generic message branch. As a result, a
                // 5001 or 7018 reply always shows its fixed text even when the server sends a
                // message.
                when {
                    result.code == 200 -> {
                        disProgressDialog()
                        doCash()
                    }
                    result.code == 5001 -> {
                        disProgressDialog()
                        ToastHelper.showToast("非法请求")
                    }
                    result.code == 7018 -> {
                        disProgressDialog()
                        ToastHelper.showToast("支付宝收款账号不存在或姓名有误，请重新输入～")
                    }
                    !result.message.isNullOrEmpty() -> {
                        disProgressDialog()
                        ToastHelper.showToast(result.message)
                    }
                    else -> disProgressDialog()
                }
            } catch (e: java.lang.Exception) {
                disProgressDialog()
                // Exceptions whose message contains the same account or name error text as the
                // 7018 branch are closed silently. Any other exception message is shown as a
                // toast.
                if (e.message?.contains("支付宝收款账号不存在或姓名有误")!=true){
                    ToastHelper.showToast(e.message)
                }
            }
        }

    }

    private fun showProgressDialogFragment(){
        if (progressDialogFragment == null){
            progressDialogFragment = ProgressDialogFragment()
        }
        // Requires mContext to be a FragmentActivity, otherwise the cast throws.
        progressDialogFragment!!.show((mContext as FragmentActivity).supportFragmentManager)
    }
    /**
     * Every exit path runs through here: doCash, the close icon and the bind completion. This
     * keeps the timer from firing on a closed dialog.
     */
    override fun dismiss() {
        super.dismiss()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }

    fun doCash() {
        // Each type opens a different follow-up dialog. Only type 9 also posts a
        // limitFiveDoCashSuccess event and passes isFromHome on. Types outside the five cases just
        // dismiss.
        when (type) {
            9 -> {
                EventBus.getDefault().post(BusEvent("", "limitFiveDoCashSuccess"))
                WithdrawSuccessDialog(mContext,withDrawMoney,callback,0,isFromHome).show()
            }
            10 -> {
                ZfbEventsDialog(mContext as FragmentActivity,callback!!).show()
            }
            8 -> {
                WithdrawSuccessDialog2(mContext as FragmentActivity,"0.1","zfb",true,false,callback).show()
            }
            1 -> {
                // The remaining balance is computed here, for example 5.0 minus 1.5 gives 3.5. If
                // setSignShowMoney was never called, it comes out as minus the withdrawal amount.
                WithdrawDialog(mContext, withDrawMoney, signShowMoney, signBalance - withDrawMoney, callback).show()
            }
            5 -> {
                WithdrawSuccessDialog(mContext,withDrawMoney,callback,1).show()
            }
        }
        dismiss()

    }

    fun setSignShowMoney(signShowMoney: Double, signBalance: Double) {
        this.signShowMoney = signShowMoney
        this.signBalance = signBalance
    }

    override fun initViews() {
        // The banner goes into the tuoo_mmgaene container before the listeners are bound.
        AdManager.showBanner(mContext, findViewById<FrameLayout>(R.id.tuoo_mmgaene), 1)
            findViewById<AppCompatImageView>(R.id.sfcdr_vggipb).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Type 9 notifies the callback only when opened from home. Every other type always
                // calls onClose before dismissing.
                if (type == 9) {
                    if (isFromHome){
                        callback?.onClose()
                    }
                }else{
                    callback?.onClose()
                }

                // Only type 5 posts ResetFlag(false) on close.
                if (type == 5) {
                    EventBus.getDefault().post(ResetFlag(false))
                }
                this@ResultDialog.dismiss()

            }

        })
        ClickBinder.bind(findViewById<AppCompatTextView>(R.id.tugyjd_haiqh),
            object : ClickBinder.ClickCallback{
                override fun onClick() {
                    // Sets the amount type code: 8, 9 and 10 give "5", 1 gives "8" and 5 gives
                    // "2". This must happen before the auth flow because doCashAction reads it
                    // later.
                    when (type) {
                        8, 9, 10 -> {
                            amountType = "5"
                        }
                        1 -> {
                            amountType = "8"
                        }
                        5 -> {
                            amountType = "2"
                        }
                    }

                    openAuthScheme("YOUR_ALIPAY_APP_ID")
                }
            })
        // 倒计时
        toNext()
    }
    //bind_zfb
    fun bindAlipayData(auth_code: String?){
        // Kotlin's toString on a null auth_code yields the text "null", so the request is still
        // sent in that case.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val map: MutableMap<String, Any> = mutableMapOf()
                map["type"] = 1
                map["code"] = auth_code.toString()
                val subscribe = ApiClientConfig(1).getService().bindZfb(map)
                if (subscribe.code==200){
                    val subBean = subscribe.data
                    // The bound flag is set in shared GameState only on a 200 reply, before the
                    // login event is reported.
                    GameState.getInstance().pushData.isBindZfb = true
                    AdManager.reportEvent(
                        mContext,
                        RiskManager.getInstance()?.risk?.withdrawal,
                        "login",
                        object : AdManager.LoadCallback {
                            override fun onError() {

                            }

                            override fun onComplete() {

                                // Type 7 binds the account without withdrawing.
                                if (type!=7 ){
                                    AdHelper.loadAppRewardAd(mContext as Activity){
                                        checkRiskThenCash()
                                    }
                                }
                                // The dialog is dismissed right after the ad load starts. The
                                // later risk check and cash request still use this instance's
                                // fields and context.
                                this@ResultDialog.dismiss()
                            }
                        },
                        auth_code.toString(),
                    )

                }else if(!subscribe.message.isNullOrEmpty()){
                    ToastHelper.showToast(subscribe.message.toString())
                }else{
                    ToastHelper.showToast("绑定失败，请稍后再试～")
                }

            }catch (e: Exception) {
                ToastHelper.showToast("绑定失败，请稍后再试～")
            }
        }
    }
    fun openAuthScheme(app_id: String) {
        // The SDK receives the authorization page URL, built with the given app_id, under the key
        // "url".
        val params: MutableMap<String, Any> = java.util.HashMap<String, Any>()
        val info =
            "auth_type=PURE_OAUTH_SDK&app_id=$app_id&scope=auth_user&state=init"
        val url = "https://authweb.alipay.com/auth?$info"

        params["url"] = url
        // The weak reference lets the callback return early if the activity is gone. The task
        // itself still holds a strong reference.
        val weakActivity = WeakReference(mContext as Activity)
        val task = OpenAuthTask(mContext as Activity)
        task.execute(
            "com.sc.battery.ysdcws", OpenAuthTask.BizType.AccountAuth,
            params, OpenAuthTask.Callback { status, _, extraData ->
                if (weakActivity.get() == null) {
                    return@Callback
                }
                // Only the 9000 branch continues, passing the auth_code extra to bindAlipayData.
                // The 4001 branch only prints, and other statuses are ignored.
                if (status == 9000) {
                    val data = extraData.get("auth_code") as String?
                    println("绑定成功")
                    bindAlipayData(data)
                } else if (status == 4001) {
                    println("用户未安装支付宝")
                }
            }, true
        )
    }
    /**
     * Returning null for both animators shows and hides the dialog without animation.
     */
    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    /**
     * A ratio of 1f makes the dialog span the full width.
     */
    override fun getWidthRatio(): Float {
        return 1f
    }
}
