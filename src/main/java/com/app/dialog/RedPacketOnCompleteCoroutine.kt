/*
 * Sends the reward request and updates the red-packet dialog from the reply: a 200 code with valid
 * data reports the reward and shows the reward dialog, while anything else toasts the server
 * message if there is one; both paths then close the dialog.
 */
package com.app.dialog

import com.app.api.ApiClientConfig
import app.util.AdController
import app.util.FeatureFlags
import app.util.ToastUtils

class RedPacketOnCompleteCoroutine(
    private val fragment: HomeRedPacketDialog,
    private val params: Map<String, Any>
) {
    suspend fun run() {
        val response = try {
            ApiClientConfig(1).service.getRewardedV2(params)
        } catch (e: Exception) {
            // A failed request returns early, leaving the dialog and its loading dialog open.
            return
        }

        try {
            if (response.code == 200 && FeatureFlags.isValid(response.data)) {
                AdController.reportReward(response.data.cash, response.data.coin, params["redPacketType"].toString(), "envelope")
                fragment.loadingDialog?.dismiss()
                // The reward dialog is created once and kept on the fragment, so later rewards
                // reuse it.
                if (fragment.rewardDialog == null) {
                    fragment.rewardDialog = RewardFragment(fragment.adSource, fragment.adPosition)
                }
                fragment.rewardDialog!!.showDialog(fragment.homeFragment.childFragmentManager)
                fragment.dismiss()
            } else {
                if (!response.message.isNullOrEmpty()) {
                    ToastUtils.showToast(response.message.toString())
                }
                fragment.dismiss()
            }
        } catch (e: Exception) {
            // 忽略异常
        }
    }
}
