/*
 * Turns a finished rewarded video into a reward claim for the owning RedPacketDialog. It builds a
 * signed request, sends it in a main-thread coroutine and reads the reply. On success it reports
 * the reward, closes the inner dialog and either starts binding or shows a result dialog.
 * Otherwise it shows the server message and dismisses the owner.
 */
package com.app.dialog

import app.api.client.Signer
import app.settings.GameState
import com.app.api.ApiClientConfig
import com.app.redpacket.RewardData
import app.util.AdManager
import app.util.AdController
import app.util.FeatureFlags
import app.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

class RewardVideoCallback(
    private val outer: RedPacketDialog,
) : AdManager.AdCallbackAdapter() {

    override fun onFailed() {
    }

    override fun onComplete(click: Int?, ecpm: String?) {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["redPacketType"] = 148
        params["videoId"] = ""
        // A null ecpm becomes "0", so the signed text always holds a value.
        params["ecpm"] = ecpm ?: "0"
        // A null click becomes the text "null" through Kotlin's nullable toString.
        params["click"] = click.toString()
        // Each completion gets a new random order number, so repeated callbacks send distinct
        // orders.
        val orderNo = UUID.randomUUID().toString()
        params["orderNo"] = orderNo
        // Signature covers the ecpm value followed by the order number
        params["sign"] = Signer.sign("" + params["ecpm"] + params["orderNo"])

        CoroutineScope(Dispatchers.Main).launch {
            val result = try {
                ApiClientConfig(1).service.getRewardedV2(params)
            } catch (e: Exception) {
                // A request that throws ends the coroutine without closing either dialog.
                return@launch
            }
            try {
                if (result.code == 200 && FeatureFlags.isValid(result.data)) {
                    val data = result.data as RewardData
                    AdController.reportReward(
                        data.cash,
                        data.coin,
                        params["redPacketType"].toString(),
                        "envelope"
                    )
                    val dialog = outer.dialog
                    dialog?.dismiss()
                    if (GameState.getInstance().pushData.isBindZfb) {
                        RedPacketDialog.goBindZfb(outer)
                    } else {
                        ResultDialog(outer.requireActivity(), 9, outer.amount, outer.resultCallback, outer.listener).show()
                    }
                } else {
                    val msg = result.message
                    if (!msg.isNullOrEmpty()) {
                        ToastUtils.show(msg.toString())
                    }
                    // On a non-200 code or invalid data, the owning fragment closes even when no
                    // message was shown.
                    outer.dismiss()
                }
            } catch (e: Exception) {
            }
        }
    }
}
