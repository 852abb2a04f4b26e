package com.app.dialog

import android.app.Activity
import app.ads.AdHelper
import app.util.ClickBinder

class RewardEventClickListener(private val dialog: RewardDialog) : ClickBinder.ClickCallback {
    /**
     * The reward is shown and the dialog dismissed only when the interstitial callback runs.
     */
    override fun onEventClick() {
        val activity = dialog.context as Activity
        AdHelper.loadInterstitialAd(activity) {
            dialog.showReward(dialog.rewardData, false)
            dialog.dismiss()
        }
    }
}
