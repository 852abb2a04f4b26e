/*
 * Once a rewarded video finishes, this code builds a signed reward request and sends it on the
 * main dispatcher. On success it reports the reward, refreshes the page and opens a result or
 * balance dialog. Every state it uses is reached through the parent listener's dialog, and every
 * outcome ends by dismissing that dialog. requireActivity is called only after the network reply,
 * so a dialog detached by then sends control to the catch path.
 */
package com.velnelin.sign

import app.api.client.Signer
import app.settings.GameState
import app.util.AdController
import app.util.AdManager
import app.util.FeatureFlags
import app.util.ToastUtils
import com.app.api.ApiClientConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.LinkedHashMap
import java.util.UUID

class SignInClickCallback(private val parent: SignInClickListener) : AdManager.AdCallbackAdapter() {

    /**
     * When the video fails, no request is sent and the sign-in dialog stays open.
     */
    override fun onFailed() {}

    override fun onComplete(click: Int?, ecpm: String?) {
        val signParams = LinkedHashMap<String, Any?>()
        signParams["redPacketType"] = 2
        signParams["videoId"] = ""
        signParams["orgOrderNo"] = ""
        // A null ecpm is sent as "0", and that same value goes into the signed string.
        signParams["ecpm"] = ecpm ?: "0"
        // A null click becomes the text "null", since toString is called on the nullable Int.
        signParams["click"] = click.toString()
        // Each completion gets a fresh random order number, so no two claims share one, and it
        // forms part of the signed string.
        val orderNo = UUID.randomUUID().toString()
        signParams["orderNo"] = orderNo
        // Request signature over ecpm and order number
        signParams["sign"] = Signer.sign(
            "" + signParams["ecpm"] + signParams["orderNo"]
        )
        CoroutineScope(Dispatchers.Main).launch {
            // Any exception (no reply, an unreadable one) shows the claim-failure toast and closes
            // the sign-in dialog, as a refusal does.
            try {
                val apiService = ApiClientConfig(1).getService()
                val response = apiService.getRewardedV2(signParams)
                // Both the 200 code and the data check must pass; otherwise only the server
                // message, if any, is shown.
                if (response.code == 200 && FeatureFlags.isValid(response.data)) {
                    AdController.reportReward(
                        response.data.cash,
                        response.data.coin,
                        signParams["redPacketType"].toString(),
                        "sign"
                    )
                    parent.dialog.refreshListener.onRefresh()
                    val data = response.data
                    // Push data with isBindZfb true gets the result dialog; false or missing push
                    // data falls back to the balance dialog.
                    if (GameState.getInstance().pushData?.isBindZfb == true) {
                        val dialog = ResultDialog(
                            parent.dialog.requireActivity(),
                            2,
                            parent.dialog.refreshListener,
                            parent.dialog.pageHelper
                        )
                        dialog.setRewardData(data)
                        dialog.setSignInBalance(
                            parent.dialog.signInState,
                            data.canGetSignInBalance,
                            data.showSignInBalance,
                            data.signInBalanceRMB
                        )
                        dialog.show()
                    } else {
                        val dialog = BalanceDialog(
                            parent.dialog.requireActivity(),
                            1,
                            data.canGetSignInBalance,
                            parent.dialog.refreshListener
                        )
                        dialog.setBalance(data.showSignInBalance, data.signInBalanceRMB)
                        dialog.show()
                    }
                    parent.dialog.dismiss()
                } else {
                    // A null or empty message shows no toast, but the dialog still closes.
                    val msg = response.message
                    if (!msg.isNullOrEmpty()) {
                        ToastUtils.showToast(response.message.toString())
                    }
                    parent.dialog.dismiss()
                }
            } catch (e: Exception) {
                ToastUtils.showToast("福利领取失败，请稍后重试！")
                parent.dialog.dismiss()
            }
        }
    }
}
