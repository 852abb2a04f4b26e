/*
 * Runs a falling red-packet mini game in which every tapped packet adds 10 to a running count
 * shown as cash beans, and tapping a packet flagged isBitmapId marks the round for withdrawal.
 * When RedRainLayout reports the rain finished, a rewarded ad is requested; on completion a signed
 * claim goes to getRewardedV2, and a valid reply leads either to a small random Alipay withdrawal
 * or to RedRainRewardDialog. That dialog's dismiss result, or a ResetFlag event, either resets the
 * layout for another round or posts updateCoin and closes the activity. EventBus registration
 * starts in initView and ends in onDestroy.
 */
package com.game.redrain

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.androidx.plate.PlateTools
import com.androidx.utils.PlateMD5Utils
import com.androidx.utils.PlateMmkvUtils
import com.app.redpacket.BusEvent
import com.app.redpacket.ResetFlag
import com.app.dialog.ResultDialog
import com.widget.progress.ProgressDialogFragment
import com.quadazo.eeew.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.app.api.ApiClientConfig
import com.sc.battery.ysdcws.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ads.AdHelper
import app.api.client.Signer
import app.ui.dialog.WithdrawSuccessDialog
import app.settings.GameState
import app.settings.RiskManager
import app.util.AdManager
import app.util.AdController
import app.util.PrefsHelper
import app.util.DeviceInfo
import app.util.FeatureFlags
import app.util.ToastUtils
import app.rain.core.RedPacketSprite
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedHashMap
import java.util.UUID
import kotlin.random.Random

class RedRainActivity : BaseActivity() {

    private var progressDialogFragment: ProgressDialogFragment? = null
    /**
     * Decoded once in initView and reused as the image of every tap animation.
     */
    private var bitmap: Bitmap? = null
    /**
     * Round score: grows by 10 per tap, is zeroed on reset and is handed to RedRainRewardDialog in
     * showInter.
     */
    private var clickNum: Int = 0

    /**
     * Called only from onRedRainFinished, so the claim happens only after the rain ends. Only
     * onComplete continues; onFailed is empty, so a failed ad produces no claim and no message.
     */
    private fun getReward() {
        AdManager.requestRewardAd(this, object : AdManager.AdCallbackAdapter() {
            override fun onComplete(click: Int?, ecpm: String?) {
                // Stored before the network claim, so the time is kept even when the claim later
                // fails.
                PrefsHelper.put("isFirstCashEnvelopOpenTime", System.currentTimeMillis())

                // 奖励逻辑
                val params = LinkedHashMap<String, Any>()
                params["redPacketType"] = 148
                params["videoId"] = ""
                // A null ecpm becomes "0"; a null click becomes the string "null", since toString
                // on a null Int? gives that.
                params["ecpm"] = ecpm ?: "0"
                params["click"] = click.toString()

                // A fresh UUID per claim, and it is part of the signed string below.
                val orderNo = UUID.randomUUID().toString()
                params["orderNo"] = orderNo

                // Only ecpm followed by orderNo is signed, e.g. "0" plus the UUID text;
                // redPacketType, videoId and click are not in the signed string.
                val signData = Signer.sign(params["ecpm"].toString() + params["orderNo"])
                params["sign"] = signData
                CoroutineScope(Dispatchers.Main).launch {
                    val response = try {
                        ApiClientConfig(1).getService().getRewardedV2(params)
                    } catch (e: Exception) {
                        // A failed request (no network, a timeout) ends here with the claim-failure toast.
                        return@launch ToastUtils.show("福利领取失败，请稍后重试！")
                    }
                    // Success needs both code 200 and FeatureFlags.isValid on data; data is then
                    // forced non-null.
                    if (response.code == 200 && FeatureFlags.isValid(response.data)) {
                        val rewardData = response.data
                        AdController.reportReward(
                            rewardData!!.cash,
                            rewardData.coin,
                            params["redPacketType"].toString(),
                            "envelope"
                        )
                        // The server's canDoCash decides, together with the player's flagged tap,
                        // whether the withdrawal path opens.
                        showResultDialog(rewardData.canDoCash)
                    } else if (response.code == 5001) {
                        ToastUtils.show("非法请求")
                    } else {
                        // Any other code only shows the server message when it is non-empty;
                        // otherwise nothing happens and no dialog follows.
                        if (!response.message.isNullOrEmpty()) {
                            ToastUtils.show(response.message.toString())
                        }
                    }
                }
            }

            override fun onFailed() {}
        })
    }
    /**
     * The withdrawal path runs only when the player tapped a flagged packet and the server allows
     * it; every other case goes straight to showInter.
     */
    private fun showResultDialog(isCanWithdraw: Boolean){

        val mRedRainLayout = findViewById<RedRainLayout>(R.id.zawbax_agaz_eracxae)
        val isSelectWithdraw = mRedRainLayout.isSelectWithdraw
        if (isSelectWithdraw && isCanWithdraw){
            //提现
            val selectRandomNumber = selectRandomNumber()
            val coinRmb = GameState.getInstance().pushData.coinRMB
            // Example: coinRMB "0.02" with a pick of 0.03 fails the check, so the
            // insufficient-balance toast shows and then showInter.
            if (coinRmb!!.toDouble() >= selectRandomNumber) {
                // 余额充足，执行提现逻辑
                if (GameState.getInstance().pushData.isBindZfb) {

                    // With Alipay bound, doCash runs only from the verify dialog's callback.
                    AdHelper.showVerifyDialog(this) {
                        // 支付宝提现
                        doCash(selectRandomNumber)
                    }

                } else {
                    // 未绑定支付宝弹窗
                    ResultDialog(this, 5, selectRandomNumber, null).show()
                }
            } else {
                // 余额不足
                ToastUtils.show("打款失败，余额不足")
                showInter()
            }
        }else{
            showInter()
        }
    }

