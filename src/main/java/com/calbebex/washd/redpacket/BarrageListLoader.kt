package com.calbebex.washd.redpacket

import com.app.redpacket.IdiomDataList
import com.app.redpacket.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fetches the barrage list off the calling thread and publishes it only when the request succeeds. */
internal class BarrageListLoader(
    private val owner: WalletViewModel,
    private val map: Map<String, Any>
) {
    /**
     * LiveData's value setter requires the main thread, so load must be called from it; only the
     * fetch leaves that context.
     */
    suspend fun load() {
        val result = withContext(Dispatchers.IO) {
            BarrageFetchTask(owner, map)()
        }
        // A failure leaves barrageList unchanged.
        if (result is ApiResult.Success<*>) {
            // Throws ClassCastException if the success payload is not an IdiomDataList.
            owner.barrageList.value = (result.data as IdiomDataList).dataList
        }
    }
}
