package com.calbebex.washd.redpacket

import androidx.lifecycle.MutableLiveData
import com.app.redpacket.result.ApiResult
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class BindWxLoader(
    val owner: WalletViewModel,
    val map: Map<String, Any>,
) {

    suspend fun load() {
        val result = withContext(Dispatchers.IO) { BindWxResultTask(owner, map).run() }
        // Only a success updates toBindWx; failures and null results leave the previous value
        // for observers.
        if (result is ApiResult.Success) {
            (owner.toBindWx as MutableLiveData<Any?>).value = result.data
        }
    }
}
