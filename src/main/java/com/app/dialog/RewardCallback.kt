/*
 * Handles the end of a rewarded ad opened from a RewardDialog. It builds a signed reward request
 * and sends it on a main-thread coroutine. On success it stores the returned data in the dialog,
 * bumps a persisted counter and may replace the dialog with a RewardResultDialog. Otherwise it
 * shows the server message, if there is one, and closes the dialog.
 */
package com.app.dialog

import app.util.AdController
import app.util.AdManager
import app.util.PrefsHelper
import app.util.ToastUtils
import app.api.client.Signer
import com.app.api.ApiClientConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

internal class RewardCallback(private val dialog: RewardDialog) : AdManager.AdCallbackAdapter() {
    override fun onComplete(click: Int?, ecpm: String?) {
        val params = mutableMapOf<String, @JvmSuppressWildcards Any>()
        params["redPacketType"] = 148
        params["videoId"] = ""
        params["ecpm"] = ecpm ?: "0"
        // A null click becomes the string "null", not an empty value.
        params["click"] = click.toString()
        // A new random order number is made on each completion, so repeated completions send
        // distinct requests.
        params["orderNo"] = UUID.randomUUID().toString()

        // Only ecpm and orderNo are signed. A null ecpm therefore signs as "0" followed by the
        // UUID.
        val signStr = "" + params["ecpm"] + params["orderNo"]
        params["sign"] = Signer.sign(signStr)
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val api = ApiClientConfig(1)
                val response = api.getService().getRewardedV2(params)
                if (response.code == 200 && response.data != null) {
                    val data = response.data
                    AdController.reportReward(data.cash, data.coin, params["redPacketType"].toString(), "envelope")

                    val count = PrefsHelper.getInt("lookThreeNumber")
                    PrefsHelper.putInt("lookThreeNumber", count + 1)

                    println("记录数据${PrefsHelper.getInt("lookThreeNumber")}")

                    dialog.rewardData = data
                    dialog.refreshRewardState()

                    // Checked against the value read before the increment
                    if (count >= 2) {
                        // The stored count 0 or 1 keeps the dialog open. Count 2 or higher, so the
                        // third success onward, shows the result dialog.
                        RewardResultDialog(
                            dialog.activity,
                            dialog.titleText,
                            dialog.subtitleText,
                            dialog.amountText,
                            dialog.buttonText
                        ).show()
                        dialog.dismiss()
                    }
                } else {
                    if (!response.message.isNullOrEmpty()) {
                        ToastUtils.show(response.message.toString())
                    }
                    dialog.dismiss()
                }
            } catch (e: Exception) {
                // Request and handling failures are ignored
            }
        }
    }

    /**
     * A failed ad sends no request and leaves the dialog open.
     */
    override fun onFailed() {
    }
}
