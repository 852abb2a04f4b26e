package com.calbebex.washd.redpacket

import androidx.lifecycle.MutableLiveData
import com.app.redpacket.net.ApiResult
import u3061u30acu30acu3061u30acu30acu30dcu3090.u30dcu3061u3090u30acu3090u3090u3090u30acu30dcu30dc.u3061u30acu30dcu30dcu3090u3061u3090u3090
import kotlinx.coroutines.withContext

/** Fetches the first award off the calling thread and publishes it only when the request succeeds. */
internal class FirstAwardLoader(
    private val owner: WalletViewModel,
    private val map: Map<String, Any>
) {
    suspend fun load() {
        // Only the fetch runs in the context from ボボボゐゐ(), and the value is set after returning to
        // the calling context.
        val result = withContext(u3061u30acu30dcu30dcu3090u3061u3090u3090.ボボボゐゐ()) {
            FirstAwardResultLoader(owner, map).load()
        }
        // Null (no data source) or a failed request leaves first_award unchanged.
        if (result is ApiResult.Success<*>) {
            // The view model exposes the award as read-only LiveData, so it is written through MutableLiveData.
            @Suppress("UNCHECKED_CAST")
            (owner.first_award as MutableLiveData<Any?>).value = result.data
        }
    }
}
