/*
 * Loads red detail on the IO dispatcher through RedDetailFetch and stores a successful reward in
 * the view model's redDetail LiveData.
 */
package com.calbebex.washd.redpacket

import androidx.lifecycle.MutableLiveData
import com.app.redpacket.CheckInReward
import com.app.redpacket.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RedDetailLoader(val viewModel: WalletViewModel, val type: Int?) {

    suspend fun load() {
        val dispatcher = Dispatchers.IO
        // Fetch off the main thread, then publish only a successful result
        val result = withContext(dispatcher) {
            RedDetailFetch(this@RedDetailLoader).fetch()
        }
        // A null result, meaning no data source, or any non-success result leaves redDetail
        // unchanged.
        if (result is ApiResult.Success) {
            (viewModel.redDetail as MutableLiveData<CheckInReward>).value = result.data
        }
    }
}
