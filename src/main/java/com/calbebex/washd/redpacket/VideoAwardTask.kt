package com.calbebex.washd.redpacket

import com.app.redpacket.result.ApiResult
import kotlinx.coroutines.withContext
import u3061u30acu30acu3061u30acu30acu30dcu3090.u30dcu3061u3090u30acu3090u3090u3090u30acu30dcu30dc.u3061u30acu30dcu30dcu3090u3061u3090u3090

class VideoAwardTask(
    private val viewModel: WalletViewModel,
    private val map: Map<String, Any>
) {
    suspend fun run() {
        // Requests the award on another dispatcher, then publishes a successful result
        val result = withContext(u3061u30acu30dcu30dcu3090u3061u3090u3090.ボボボゐゐ()) {
            viewModel.dataSource?.toVideoAward(map)
        }
        // A null dataSource yields a null result, so a failed request or a missing source leaves
        // accountInfo unchanged.
        if (result is ApiResult.Success) {
            // This runs after withContext returns, back in the caller's context.
            viewModel.accountInfo.value = result.data
        }
    }
}
