package com.calbebex.washd.redpacket

import com.app.redpacket.result.ApiResult
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class VideoAwardTask(
    val viewModel: WalletViewModel,
    val map: Map<String, Any>
) {
    suspend fun run() {
        // Requests the award on another dispatcher, then publishes a successful result
        val result = withContext(Dispatchers.IO) {
            viewModel.dataSource?.getAward(map)
        }
        // A null dataSource yields a null result, so a failed request or a missing source leaves
        // accountInfo unchanged.
        if (result is ApiResult.Success) {
            // This runs after withContext returns, back in the caller's context.
            viewModel.videoAward.value = result.data
        }
    }
}
