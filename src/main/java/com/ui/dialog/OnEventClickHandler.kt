/*
 * Handles the main button of a red packet dialog. For an unopened packet it logs an analytics
 * event and plays a reward video. Only when the ad completes does it build a signed reward request
 * and send it on a main-thread coroutine. On success it swaps in a new ad, plays an opening
 * animation and shows the doubled award; a refusal or an error closes the dialog. An opened packet
 * is collected directly with a coin sound, a coin refresh and a dismiss.
 */
package com.ui.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.util.AdController
import app.util.AdManager
import app.util.ClickBinder
import app.util.SoundManager
import app.util.common.isValid
import app.util.ToastUtils
import app.api.client.Signer
import com.airbnb.lottie.LottieAnimationView
import com.app.api.ApiClientConfig
import com.sc.battery.ysdcws.R
import com.umeng.analytics.MobclickAgent
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OnEventClickHandler(private val outer: RedPacketDialog) : ClickBinder.ClickCallback {

    override fun onEventClick() {
        // An unopened packet must first show a reward ad, and the reward is only requested
        // from the ad's completion callback. An opened packet skips the ad and is simply
        // collected.
        if (!outer.isRedPacketOpened()) {
            MobclickAgent.onEvent(outer.activity,"home_double_hb")
            AdController.showRewardVideo(outer.activity, object :
                AdManager.AdCallbackAdapter() {
                override fun onComplete(click: Int?, ecpm: String?) {
                    // The opened state is read again when the ad completes, so 45 is sent only if
                    // the packet is still unopened. A fresh UUID makes each claim a distinct
                    // order, tied back to the dialog's orgOrderNo. A null ecpm is sent as "0".
                    val paramsDouble = mutableMapOf(
                        "redPacketType" to if (!outer.isRedPacketOpened()) 45 else outer.redPacketType,
                        "videoId" to "",
                        "ecpm" to (ecpm ?: "0"),
                        "click" to click.toString(),
                        "orderNo" to UUID.randomUUID().toString(),
                        "orgOrderNo" to outer.orgOrderNo,
                    )

                    // The signature covers ecpm, orderNo and orgOrderNo joined in that order,
                    // using the same string values that go in the map, so changing the map or this
                    // string alone makes them disagree.
                    paramsDouble["sign"] = Signer.sign(
                        paramsDouble["ecpm"].toString() + paramsDouble["orderNo"].toString() + paramsDouble["orgOrderNo"].toString()
                    )

                    // The main dispatcher lets the suspended request resume straight onto the view
                    // updates below.
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            val response = ApiClientConfig(1).getService().getRewardedV2(paramsDouble)
                            // Both a 200 code and valid data are needed; anything else takes the
                            // refusal branch.
                            if (response.code == 200 && response.data.isValid()) {
                                SoundManager.playSound("coin")
                                AdController.reportReward(
                                    response.data.cash,
                                    response.data.coin,
                                    paramsDouble["redPacketType"].toString(),
                                    "envelope"
                                )

                                // Stops the dialog's reward handler before the ad container is
                                // cleared and refilled with a new ad.
                                outer.rewardHandler.cancel()
                                outer.findViewById<FrameLayout>(R.id.fl_ad_container).removeAllViews()
                                AdManager.showAd(outer.activity,
                                    outer.findViewById(R.id.fl_ad_container))

                                // Set only after a successful claim.
                                outer.flag = true

                                outer.findViewById<TextView>(R.id.tv_award_hint).apply {
                                    visibility = View.VISIBLE
                                }
                                outer.findViewById<LottieAnimationView>(R.id.lottie_red_packet)
                                    .setImageAssetsFolder("home/red_kxsx/images")
                                outer.findViewById<LottieAnimationView>(R.id.lottie_red_packet)
                                    .setAnimation("home/red_kxsx/data.json")
                                outer.findViewById<LottieAnimationView>(R.id.lottie_red_packet)
                                    .playAnimation()

                                // A missing or empty amount shows "0.0"; otherwise the award is
                                // doubled and shown with two decimals, so "1.5" becomes "3.00".
                                if (response.data.awardCash.isNullOrEmpty()) {
                                    outer.findViewById<TextView>(R.id.tv_award_cash).text = "0.0"
                                } else {
                                    outer.findViewById<TextView>(R.id.tv_award_cash).text =
                                        "%.2f".format(response.data.awardCash!!.toDouble()*2)
                                }
                            } else {
                                // The server message is shown only when present; the dialog closes
                                // either way.
                                if (!response.message.isNullOrEmpty()) {
                                    ToastUtils.showToast(response.message.toString())
                                }
                                outer.dismiss()
                            }
                        } catch (e: Exception) {
                            // No reply, or an award that is not a number: closed as on a refusal,
                            // with the claim-failure toast.
                            ToastUtils.showToast("福利领取失败，请稍后重试！")
                            outer.dismiss()
                        }
                    }
                }

                override fun onFailed() {}
            })
        } else {
            SoundManager.playSound("coin")
            // The coin refresh goes through the companion method with this dialog, before the
            // dialog is dismissed.
            RedPacketDialog.refreshCoins(outer)
            outer.dismiss()
        }
    }
}
