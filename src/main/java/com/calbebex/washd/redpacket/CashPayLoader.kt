package com.calbebex.washd.redpacket

import androidx.lifecycle.MutableLiveData
import com.core.data.CashPay
import com.core.data.result.ApiResult
import kotlinx.coroutines.withContext
import u3061u30acu30acu3061u30acu30acu30dcu3090.u30dcu3061u3090u30acu3090u3090u3090u30acu30dcu30dc.u3061u30acu30dcu30dcu3090u3061u3090u3090

class CashPayLoader(
    val owner: WalletViewModel,
    val map: Map<String, Any>,
) {

    suspend fun load() {
        val result = withContext(u3061u30acu30dcu30dcu3090u3061u3090u3090.ボボボゐゐ()) { CashPayResultLoader(this@CashPayLoader).load() }
        // Set after withContext returns, so on the caller's thread, which LiveData requires to be
        // main; non-success results keep the old value.
        if (result is ApiResult.Success) {
            (owner.cashPayData as MutableLiveData<CashPay?>).value = result.data
        }
    }
}
