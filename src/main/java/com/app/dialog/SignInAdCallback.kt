/*
 * Turns a finished ad view into a sign-in reward claim and shows the outcome. onComplete builds an
 * ordered parameter map and signs ecpm joined with a fresh order number. It then calls the
 * rewarded endpoint on the main dispatcher. A valid 200 response reports the reward and opens the
 * result or balance dialog; anything else toasts the server message. Both paths dismiss the
 * sign-in dialog reached through the listener.
 */
package com.app.dialog

import app.api.client.Signer
import app.settings.GameState
import app.util.AdManager
import app.util.AdController
import com.velnelin.sign.BalanceDialog
import com.velnelin.sign.ResultDialog
import app.util.ToastUtils
import app.util.common.isValid
import com.app.api.ApiClientConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.LinkedHashMap
import java.util.UUID

class SignInAdCallback(private val listener: SignInClickListener) : AdManager.AdCallbackAdapter() {
    override fun onComplete(click: Int?, ecpm: String?) {
        val map: MutableMap<String, Any?> = LinkedHashMap()
        map["redPacketType"] = 148
        map["videoId"] = ""
        map["orgOrderNo"] = ""
        // A missing ecpm is sent as "0", so the signed string below always starts with a value.
        map["ecpm"] = ecpm ?: "0"
        map["click"] = click.toString()
        map["orderNo"] = UUID.randomUUID().toString()
        // For example, ecpm "12.5" and order number "abc" sign "12.5abc"; the random UUID gives
        // every claim its own order number.
        val param1 = map["ecpm"].toString() + map["orderNo"].toString()
        map["sign"] = Signer.sign(param1)
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = ApiClientConfig(1).getService().getRewardedV2(map)
                if (response.code == 200 && response.data.isValid()) {
                    AdController.reportReward(response.data.cash, response.data.coin, map["redPacketType"].toString(), "sign")
                    response.data.apply {
                        // With Alipay bound, the result dialog shows the reward; otherwise the
                        // balance dialog opens.
                        if (GameState.instance.pushData.isBindZfb) {
                            ResultDialog(listener.dialog.hostContext, 10, listener.dialog.refreshListener, listener.dialog.pageHelper).also { it.setRewardData(this) }.show()
                        } else {
                            BalanceDialog(listener.dialog.hostContext, 10, canGetSignInBalance, listener.dialog.refreshListener).show()
                        }
                        // The sign-in dialog closes only after the follow-up dialog is shown.
                        listener.dialog.dismiss()
                    }
                } else {
                    response.message?.takeIf { it.isNotEmpty() }?.let { ToastUtils.showToast(it.toString()) }
                    listener.dialog.dismiss()
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onFailed() {}
}
