/*
 * Loads the view model's account info and leaves the current value unchanged on any non-success
 * result; accountInfo must really be a MutableLiveData or the cast throws.
 */
package com.calbebex.washd.redpacket

import androidx.lifecycle.MutableLiveData
import com.app.redpacket.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountLoadTask(private val viewModel: WalletViewModel) {
    suspend operator fun invoke() {
        // Fetch the account on another dispatcher, then publish a successful result
        val result = withContext(Dispatchers.IO) {
            AccountFetchTask(viewModel)()
        }
        // Assigning value needs the main thread, so callers must run this on it.
        if (result is ApiResult.Success) {
            (viewModel.accountInfo as MutableLiveData<Any?>).value = result.data
        }
    }
}
