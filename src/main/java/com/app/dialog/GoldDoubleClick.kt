/*
 * Handles the dialog's double-coin click: it logs an analytics event, then plays a reward video
 * with this listener wrapped in its callback, or hides an animation view when the reward key is
 * "0".
 */
package com.app.dialog

import android.view.View
import app.util.AdController
import app.util.AdManager
import com.airbnb.lottie.LottieAnimationView
import com.sc.battery.ysdcws.R
import com.umeng.analytics.MobclickAgent

class GoldDoubleClick(val fragment: CoinRewardDialog) : AdController.ConfirmListener {
    override fun onEventClick() {
        MobclickAgent.onEvent(fragment.hostContext(), "home_gold_double")
        // Any key other than exactly "0", compared by content, takes the video path.
        if (!fragment.rewardKey().equals("0")) {
            AdController.showRewardVideo(
                fragment.requireActivity(),
                LotteryAdCallback(this)
            )
        } else {
            val alphaView = fragment.requireView().findViewById<LottieAnimationView>(R.id.sjkz_irlquza)
            alphaView.visibility = View.GONE
        }
    }

}
