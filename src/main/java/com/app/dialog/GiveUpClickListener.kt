package com.app.dialog

import app.ads.AdHelper
import app.util.ClickBinder
import app.util.ConfigReader
import com.umeng.analytics.MobclickAgent

class GiveUpClickListener(private val host: AnswerDialog) : ClickBinder.ClickCallback {

    override fun onEventClick() {
        MobclickAgent.onEvent(host.hostContext, "home_answer_giveup")
        // Written before the ad starts, so the count is stored whatever the ad flow does next.
        ConfigReader.putInt("openRedNumber", 1)
        // Runs the callback once the ad flow is finished, then shows either the reward dialog or the wheel dialog
        AdHelper.loadDefaultRewardAd(host.requireActivity()) {
            if (ConfigReader.getBoolean("isShowWheelDialog")) {
                val activity = host.requireActivity()
                val rewardDialog =
                    RewardPaidDialog(activity, host.wheelDialog, host.homeFragment)
                // When the flag is set, the wheel dialog is handed to RewardPaidDialog instead of
                // being shown here.
                rewardDialog.setup()
                rewardDialog.show(host.homeFragment.childFragmentManager)
            } else {
                val wheelDialog = host.wheelDialog
                wheelDialog.show()
            }
            // Dismissed only after the next dialog is shown.
            host.dismiss()
        }
    }
}
