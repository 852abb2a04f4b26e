/*
 * Turns a completed rewarded ad into a reward claim: it builds a signed request body, sends it
 * from a main-thread coroutine, and on success records the reward, sets the fragment's reward
 * status and may open a paid dialog. Every outcome dismisses the fragment's progress dialog,
 * except an exception after the fragment has left its host.
 */
package com.quadazo.eeew.cleanup

import com.app.dialog.RewardPaidDialog
import com.app.api.ApiClientConfig
import app.api.client.Signer
import app.util.AdManager
import app.util.FeatureFlags
import app.util.PrefsHelper
import app.util.AdController
import com.app.main.cleanup.CashGoldFragment
import app.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

class RewardCallback(private val fragment: CashGoldFragment):AdManager.AdCallbackAdapter() {

       override fun onComplete(code: Int?, ecpm: String?) {
        val body = mutableMapOf<String, Any>()
        body["redPacketType"] = 148
        body["videoId"] = ""
        // A null ecpm is both sent and signed as "0".
        body["ecpm"] = ecpm ?: "0"
        // A null code becomes the text "null", since toString on a nullable Int yields that.
        body["click"] = code.toString()
        val uuid = UUID.randomUUID().toString()
        body["orderNo"] = uuid
        // The signed input is ecpm followed by the order number, e.g. "0" plus the new UUID text.
        val sgin = Signer.sign("${body["ecpm"]}${body["orderNo"]}")
        body["sign"] = sgin

        CoroutineScope(Dispatchers.Main).launch {
            try {
                val service = ApiClientConfig(1).getService()
                val rewardData = service.getRewardedV2(body)
                // Both the 200 code and a valid data object are required; otherwise the else
                // branch runs.
                if (rewardData.code == 200 && FeatureFlags.isValid(rewardData.data)) {
                    //添加奖励获得记录
                    AdController.reportReward(rewardData.data.cash, rewardData.data.coin, body["redPacketType"].toString(), "lottery")
                    fragment.progressDialog.dismiss()
                    fragment.setRewardStatus(1)
                    // The paid dialog opens only when this stored flag is true; the status update
                    // above happens either way.
                    if (PrefsHelper.getBoolean("isShowWheelDialog")) {
                        val rewardDialog =
                            RewardPaidDialog(fragment.requireActivity(), fragment.baseDialog, fragment)
                        rewardDialog.setup()
                        rewardDialog.show(fragment.childFragmentManager)
                    }
                } else {
                    fragment.progressDialog.dismiss()
                    // With a null or empty message the user sees no toast, only the dismissal.
                    val message = rewardData.message?.toString()
                    if (!message.isNullOrEmpty()) {
                        ToastUtils.show(message)
                    }
                }
            } catch (_: Exception) {
                // No reply (network, server error) or a page already gone: the claim-failure toast; a
                // page already gone took its loading view with it.
                if (fragment.isAdded) fragment.progressDialog.dismiss()
                ToastUtils.show("福利领取失败，请稍后重试！")
            }
        }
    }

    /**
     * A failed ad sends no claim and leaves the fragment untouched.
     */
    override fun onFailed() {

    }
}
