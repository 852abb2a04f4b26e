package com.app.dialog

import app.util.AdManager
import app.util.FeatureFlags
import app.util.PrefsHelper
import app.util.AdController
import app.util.ToastUtils
import app.api.client.Signer
import com.app.api.ApiClientConfig
import com.app.redpacket.BusEvent
import com.app.redpacket.RewardData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.UUID

class ReopenRewardCallback(private val dialog: RewardDialog) : AdManager.AdCallbackAdapter() {

    override fun onFailed() {
    }

    override fun onComplete(click: Int?, ecpm: String?) {
        PrefsHelper.put("isFirstCashEnvelopOpenTime", System.currentTimeMillis())

        val params = mutableMapOf<String, Any>()

        val redPacketType = when (dialog.type) {
            4 -> 140
            6 -> 149
            7 -> 29
            else -> null
        }
        redPacketType?.let { params["redPacketType"] = it }

        params["videoId"] = ""
        params["ecpm"] = ecpm ?: "0"
        params["click"] = click.toString()
        val orderNo = UUID.randomUUID().toString()
        params["orderNo"] = orderNo

        // 签名由 ecpm 与订单号拼接生成
        val sign = Signer.sign(params["ecpm"].toString() + params["orderNo"])
        params["sign"] = sign

        CoroutineScope(Dispatchers.Main).launch {
            val apiService = ApiClientConfig(1).getService()
            // A failed or timed-out request leaves the dialog as it is.
            val response = try { apiService.getRewardedV2(params) } catch (e: Exception) { return@launch }

            if (response.code == 200 && FeatureFlags.isValid(response.data)) {
                val data = response.data as RewardData
                // 处理收益展示

                if (dialog.type == 7) {
                    AdController.reportReward(
                        data.minWithdrawAmount,
                        data.progress,
                        params["redPacketType"].toString(),
                        "game"
                    )
                    //刷新金币
                    EventBus.getDefault().post(BusEvent(message = "updateCoin"))

                } else {
                    AdController.reportReward(
                        data.cash,
                        data.coin,
                        params.get("redPacketType").toString(),
                        "envelope"
                    )

                }


                // 关闭基础对话框和当前弹窗
                val baseDialog = dialog.baseDialog
                baseDialog?.dismiss()
                dialog.dismiss()
                // 用奖励数据重新打开弹窗
                RewardDialog(
                    dialog.context,
                    dialog.type,
                    response.data as RewardData,
                    dialog.baseDialog
                ).show()
            } else if (response.code == 5001) {
                ToastUtils.show("非法请求")
                dialog.dismiss()
            } else {
                val msg = response.message
                if (!msg.isNullOrEmpty()) {
                    ToastUtils.show(msg.toString())
                }
                dialog.dismiss()
            }
        }
    }
}
