package com.calbebex.washd.redpacket

import androidx.lifecycle.MutableLiveData
import com.app.redpacket.ApiResult
import u3061u30acu30acu3061u30acu30acu30dcu3090.u30dcu3061u3090u30acu3090u3090u3090u30acu30dcu30dc.u3061u30acu30dcu30dcu3090u3061u3090u3090
import u3061u30acu30acu3061u30acu30acu30dcu3090.u30dcu3061u3090u30acu3090u3090u3090u30acu30dcu30dc.u30dcu30dcu30dcu3090u3090_2

class AccountLoadTask(private val viewModel: WalletViewModel) {
    suspend operator fun invoke() {
        // Fetch the account on another dispatcher, then publish a successful result
        val result = u30dcu30dcu30dcu3090u3090_2.ボボボちガちボガゐ(u3061u30acu30dcu30dcu3090u3061u3090u3090.ボボボゐゐ()) {
            AccountFetchTask(viewModel)()
        }
        // Non-Success results are dropped, so accountInfo keeps its previous value.
        if (result is ApiResult.Success) {
            (viewModel.accountInfo as MutableLiveData<Any?>).value = result.data
        }
    }
}
