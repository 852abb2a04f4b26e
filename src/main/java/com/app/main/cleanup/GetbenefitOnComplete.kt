/*
 * Requests a reward with the given map and, on success, reports it, ends the owner's loading,
 * resets its charge state and shows its reward dialog; any failure ends the loading and toasts a
 * message.
 */
package com.app.main.cleanup

import app.util.AdController
import app.util.ToastUtils
import app.util.common.isValid
import com.app.dialog.RewardDialog
import com.app.api.ApiClientConfig

class GetbenefitOnComplete(
    private val owner: CashGoldFragment,
    private val map: Map<String, Any?>,
) {
    suspend operator fun invoke() {
        try {
            val apiService = ApiClientConfig(1).getService()
            val result = apiService.getRewardedV2(map)
            // Success needs both code 200 and valid data; otherwise any non-empty server message
            // is shown.
            if (result.code == 200 && result.data.isValid()) {
                // map's redPacketType is stringified, so a missing key reports the text null.
                AdController.reportReward(result.data.cash, result.data.coin, map["redPacketType"].toString(),"envelope")
                owner.progressDialog.dismiss()
                owner.resetChargeState()
                // The dialog is built once and kept on the owner; later claims reuse it.
                if (owner.benefitDialog == null) {
                    val baseDialog =
                        owner.baseDialog
                    owner.benefitDialog = (
                        RewardDialog(
                            owner.requireActivity(),
                            baseDialog,
                            map["orderNo"].toString(),
                            result.data.awardCash,
                            false,
                            47,
                            owner
                        )
                    )
                }
                owner.benefitDialog!!.show()
                // bind refreshes the reused dialog with this order's number and amount; orderNo
                // becomes "null" if absent.
                owner.benefitDialog!!.bind(
                    map["orderNo"].toString(),
                    result.data.awardCash,
                    false,
                    47
                )
            } else {
                owner.progressDialog.dismiss()
                if (!result.message.isNullOrEmpty()) {
                    ToastUtils.show(result.message.toString())
                }
            }
        } catch (e: Exception) {
            // No reply (network, server error): the loading ends with the claim-failure toast; a page
            // already gone took its loading view with it.
            if (owner.isAdded) owner.progressDialog.dismiss()
            ToastUtils.show("福利领取失败，请稍后重试！")
        }
    }
}
