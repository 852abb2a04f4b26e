package com.app.dialog

import app.api.client.ApiSigner
import app.util.AdManager
import app.util.FeatureFlags
import app.util.ToastUtils
import com.app.api.ApiClientConfig
import com.app.redpacket.RewardData
import java.util.LinkedHashMap
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import u3061u30acu30acu3061u30acu30acu30dcu3090.u30dcu3061u3090u30acu3090u3090u3090u30acu30dcu30dc.u3061u30acu30dcu30dcu3090u3061u3090u3090

internal class RewardCallback(private val dialog: RewardDialog) : AdManager.AdCallback2() {
    override fun onComplete14(integer: Int?, s: String?) {
        val hashMap = LinkedHashMap<String, Any?>()
        hashMap["redPacketType"] = 147
        hashMap["videoId"] = ""
        hashMap["ecpm"] = s ?: "0"
        hashMap["click"] = integer.toString()
        val orderNo = java.util.UUID.randomUUID().toString()
        hashMap["orderNo"] = orderNo
        val inputStr = "${hashMap["ecpm"]}${hashMap["orderNo"]}"
        hashMap["sign"] = ApiSigner.sign(inputStr)

        CoroutineScope(u3061u30acu30dcu30dcu3090u3061u3090u3090.ゐガゐガ()).launch {
            val data = try {
                ApiClientConfig(1).getService().postReward(hashMap)
            } catch (e: Exception) {
                return@launch
            }
            try {
                if (data.code == 200 && FeatureFlags.isValid(data.data)) {
                    AdManager.instance.showReward(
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
