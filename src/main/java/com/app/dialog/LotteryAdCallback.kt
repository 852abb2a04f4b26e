/*
 * Turns a completed rewarded ad in the lottery dialog into a signed reward request, sent from a
 * main-thread coroutine. On success it reloads the ad slot, swaps the lottery animations and shows
 * the doubled award and the coin totals. Otherwise it shows any server message and dismisses the
 * fragment. It reaches the fragment through parent, so the fragment's view and orgOrderNo must
 * still exist when the callback fires.
 */
package com.app.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.api.client.Signer
import app.util.AdController
import app.util.AdManager
import app.util.FeatureFlags
import app.util.SoundManager
import app.util.ToastHelper
import com.airbnb.lottie.LottieAnimationView
import com.app.api.ApiClientConfig
import com.app.redpacket.BusEvent
import com.sc.battery.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.UUID

class LotteryAdCallback(private val parent: GoldDoubleClick) : AdManager.AdCallbackAdapter() {
    override fun onComplete(click: Int?, ecpm: String?) {
        val map = mutableMapOf<String, Any>()
        map["redPacketType"] = 55
        map["videoId"] = ""
        // The !! runs before the try block, so a null orgOrderNo throws out of onComplete instead
        // of being swallowed.
        map["orgOrderNo"] = parent.fragment.orgOrderNo!!
        map["ecpm"] = ecpm ?: "0"
        map["click"] = click.toString()
        // A fresh UUID gives each completion its own order number.
        map["orderNo"] = UUID.randomUUID().toString()
        // The signed text joins ecpm, orderNo and orgOrderNo in that order; a null ecpm signs as
        // "0".
        map["sign"] = Signer.sign("${map["ecpm"]}${map["orderNo"]}${map["orgOrderNo"]}")
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = ApiClientConfig(1).getService()
                    .getRewardedV2(map)
                // Both a 200 code and valid data are needed; anything else takes the dismiss
                // branch.
                if (result.code == 200 && FeatureFlags.isValid(result.data)) {
                    parent.fragment.requireView().findViewById<FrameLayout>(R.id.ad_container).removeAllViews()
                    AdManager.showAd(parent.fragment.requireActivity(), parent.fragment.requireView().findViewById<FrameLayout>(R.id.ad_container))
                    AdController.reportReward(result.data!!.cash, result.data!!.coin, map["redPacketType"].toString(), "lottery")
                    parent.fragment.requireView().findViewById<ImageView>(R.id.lottery_image).visibility = View.INVISIBLE
                    parent.fragment.updateLotteryViews()
                    parent.fragment.requireView().findViewById<LottieAnimationView>(R.id.anim_idle).visibility = View.GONE
                    parent.fragment.requireView().findViewById<LottieAnimationView>(R.id.anim_reward).visibility = View.VISIBLE
                    parent.fragment.requireView().findViewById<LottieAnimationView>(R.id.anim_hint).visibility = View.GONE
                    // The award is doubled for display, so an awardCoin of 25 shows "50现金豆".
                    parent.fragment.requireView().findViewById<TextView>(R.id.tv_award_coin)?.text =
                        "${result.data!!.awardCoin?.times(2)}现金豆"
                    parent.fragment.requireView().findViewById<TextView>(R.id.tv_coin).text =
                        "${result.data!!.coin}≈"
                    parent.fragment.requireView().findViewById<TextView>(R.id.tv_coin_rmb).text =
                        "${result.data!!.coinRMB}元"
                    SoundManager.play("coin")
                    // Other EventBus subscribers refresh their coin balance on this event.
                    EventBus.getDefault().post(BusEvent("", "updateCoin"))
                } else {
                    if (!result.message.isNullOrEmpty()) {
                        ToastHelper.show(result.message.toString())
                    }
                    parent.fragment.dismiss()
                }
            } catch (e: Exception) {
                // request and view errors are ignored
            }
        }
    }

    /**
     * A failed ad leaves the dialog open and sends no request.
     */
    override fun onFailed() {
    }
}
