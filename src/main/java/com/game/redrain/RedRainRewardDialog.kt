/*
 * Shows a red-rain reward popup. The caller sets the amount and dismiss listener before the view
 * is built, because viewCreated reads rewardAmount once to fill the label and choose which buttons
 * appear. A positive amount shows the animated claim views: tapping one plays a rewarded ad, then
 * requestReward signs and posts a claim, reports the reward, broadcasts a coin update and
 * dismisses. A zero or negative amount shows only the text button, which just closes. The listener
 * gets false only after a successful claim; every other close path passes true.
 */
package com.game.redrain

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.app.dialog.RouletteBaseDialog
import com.app.redpacket.BusEvent
import com.app.redpacket.RewardData
import com.app.api.ApiClientConfig
import com.sc.battery.ysdcws.R
import org.greenrobot.eventbus.EventBus
import app.util.AdManager
import app.util.AdController
import app.util.ClickBinder
import app.util.ToastUtils
import app.util.common.isValid
import app.api.client.Signer
import app.ui.dialog.NoNetworkDialog
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * hostActivity hosts the inside ad and the no-network dialog, while the rewarded ad is started
 * from requireActivity().
 */
class RedRainRewardDialog(val hostActivity: Activity) : RouletteBaseDialog() {

    private var dismissListener : DismissListener? = null
    /**
     * Defaults to 0, so a dialog shown without setRewardAmount takes the no-reward layout.
     */
    private var rewardAmount : Int = 0
    private var autoShowTimer : CountDownTimer? = null

    interface DismissListener{
        fun onDismiss(closed:Boolean)
    }

    fun setDismissListener(dismissListener : DismissListener, ) {
        this.dismissListener = dismissListener
    }

    fun setRewardAmount(amount : Int) {
        this.rewardAmount = amount
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_red_rain_reward
    }

    override fun viewCreated(view : View, savedInstanceState: Bundle?) {
        // The inside ad is loaded into the container view each time the view is created.
        AdManager.showInsideAd(hostActivity,view.findViewById<FrameLayout>(R.id.qauv_mvzbtts_viaqoe),1)
        startAutoShowTimer()
        // The label is the amount followed by a fixed suffix, so 120 shows as "120" plus that
        // suffix.
        view.findViewById<TextView>(R.id.pngvm_rnxlop_pbmnwu).text = "$rewardAmount" + "现金豆"
        view.findViewById<ImageView>(R.id.hezss_jvig).setOnClickListener {
            dismissListener?.onDismiss(true)
            dismiss()
        }
        // This choice is made once at view creation; changing the amount afterwards does not
        // switch the visible buttons.
        if (rewardAmount > 0) {
            view.findViewById<LottieAnimationView>(R.id.hdncpw_okqqhod).visibility = View.VISIBLE
            view.findViewById<LottieAnimationView>(R.id.frkr_qwmyaj).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.dnpw_daplmp).visibility = View.GONE
        } else {
            view.findViewById<LottieAnimationView>(R.id.hdncpw_okqqhod).visibility = View.GONE
            view.findViewById<LottieAnimationView>(R.id.frkr_qwmyaj).visibility = View.GONE
            view.findViewById<TextView>(R.id.dnpw_daplmp).visibility = View.VISIBLE
        }
        ClickBinder.bind(view.findViewById<LottieAnimationView>(R.id.hdncpw_okqqhod), object : ClickBinder.ClickCallback {
            override fun onClick() {
                // The amount is checked again at tap time; a non-positive amount closes instead of
                // playing an ad.
                if (rewardAmount > 0) {
                    requestReward()
                } else {
                    dismissListener?.onDismiss(true)
                    dismiss()
                }
            }
        })
        ClickBinder.bind(view.findViewById<TextView>(R.id.dnpw_daplmp), object : ClickBinder.ClickCallback {
            override fun onClick() {
                dismissListener?.onDismiss(true)
                dismiss()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun setWidthScale(): Float {
        return 1f
    }

    // Reveals the close button after four seconds, if the view still exists
    private fun startAutoShowTimer() {
        // Only onFinish acts; the one-second ticks are ignored.
        autoShowTimer = object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                view?.findViewById<ImageView>(R.id.hezss_jvig)?.visibility = View.VISIBLE
            }
        }.start()
    }

    // Shows a rewarded ad and, once it completes, claims the reward from the server
    private fun requestReward() {
        AdManager.requestRewardAd(requireActivity(), object : AdManager.AdCallbackAdapter() {
            override fun onComplete(click: Int?, ecpm: String?) {
                val params = mutableMapOf<String, Any>()
                params["redPacketType"] = 37
                params["videoId"] = ""
                // A missing ecpm is sent as "0", and that same value goes into the signature
                // below.
                params["ecpm"] = ecpm ?: "0"
                params["click"] = click.toString()
                // Integer division: an amount of 55 sends "5", and anything under 10 sends "0".
                params["redCnt"] = (rewardAmount / 10).toString()
                // A fresh order number is made for each completed ad, so every claim is signed
                // with its own value.
                val orderNo : String = UUID.randomUUID().toString()
                params["orderNo"] = orderNo
                // The signature covers only ecpm followed by orderNo, for example "0" plus the
                // UUID text.
                params["sign"] = Signer.sign("${params["ecpm"]}${params["orderNo"]}")

                // Runs on the main dispatcher, so the dialog and listener calls after the network
                // call happen on the UI thread.
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val response = ApiClientConfig(1).getService().getRewardedV2(params)
                        // Codes other than 200 and 5001 fall through silently and leave the dialog
                        // open.
                        if (response.code == 200) {
                            // A 200 response whose data is not valid also leaves the dialog open
                            // with no message.
                            if (response.data.isValid()) {
                                val rewardData : RewardData? = response.data as RewardData?
                                AdController.reportReward(rewardData!!.cash, rewardData!!.coin, params["redPacketType"].toString(), "lottery")
                                dismissListener?.onDismiss(false)
                                EventBus.getDefault().post(BusEvent("", "updateCoin"))
                                dismiss()
                            }
                        }else if (response.code == 5001) {
                            NoNetworkDialog(hostActivity, "网络请求错误，请检查网络状态").show()
                            dismissListener?.onDismiss(true)
                            dismiss()
                        }
                    } catch (e: Exception) {
                        ToastUtils.show("福利领取失败，请稍后重试！")
                        return@launch
                    }
                }
            }
            // A failed ad does nothing, and the dialog stays as it was.
            override fun onFailed() {
            }
        })
    }

}
