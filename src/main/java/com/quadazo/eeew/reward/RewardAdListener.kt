/*
 * Turns a completed reward video into a signed server claim. onComplete sets the reward manager's
 * state, builds a claim map, signs it and posts it from a main-dispatcher coroutine. Only a 200
 * reply with valid data reports cash and coin, sets the desktop award flag and calls
 * RewardManager.onRewardGranted; other outcomes only toast.
 */
package com.quadazo.eeew.reward

import app.util.AdController
import app.util.AdManager
import app.util.FeatureFlags
import app.util.ToastUtils
import app.settings.GameState
import app.api.client.Signer
import com.app.api.ApiClientConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Ad callback for the reward video: when the video completes, the reward is
 * submitted to the server and credited on success.
 */
class RewardAdListener(
    private val rewardManager: RewardManager,
) : AdManager.AdCallbackAdapter() {

    override fun onFailed() {}

    override fun onComplete(click: Int?, ecpm: String?) {
        // The state is set before the request, so it changes even when the claim later fails.
        rewardManager.updateState(3)

        val paramMap = mutableMapOf<String, Any>().apply {
            put("redPacketType", 54)
            put("videoId", "")
            put("ecpm", ecpm ?: "0")
            put("click", click.toString())
            // Each completion gets a fresh random order number, which also feeds the signature.
            put("orderNo", UUID.randomUUID().toString())
        }

        // Only ecpm then orderNo are signed; a null ecpm gives "0" followed by the UUID.
        val signInput = "" + paramMap["ecpm"] + paramMap["orderNo"]
        paramMap["sign"] = Signer.sign(signInput)

        CoroutineScope(Dispatchers.Main).launch {
            try {
                val apiResponse = ApiClientConfig(1).service
                    .getRewardedV2(paramMap)
                // Both checks must pass before anything is credited.
                if (apiResponse.code == 200 && FeatureFlags.isValid(apiResponse.data)) {
                    val rewardData = apiResponse.data
                    AdController.instance.reportReward(
                        cash = rewardData.cash,
                        coin = rewardData.coin,
                        type = paramMap["redPacketType"].toString(),
                        scene = "lottery"
                    )
                    GameState.instance.pushData.desktopAward = 1
                    RewardManager.onRewardGranted(rewardManager)
                } else if (apiResponse.code == 5001) {
                    ToastUtils.showToast("非法请求")
                } else {
                    val message = apiResponse.message
                    // A null or empty message shows nothing.
                    if (!message.isNullOrEmpty()) ToastUtils.showToast(message)
                }
            } catch (_: Exception) {
                // No reply (network, timeout) or an unreadable one: the claim-failure toast.
                ToastUtils.showToast("福利领取失败，请稍后重试！")
            }
        }
    }
}
