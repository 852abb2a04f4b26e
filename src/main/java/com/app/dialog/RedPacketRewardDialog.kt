package com.app.dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util.AdManager
import app.util.SoundManager
import com.sc.battery.ysdcws.R

/** The cash the doubled red packet paid (order orderNo); the button opens that order's red packet (redPacketType). */
class RedPacketRewardDialog(
    val hostContext: FragmentActivity,
    val rewardListener: RedPacketDialog.RewardListener,
    val orderNo: String,
    val awardCash: String?,
    val isDouble: Boolean,
    val redPacketType: Int,
    val homeFragment: Fragment,
    val rewardMode: String
) : RouletteBaseDialog() {

    override fun getLayoutId(): Int = R.layout.dialog_reward_simple

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.hezss_jvig).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.rewards_simple_title).text = "恭喜获得"
        view.findViewById<TextView>(R.id.rewards_simple_amount).text = "${awardCash ?: "0.00"}元"
        view.findViewById<TextView>(R.id.rewards_simple_button).text = "知道了"
        view.findViewById<TextView>(R.id.rewards_simple_button).setOnClickListener { com.ui.dialog.RedPacketDialog(hostContext, redPacketType, orderNo, awardCash).show(); dismiss() }
        AdManager.showAd(hostContext, view.findViewById<FrameLayout>(R.id.fl_ad_container))
        SoundManager.play("coin")
    }
}
