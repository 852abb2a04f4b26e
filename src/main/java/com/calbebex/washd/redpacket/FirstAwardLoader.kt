package com.calbebex.washd.redpacket

import androidx.lifecycle.MutableLiveData
import com.app.redpacket.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fetches the first award off the calling thread and publishes it only when the request succeeds. */
internal class FirstAwardLoader(
    private val owner: WalletViewModel,
    private val map: Map<String, Any>
) {
    suspend fun load() {
        // Only the fetch runs in Dispatchers.IO, and the value is set after returning to
        // the calling context.
        val result = withContext(Dispatchers.IO) {
            FirstAwardResultLoader(owner, map).load()
        }
        // Null (no data source) or a failed request leaves firstAward unchanged.
        if (result is ApiResult.Success<*>) {
            // The view model exposes the award as read-only LiveData, so it is written through MutableLiveData.
            @Suppress("UNCHECKED_CAST")
            (owner.firstAward as MutableLiveData<Any?>).value = result.data
        }
    }
}
