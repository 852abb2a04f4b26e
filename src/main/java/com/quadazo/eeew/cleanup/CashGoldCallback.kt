/*
 * After a rewarded ad completes, builds a signed claim with a random order number and posts it
 * from a main-thread coroutine. On a valid 200 reply it reports the reward, dismisses the
 * fragment's progress dialog and shows the coin dialog with the claimed amounts. Any other reply
 * dismisses the progress dialog and toasts the server message, and an exception toasts a generic
 * failure. The coin dialog is stored on the fragment and reused by later claims.
 */
package com.quadazo.eeew.cleanup

import app.util.AdController
import app.util.AdManager
import com.app.main.cleanup.CashGoldFragment
import app.util.FeatureFlags
import app.util.ToastUtils
import app.api.client.Signer
import com.app.dialog.CoinRewardDialog
import com.app.api.ApiClientConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * 金币奖励广告回调
 */
class CashGoldCallback(
    private val fragment: CashGoldFragment,
    private val redPacketType: Int,
    private val hasChargeForBean: Boolean,
    private val chargeForBeanNum: Int
) : AdManager.AdCallbackAdapter() {
    /**
     * A failed ad sends no claim and leaves the fragment's dialogs untouched.
     */
    override fun onFailed() {
        // 广告失败不处理
    }

    /**
     * A null ecpm is sent as "0", while a null click becomes the string "null" through toString.
     */
    override fun onComplete(click: Int?, ecpm: String?) {
        val props = mutableMapOf<String, Any>(
            "redPacketType" to redPacketType
        )
        // The chargeForBeanNum key is present only in the charge-for-bean flow.
        if (hasChargeForBean) {
            props["chargeForBeanNum"] = chargeForBeanNum
        }
        props.apply {
            this["videoId"] = ""
            this["ecpm"] = ecpm ?: "0"
            this["click"] = click.toString()
            // Each completion gets a fresh random order number, so two completions send two
            // distinct claims.
            this["orderNo"] = UUID.randomUUID().toString()
            // The signature covers ecpm followed by orderNo, so it must come after both are set;
            // for example, ecpm "12.5" and order "abc" sign "12.5abc".
            this["sign"] = Signer.sign("" + this["ecpm"] + this["orderNo"])
        }
        // Running on the main dispatcher lets the dialog and toast calls below touch the UI
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // Any exception from the request or the UI steps below ends in the catch's toast.
                val result = ApiClientConfig(1).getService().getRewardedV2(props)
                val code = result.code
                // Needs both code 200 and valid data; otherwise the loading ends and a non-empty
                // message is shown.
                if (code == 200 && FeatureFlags.isValid(result.data)) {
                    // 上报广告奖励
                    AdController.reportReward(
                        result.data.cash,
                        result.data.coin,
                        props["redPacketType"].toString(),
                        "lottery"
                    )
                    // 奖励已领取，隐藏进度条
                    fragment.progressDialog.dismiss()

                    // In the charge-for-bean flow, the reward status is set to 1 and the charge
                    // state is reset before the dialog appears.
                    if (hasChargeForBean) {
                        fragment.setRewardStatus(1)
                        fragment.resetChargeState()
                    }

                    // The dialog is built only on the first successful claim; later claims reuse
                    // it.
                    if (fragment.rewardDialog == null) {
                        fragment.rewardDialog = CoinRewardDialog(
                            fragment.requireActivity(),
                            fragment.baseDialog,
                            result.data.awardCoin.toString(),
                            props["orderNo"].toString(),
                            redPacketType,
                            result.data.coin,
                            result.data.coinRMB
                        )
                    }
                    // The dialog is shown under the tag "cashGoldRewardDialog", then filled with
                    // this claim's values.
                    fragment.rewardDialog!!.showNow(
                        fragment.childFragmentManager,
                        "cashGoldRewardDialog"
                    )

                    // The same amounts as the constructor are passed again, so a reused dialog
                    // shows the current claim rather than the first one.
                    fragment.rewardDialog!!.showReward(
                        result.data.awardCoin.toString(),
                        props["orderNo"].toString(),
                        redPacketType,
                        result.data.coin,
                        result.data.coinRMB
                    )
                } else {
                    fragment.progressDialog.dismiss()
                    // A null or empty message gives no toast, but the loading has already ended.
                    if (!result.message.isNullOrEmpty()) {
                        ToastUtils.show(result.message.toString())
                    }
                }
            } catch (e: Exception) {
                // 奖励失败: the loading ends with the claim-failure toast (a page already gone took its
                // loading view with it).
                if (fragment.isAdded) fragment.progressDialog.dismiss()
                ToastUtils.show("福利领取失败，请稍后重试！")
            }
        }
    }
}
