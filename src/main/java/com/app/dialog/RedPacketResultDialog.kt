/*
 * Shows the result of a red-packet reward and lets the user close it. setClickEcpm starts a
 * four-second countdown that reveals the zfqn_dphjlkv_oncopz image when it finishes. It also sends
 * a signed reward request on the main dispatcher. A 200 reply with valid data reports the cash and
 * coin, shows awardWelfareGold, plays a sound and asks redrawCommonListener to redraw. A 5001
 * reply shows a toast and dismisses the dialog. initViews loads a native ad and makes two views
 * share one close action: hide the image, notify the optional listener, stop the timer and
 * dismiss.
 */
package com.app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.api.client.Signer
import app.ui.dialog.BaseDialog
import app.util.AdManager
import app.util.AdController
import app.util.SoundManager
import app.util.ToastUtils
import app.util.common.isValid
import com.app.api.ApiClientConfig
import com.sc.battery.ysdcws.R
import com.quararo.home.cleanup.CleanupCallbacks
import countdown.timer.core.CountdownTimer
import countdown.timer.core.CountdownListener
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RedPacketResultDialog(
    val activity: Activity,
    val redrawCommonListener: CleanupCallbacks.RedrawCommonListener
) : BaseDialog(activity, R.layout.dialog_red_packet_wechat_result) {
    /**
     * Created once in init with a 4000 ms total and 1000 ms step, and reused by every call to
     * setClickEcpm.
     */
    private var mTimer: CountdownTimer

    init {
        mTimer = CountdownTimer(4000, 1000)
    }

    override fun getWidthRatio(): Float {
        return 0.95f
    }

    override fun getEnterAnimator(): Nothing? = null
    override fun getExitAnimator(): Nothing? = null

    /**
     * The listener is set before start so that onFinish is in place when the countdown ends. Only
     * onFinish does anything.
     */
    private fun setCountDownTimerSupport() {
        mTimer.setListener(object : CountdownListener {
            override fun onCancel() {
            }

            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                findViewById<ImageView>(R.id.zfqn_dphjlkv_oncopz).visibility = View.VISIBLE
            }

        })
        mTimer.start()
    }

    @SuppressLint("SetTextI18n")
    override fun dismiss() {
        super.dismiss()
        // This runs after super.dismiss, so the amount text is reset to "0.00" before the dialog
        // is shown again.
        findViewById<TextView>(R.id.hewd_evsrg).setText("0.00")
    }

    fun setClickEcpm(click: Int?, ecpm: String?) {
        setCountDownTimerSupport()
        // A LinkedHashMap keeps the request fields in the order they are inserted.
        val map: LinkedHashMap<String, Any> = LinkedHashMap()
        map["redPacketType"] = 43
        map["videoId"] = ""
        // A null ecpm is sent as "0", and the signature below uses that same "0".
        ecpm?.let {
            map["ecpm"] = it
        } ?: let {
            map["ecpm"] = "0"
        }
        // A null click becomes the string "null" through Kotlin's toString on a nullable value.
        map["click"] = click.toString()
        val orderNo = UUID.randomUUID().toString()
        map["orderNo"] = orderNo
        // The signed input is ecpm followed by orderNo. For example, ecpm "12.5" with orderNo "ab"
        // gives "12.5ab".
        map["sign"] = Signer
            .sign("${map["ecpm"]}${map["orderNo"]}")

        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = ApiClientConfig(1).getService().getRewardedV2(map)
                // isValid is checked first, so the data!! accesses below it only run after that
                // check passes.
                if (result.code == 200 && result.data.isValid()) {
                    AdController.reportReward(
                        result.data!!.cash,
                        result.data!!.coin,
                        map["redPacketType"].toString(),
                        "envelope"
                    )
                    Log.e("redDetail---4",result.data!!.awardWelfareGold.toString())
                    findViewById<TextView>(R.id.hewd_evsrg)?.text =
                        result.data!!.awardWelfareGold
                    SoundManager.play("coin")

                    // The redraw is requested only after a successful reward has been shown.
                    redrawCommonListener.onRedraw()
                } else if (result.code == 5001) {  //非法请求
                    ToastUtils.showToast("非法请求")
                    dismiss()
                }
            } catch (e: Exception) {
                // failures of the request or of showing its result are ignored
            }
        }
    }


    /**
     * It may stay null. In that case the close actions skip the notification.
     */
    var listener: OnLoadInterListener ?= null
    fun setOnLoadInterListener(onLoadInterListener: OnLoadInterListener?) {
        this.listener = onLoadInterListener
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        AdManager.showNativeAd(
            activity,
            findViewById<FrameLayout>(R.id.kctxhi_fvhhk),
            1
        )
        findViewById<ImageView>(R.id.zfqn_dphjlkv_oncopz).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    findViewById<ImageView>(R.id.zfqn_dphjlkv_oncopz).visibility = View.INVISIBLE
                    if (listener != null) {
                        listener?.onClose()
                    }
                    // Stops the countdown started in setClickEcpm before the dialog is dismissed.
                    mTimer.stop()
                    dismiss()
                }
            })
        }

        // Repeats the image's close action exactly, so either view closes the dialog the same way.
        findViewById<TextView>(R.id.qruopt_fznbscg_plwivu).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                findViewById<ImageView>(R.id.zfqn_dphjlkv_oncopz).visibility = View.INVISIBLE
                if (listener != null) {
                    listener?.onClose()
                }
                mTimer.stop()
                dismiss()
            }
        })
    }

    /**
     * Called by both close actions before dismiss runs.
     */
    interface OnLoadInterListener {
        fun onClose()
    }

}
