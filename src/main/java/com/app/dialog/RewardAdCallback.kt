/*
 * Turns a finished rewarded ad into a signed request body keyed by the dialog type, stamps the
 * time in preferences, then passes the body to the dialog on the main thread.
 */
package com.app.dialog

import java.util.UUID

import app.util.AdManager
import app.util.PrefsHelper
import app.api.client.Signer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RewardAdCallback(private val dialog: RewardDialog) : AdManager.AdCallbackAdapter() {

    override fun onComplete(click: Int?, ecpm: String?) {
        PrefsHelper.putLong(
            "isFirstCashEnvelopOpenTime",
            System.currentTimeMillis()
        )
        val postBody = mutableMapOf<String, Any>()
        // Type 1 maps to 29 and type 2 to 28; any other type leaves redPacketType out.
        when (dialog.type) {
            1 -> {
                postBody["redPacketType"] = 29
            }
            2 -> {
                postBody["redPacketType"] = 28
            }
        }
        postBody["videoId"] = ""
        postBody["ecpm"] = ecpm ?: "0"
        // A null click is sent as the text "null".
        postBody["click"] = "${click}"
        postBody["orderNo"] = UUID.randomUUID().toString()
        // The signature covers only ecpm and orderNo, so both must be set first.
        postBody["sign"] = Signer.sign("${postBody["ecpm"]}${postBody["orderNo"]}")
        // onRewardComplete shows the reward, so it runs on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            dialog.onRewardComplete(postBody)
        }
    }

    override fun onFailed() {

    }
}
