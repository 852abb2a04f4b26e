package com.app.dialog

import com.app.api.ApiClientConfig
import app.api.client.Signer
import app.util.AdManager
import app.util.AdController
import app.util.FeatureFlags
import app.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Claims the reward from the server once an ad completes; failures are dropped silently.
 */
class ExtraRewardCallback(private val dialog: RewardDialog) : AdManager.AdCallbackAdapter() {
    override fun onFailed() {}

    override fun onComplete(click: Int?, ecpm: String?) {
        val params = mutableMapOf<String, Any>()
        // Only type 2 sends redPacketType; otherwise the type passed to recordReward below becomes
        // the string "null".
        if (dialog.type == 2) {
            params["redPacketType"] = 148
        }

        params["videoId"] = ""
        params["ecpm"] = ecpm ?: "0"
        params["click"] = click.toString()
        // Each completion gets a fresh UUID, so every claim carries its own order number and
        // signature.
        val orderNo = UUID.randomUUID().toString()
        params["orderNo"] = orderNo

        // Chữ ký: ecpm + orderNo
        val msg = "${params["ecpm"]}${params["orderNo"]}"
        // The two values are joined with no separator; a null ecpm gives "0" followed by the UUID.
        params["sign"] = Signer.sign(msg)

        // Runs on the main dispatcher so the toasts and dialog calls after the request stay on the
        // UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = ApiClientConfig(1).getService().getRewardedV2(params)
                try {
                    if (response.code == 200 && FeatureFlags.isValid(response.data)) {
                        val data = response.data!!
                        AdController.reportReward(
                            data.cash,
                            data.coin,
                            "${params["redPacketType"]}",
                            "envelope",
                        )
                        dialog.baseDialog?.dismiss()

                        // The server's awardCoin is increased by the coins the dialog already
                        // holds before it is shown.
                        if (dialog.rewardData != null) {
                            data.awardCoin = data.awardCoin!! + dialog.rewardData!!.awardCoin!!
                        }

                        dialog.showReward(data, true)
                    } else if (response.code == 5001) {
                        ToastUtils.showToast("非法请求")
                    } else {
                        if (!response.message.isNullOrEmpty()) {
                            ToastUtils.showToast(response.message.toString())
                        }
                    }
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
            }
        }
    }
}
