package com.dramenia.washd

import androidx.lifecycle.MutableLiveData
import com.app.redpacket.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the red packet check-in off the caller's dispatcher and publishes the data on success. */
class CheckInRedPacketCoroutine(
    val viewModel: TaskViewModel,
    val type: Int
) {
    suspend operator fun invoke() {
        val dispatcher = Dispatchers.IO
        val result = withContext(dispatcher) { CheckInResultCoroutine(this@CheckInRedPacketCoroutine)() }
        // Setting value happens back on the caller's dispatcher, which LiveData requires to be the
        // main thread; other results leave the value unchanged.
        if (result is ApiResult.Success) {
            (viewModel.checkInLiveData as MutableLiveData<Any?>).value = result.data
        }
    }
}
