package com.calbebex.washd.redpacket

import com.app.redpacket.IdiomDataList
import com.app.redpacket.net.ApiResult
import u3061u30acu30acu3061u30acu30acu30dcu3090.u30dcu3061u3090u30acu3090u3090u3090u30acu30dcu30dc.u3061u30acu30dcu30dcu3090u3061u3090u3090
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
        val result = withContext(u3061u30acu30dcu30dcu3090u3061u3090u3090.ボボボゐゐ()) {
            BarrageFetchTask(owner, map).load()
        }
        // A failure leaves barrage_list unchanged.
        if (result is ApiResult.Success<*>) {
            // Throws ClassCastException if the success payload is not an IdiomDataList.
            owner.barrage_list.value = (result.data as IdiomDataList).dataList
        }
    }
}
