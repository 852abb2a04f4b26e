package com.app.dialog

import app.api.client.Signer
import app.util.AdManager
import app.util.FeatureFlags
import app.util.ToastHelper
import com.app.api.ApiClientConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.util.AdController
import com.quadazo.eeew.widget.dialog.LoadingDialog
import java.util.UUID

/**
 * 激励回调
 */
class LoadingRewardCallback(
    private val owner: LoadingDialog,
    private val rewardType: Int,      // 1=红包
) : AdManager.AdCallbackAdapter() {

    override fun onFailed() {}

    override fun onComplete(click: Int?, ecpm: String?) {
        val params = mutableMapOf<String, Any?>()

        if (rewardType == 1) params["redPacketType"] = 148
        params["videoId"] = ""
        params["ecpm"] = ecpm ?: "0"
        // A null click is sent as the string "null".
        params["click"] = click.toString()
        val orderNo = UUID.randomUUID()
        params["orderNo"] = orderNo.toString()
        // The signature covers only ecpm then orderNo, e.g. "0" plus the UUID text when ecpm is
        // null.
        params["sign"] = Signer.sign("${params["ecpm"]}${params["orderNo"]}")

        CoroutineScope(Dispatchers.Main).launch {
            // Any exception is dropped, leaving the dialog open with no message.
            try {
                val result = ApiClientConfig(1).getService().getRewardedV2(params)
                if (result.code == 200 && FeatureFlags.isValid(result.data)) {
                    // For types other than 1, redPacketType is absent, so "null" is passed here.
                    AdController.reportReward(
                        result.data.cash,
                        result.data.coin,
                        params["redPacketType"].toString(),
                        "envelope"
                    )
                    owner.dismiss()
                    // Only type 1 records the reward on the owner dialog.
                    if (rewardType == 1) LoadingDialog.markRewarded(owner, true)
                } else if (result.code == 5001) {
                    ToastHelper.showToast("非法请求")
                } else {
                    if (!result.message.isNullOrEmpty()) {
                        ToastHelper.showToast(result.message.toString())
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}