    // 风控校验通过后再发起提现
    private fun doCash(withdrawalNumber: Double = 0.0) {
        val withdrawal = RiskManager.getInstance()?.risk?.withdrawal
        AdManager.reportEvent(this, withdrawal, "withdrawal", object : AdManager.LoadCallback {
            override fun onComplete() {
                doCashAction(withdrawalNumber)
            }

            override fun onError() {}
        }, amount = (withdrawalNumber * 100).toInt())
    }

    private fun doCashAction(withdrawalNumber: Double = 0.0){
        // The progress dialog is shown before the request, and every branch of the result handling
        // below dismisses it.
        showProgressDialogFragment()
        val params = LinkedHashMap<String, Any>()
        params["withdrawalVia"] = 1
        params["withdrawalAmount"] = withdrawalNumber.toString()
        params["amountType"] = "2"
        params["doCashSceneType"] = 6
        params["redCoinRainDoCash"] = 1
        val zfbAccount = GameState.getInstance().pushData.zfbAccount
        // A null account or name is sent as an empty string, so both keys are always present.
        params["alipayAccount"] = if (zfbAccount != null) "$zfbAccount" else ""
        val zfbName = GameState.getInstance().pushData.zfbName
        params["realName"] = if (zfbName != null) "$zfbName" else ""
        // 设置OAID
        if (FeatureFlags.isNotEmpty(PlateTools.getOaidStr())) {
            params["oaidMd5"] = PlateMD5Utils.stringToMD5(PlateTools.getOaidStr())
        }

        // 设置MAC
        params["macMd5"] =
            if (FeatureFlags.isNotEmpty(DeviceInfo.getMacAddress())) {
                PlateMD5Utils.stringToMD5(DeviceInfo.getMacAddress())
            } else {
                ""
            }
        // Uses the same hundredths amount as doCash, e.g. 0.03 becomes 3.
        params["blackBox"] =
            AdHelper.buildWithdrawalPayload((withdrawalNumber * 100).toInt())
        // Only the amount text is signed, e.g. "0.02".
        params["sign"] = Signer.sign(withdrawalNumber.toString())

        CoroutineScope(Dispatchers.Main).launch {
            try {
                // 发起网络请求
                val response = ApiClientConfig(1).getService().doCash(params)
                if (response.code == 200) {
                    disProgressDialog()

                    WithdrawSuccessDialog(this@RedRainActivity, withdrawalNumber, null, 1).show()
                } else if (response.code == 5001) {
                    disProgressDialog()
                    ToastUtils.show("非法请求")
                } else if (response.code == 7018) {
                    disProgressDialog()

                    ToastUtils.show("支付宝收款账号不存在或姓名有误，请重新输入～")
                } else {
                    disProgressDialog()
                    if (!response.message.isNullOrEmpty()) {
                        ToastUtils.show(response.message)
                    }
                }
            } catch (e: Exception) {
                disProgressDialog()
                // Exceptions whose message contains the Alipay account phrase stay silent; any
                // other exception shows its message.
                if (e.message?.contains("支付宝收款账号不存在或姓名有误") == true) {
                } else {
                    ToastUtils.show(e.message)
                }
            }
        }
    }

    private fun disProgressDialog(){
        progressDialogFragment?.dismiss()

    }
    private fun showProgressDialogFragment() {
        // Created lazily once and reused for later withdrawals in the same activity.
        if (progressDialogFragment == null)progressDialogFragment = ProgressDialogFragment()
        progressDialogFragment?.show(supportFragmentManager)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_red_rain
    }

    private var redRainRewardDialog: RedRainRewardDialog? = null

    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        // Sets the isBackFourFragment flag in MMKV each time the screen is built.
        PlateMmkvUtils.set("isBackFourFragment",true)
        EventBus.getDefault().register(this)
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()

