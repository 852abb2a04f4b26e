package com.dramenia.washd

import androidx.lifecycle.MutableLiveData
import com.app.redpacket.HundredRedPacketProfitRecord
import com.app.redpacket.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the red packet profit records off the caller's dispatcher and publishes them on success. */
class ProfitRecordCoroutine(
    val viewModel: TaskViewModel,
    val map: MutableMap<String, Any>
) {
    suspend operator fun invoke() {
        val dispatcher = Dispatchers.IO
        // The child reads map through this parent, so only the request runs on the switched
        // dispatcher.
        val result = withContext(dispatcher) { ProfitRecordResultCoroutine(this@ProfitRecordCoroutine)() }
        // Failures publish nothing and keep the previous list. Setting value needs the main
        // thread.
        if (result is ApiResult.Success) {
            (viewModel.profitRecordLiveData as MutableLiveData<List<HundredRedPacketProfitRecord>>).value = result.data
        }
    }
}
