package com.app.dialog

import kotlinx.coroutines.CoroutineScope

/** The claim that follows the envelope's reward ad, run by the envelope fragment. */
fun RewardCompleteCoroutine(callback: RewardFetchCallback, params: Map<String, Any?>): suspend CoroutineScope.() -> Unit = {
    callback.fragment.RewardFetchCallback().completeReward(params)
}
