package com.app.dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.util.AdManager
import com.sc.battery.ysdcws.R

/** "Claimed": the red packet was paid; the ad of adSource at adPosition fills its container. */
class RewardFragment(val adSource: String, val adPosition: Int) : RouletteBaseDialog() {

    override fun getLayoutId(): Int = R.layout.dialog_reward_simple

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.hezss_jvig).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.rewards_simple_title).text = "领取成功"
        view.findViewById<TextView>(R.id.rewards_simple_button).text = "知道了"
        view.findViewById<TextView>(R.id.rewards_simple_button).setOnClickListener { dismiss() }
        AdManager.showAd(requireActivity(), view.findViewById<FrameLayout>(R.id.fl_ad_container))
    }
}
