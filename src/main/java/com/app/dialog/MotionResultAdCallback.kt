package com.app.dialog

import app.api.client.Signer
import app.util.AdController
import app.util.AdManager
import app.util.FeatureFlags
import app.util.PrefsHelper
import app.util.ToastHelper
import app.ui.dialog.MotionRedResultTwoDialog
import com.app.redpacket.BusEvent
import com.app.redpacket.RewardData
import com.app.api.ApiClientConfig
import com.app.api.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.UUID

/**
 * Handles the end of a rewarded ad for owner; a failed ad does nothing.
 */
class MotionResultAdCallback(private val owner: RewardDialog) : AdManager.AdCallbackAdapter() {
    override fun onFailed() {}

    override fun onComplete(click: Int?, ecpm: String?) {
        // Saved before the request, so the open time is recorded even if the reward call fails.
        PrefsHelper.putLong("isFirstCashEnvelopOpenTime", System.currentTimeMillis())
        val map = mutableMapOf<String, Any>()
        // A type other than 1, 2 or 3 leaves redPacketType unset, and the later toString() reports
        // it as "null".
        when (owner.type) {
            1 -> map["redPacketType"] = 145
            2 -> map["redPacketType"] = 56
            3 -> map["redPacketType"] = 28
        }
        map["videoId"] = ""
        // A null ecpm is sent as "0", while a null click becomes the string "null".
        map["ecpm"] = ecpm ?: "0"
        map["click"] = click.toString()
        // A fresh order number on each completion keeps every reward request distinct.
        map["orderNo"] = UUID.randomUUID().toString()
        // 签名内容为 ecpm 与订单号的拼接
        map["sign"] = Signer.sign("" + map["ecpm"] + map["orderNo"])

        // 异步发送
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response: Any = ApiClientConfig(
                    1
                ).getService().getRewardedV2(map)
                response as ApiResponse<*>
                // Needs both code 200 and valid data; anything else falls through to the toast
                // handling.
                if (response.code == 200 && FeatureFlags.isValid(response.data)) {
                    (response.data as RewardData).apply {
                        // Type 3 reports minWithdrawAmount and progress as "game"; every other
                        // type reports cash and coin as "lottery".
                        when (owner.type) {
                            3 -> AdController.reportReward(
                                minWithdrawAmount,
                                progress,
                                map["redPacketType"].toString(),
                                "game"
                            )
                            else -> AdController.reportReward(cash, coin, map["redPacketType"].toString(), "lottery")
                        }
                        // The coin update is broadcast only when no dialog callback exists to
                        // handle it.
                        if (owner.dialogCallback == null)
                            EventBus.getDefault().post(BusEvent(null, "updateCoin", 1, null))
                        owner.dialogCallback?.onClose()
                        MotionRedResultTwoDialog(
                            owner.activity,
                            owner.type,
                            this,
                            owner.dialogCallback
                        ).show()
                    }
                    return@launch
                }

                // Code 5001 gets a fixed toast; other failures show the server message only when
                // it is non-empty.
                if (response.code == 5001) {
                    ToastHelper.showToast("非法请求")
                } else if (response.message.isNullOrEmpty().not()) {
                    ToastHelper.showToast(response.message.toString())
                }
            } catch (_: Exception) {
                println("")
            }
        }
    }
}
