package com.app.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util.ClickBinder
import com.quadazo.eeew.widget.dialog.LoadingDialog
import com.sc.battery.ysdcws.R

/**
 * The home red packet: its button plays the ad (EventClickHandler) whose reward (151) opens
 * RewardFragment in homeFragment's child manager.
 */
class HomeRedPacketDialog(val homeFragment: Fragment, val adSource: String, val adPosition: Int) : RouletteBaseDialog() {
    var loadingDialog: LoadingDialog? = null
    var rewardDialog: RewardFragment? = null

    override fun getLayoutId(): Int = R.layout.dialog_reward_simple

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.hezss_jvig).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.rewards_simple_title).text = "红包奖励"
        view.findViewById<TextView>(R.id.rewards_simple_button).text = "看视频领取"
        ClickBinder.bind(view.findViewById(R.id.rewards_simple_button), EventClickHandler(this))
    }
}
