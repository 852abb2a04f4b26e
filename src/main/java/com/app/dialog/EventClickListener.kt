/*
 * Plays a rewarded video ad when the event button in a red packet dialog is tapped, then claims
 * the reward from the server once the ad completes. The request carries the ad's click count and
 * ecpm, a new order number and the dialog's original order number, plus a signature over three of
 * them. A 200 response with valid data reports the reward, notifies the dialog's reward listener,
 * shows a reward dialog kept on the host dialog, then closes the red packet dialog. Any other
 * response shows the server message, if there is one, and closes it.
 */
package com.app.dialog

import app.util.AdController
import app.util.AdManager
import app.util.ClickBinder
import app.util.FeatureFlags
import app.util.ToastUtils
import app.api.client.Signer
import com.app.redpacket.RewardData
import com.app.api.ApiClientConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

class EventClickListener(private val dialog: RedPacketDialog)
    : ClickBinder.ClickCallback {

    override fun onEventClick() {
        AdController.showRewardVideo(dialog.requireActivity(), object : AdManager.AdCallbackAdapter() {
            override fun onComplete(click: Int?, ecpm: String?) {
                val request = mutableMapOf<String, Any?>().apply {
                    put("redPacketType", 46)
                    put("videoId", "")
                    put("ecpm", ecpm ?: "0")
                    // A null click becomes the text "null" rather than being left out.
                    put("click", click.toString())
                    // A fresh UUID on each completion gives every claim its own order number,
                    // which the reward dialog also receives.
                    put("orderNo", UUID.randomUUID().toString())
                    put("orgOrderNo", dialog.orgOrderNo)
                    // Reads ecpm, orderNo and orgOrderNo back from the map and joins them in that
                    // order, so those three entries must be put before this line.
                    put("sign", Signer.sign("${this["ecpm"]}${this["orderNo"]}${this["orgOrderNo"]}"))
                }

                // Runs on the main dispatcher, so the dialog calls that follow the network call
                // happen on the UI thread.
                CoroutineScope(Dispatchers.Main).launch {
                    // If the call throws, nothing is shown and the red packet dialog stays open.
                    try {
                        val response = ApiClientConfig(1).service.getRewardedV2(request)
                        val data: Any? = response.data
                        if (response.code == 200 && FeatureFlags.isValid(data)) {
                            val awardCash = (data as RewardData)
                            AdController.reportReward(awardCash.cash, awardCash.coin, request["redPacketType"].toString(), "envelope")
                            dialog.rewardListener.onComplete()

                            // The reward dialog is created once and reused on later claims.
                            if (dialog.cashRedEnvelopeRewardDialog == null) {
                                 dialog.cashRedEnvelopeRewardDialog = RedPacketRewardDialog(
                                    dialog.hostContext,
                                    dialog.rewardListener,
                                    request["orderNo"].toString(),
                                    awardCash.awardCash, true, 45, dialog.homeFragment, dialog.rewardMode
                                )
                            }

                            // Show the reward dialog only if the activity is alive and it is not already visible
                            if (!dialog.requireActivity().isFinishing) {
                                // Skips showing when the reward dialog's inner dialog exists and
                                // is already visible.
                                if (dialog.cashRedEnvelopeRewardDialog!!.dialog == null || !dialog.cashRedEnvelopeRewardDialog!!.dialog!!.isShowing) {
                                    dialog.cashRedEnvelopeRewardDialog!!.showDialog(dialog.homeFragment.childFragmentManager)
                                }
                            }
                            dialog.dismissListener?.onDismiss()
                            dialog.dismiss()
                        } else {
                            if (!response.message.isNullOrEmpty()) {
                                ToastUtils.showToast(response.message.toString())
                            }
                            dialog.dismiss()
                        }
                    } catch (e: Exception) {
                        // request or response errors are ignored
                    }
                }
            }

            // A failed ad sends no request and leaves the dialog open.
            override fun onFailed() {
            }

        })
    }

}
