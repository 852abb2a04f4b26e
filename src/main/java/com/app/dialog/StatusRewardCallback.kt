package com.app.dialog

import app.api.client.Signer
import app.util.AdManager
import app.util.FeatureFlags
import app.util.ToastUtils
import com.app.api.ApiClientConfig
import com.app.redpacket.RewardData
import java.util.LinkedHashMap
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.util.AdController

internal class StatusRewardCallback(private val dialog: RewardDialog) : AdManager.AdCallbackAdapter() {
    override fun onComplete(integer: Int?, s: String?) {
        val hashMap = LinkedHashMap<String, Any?>()
        hashMap["redPacketType"] = 147
        hashMap["videoId"] = ""
        hashMap["ecpm"] = s ?: "0"
        hashMap["click"] = integer.toString()
        val orderNo = java.util.UUID.randomUUID().toString()
        hashMap["orderNo"] = orderNo
        val inputStr = "${hashMap["ecpm"]}${hashMap["orderNo"]}"
        hashMap["sign"] = Signer.sign(inputStr)

        CoroutineScope(Dispatchers.Main).launch {
            val data = try {
                ApiClientConfig(1).getService().getRewardedV2(hashMap)
            } catch (e: Exception) {
                return@launch
            }
            try {
                if (data.code == 200 && FeatureFlags.isValid(data.data)) {
                    AdController.instance.reportReward(
                        (data.data as RewardData).cash,
                        (data.data as RewardData).coin,
                        hashMap["redPacketType"].toString(),
                        "envelope"
                    )
                    val callback = dialog?.dialogCallback; callback?.onComplete()
                    val rewardData = data.data as RewardData
                    val callback2 = dialog?.dialogCallback; callback2?.setStatus(1)
                } else if (data.code == 5001) {
                    ToastUtils.show("非法请求")
                } else {
                    if (!data.message.isNullOrEmpty()) ToastUtils.show(data.message.toString())
                    dialog.dismiss()
                }
            } catch (e: Exception) {
                // errors while handling the response are ignored
            }
        }
    }

    override fun onFailed() {
    }
}