        bitmap = BitmapFactory.decodeResource(resources, R.drawable.vetqm_sija)

        val back = findViewById<RedRainLayout>(R.id.zawbax_agaz_eracxae)
        // Tapping the layout's background image closes the activity through onBackPressed, which
        // finishes it.
        back.backgroundImage.setOnClickListener { onBackPressed() }

        val mRedRainLayout = findViewById<RedRainLayout>(R.id.zawbax_agaz_eracxae)
        mRedRainLayout.redPacketView.setOnRedPacketClickListener(object : RedPacketView.OnRedPacketClickListener {
            override fun onPacketClicked(packet: RedPacketSprite?, currentY: Float) {
                // Only flagged packets set isSelectWithdraw, and nothing in this class sets it
                // back to false.
                if (packet?.isBitmapId == true){
                    // 标记为选中提现
                    findViewById<RedRainLayout>(R.id.zawbax_agaz_eracxae).isSelectWithdraw = true
                }
                // Every tap counts, flagged or not: three taps give 30, shown as "30现金豆" once an
                // animation ends.
                clickNum += 10
                // 动画处理
                val imageView = ImageView(this@RedRainActivity)
                findViewById<RelativeLayout>(R.id.krus_ffvzjx).addView(imageView)
                imageView.setImageBitmap(bitmap)
                imageView.setX(packet!!.x)
                imageView.setY(currentY)

                val set = AnimatorSet()

                val scaleX: ObjectAnimator =
                    ObjectAnimator.ofFloat(imageView, "scaleX", *floatArrayOf(0f, 1.2f))
                val scaleY: ObjectAnimator =
                    ObjectAnimator.ofFloat(imageView, "scaleY", *floatArrayOf(0f, 1.2f))
                set.playTogether(scaleX, scaleY)
                set.setInterpolator(DecelerateInterpolator())
                set.setDuration(500)
                set.start()

                set.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {

                        findViewById<RelativeLayout>(R.id.krus_ffvzjx).removeView(imageView)

                        val textView = findViewById<RedRainLayout>(R.id.zawbax_agaz_eracxae).coinText
                        // The label shows clickNum as it is when the animation ends, so quick taps
                        // update it to the latest total, not the per-tap value.
                        textView.text = "$clickNum" + "现金豆"

                        println("有没有选中提现" + findViewById<RedRainLayout>(R.id.zawbax_agaz_eracxae).isSelectWithdraw)
                    }
                })
            }
        })

        val backGroundView = findViewById<RedRainLayout>(R.id.zawbax_agaz_eracxae)
        backGroundView.setOnRedRainEndListener(object : RedRainLayout.RedRainListener {
            override fun onRedRainFinished() {
                getReward()
            }
            override fun onCountdownNearEnd() {
                // Preloads an interstitial shortly before the countdown ends; the callback is
                // empty.
                AdHelper.loadInterstitialAd(this@RedRainActivity) {
                }
            }
        })

    }

    fun showInter() {
        // The dialog is built once and reused, but its listener and amount are set again on every
        // call, so it always shows the current clickNum.
        if (redRainRewardDialog == null) redRainRewardDialog = RedRainRewardDialog(this)
        redRainRewardDialog?.setDismissListener(object : RedRainRewardDialog.DismissListener {
            override fun onDismiss(b: Boolean) {
                println("到达这里----" + b)
                // true starts a new round with a zero score; false refreshes coins elsewhere
                // through updateCoin and closes the screen.
                if (b) {
                    clickNum = 0
                    findViewById<RedRainLayout>(R.id.zawbax_agaz_eracxae).resetUi()
                } else {
                    showFirstTipDialog()
                    resultDialog()

                    EventBus.getDefault().post(BusEvent("", "updateCoin"))
                    finish()
                }
            }
        })
        redRainRewardDialog?.setRewardAmount(clickNum)
        redRainRewardDialog?.showDialog(supportFragmentManager)
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so it can touch views; its two branches match the dismiss
     * listener in showInter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: ResetFlag) {
        //当收到post发送的消息
        if (messageEvent.isReset) {
            //  重置ui，clickNum清空0
            clickNum = 0
            findViewById<RedRainLayout>(R.id.zawbax_agaz_eracxae).resetUi()
        } else {
            showFirstTipDialog()
            resultDialog()
            EventBus.getDefault().post(BusEvent("", "updateCoin"))
            finish()
        }
    }

    private fun showFirstTipDialog() {}
    private fun resultDialog() {}

    fun selectRandomNumber(): Double {
        val list = listOf(
            0.01, 0.02, 0.03
        )
        // Picks one of the three amounts uniformly, each with a one-in-three chance.
        return list[Random.nextInt(list.size)]
    }
}
