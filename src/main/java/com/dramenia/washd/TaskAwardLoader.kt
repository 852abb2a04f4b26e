package com.dramenia.washd

import androidx.lifecycle.MutableLiveData
import com.app.redpacket.HundredRedPacketAward
import com.app.redpacket.result.ApiResult
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/** Fetches the task award through the repository and publishes a successful result to the award LiveData. */
internal class TaskAwardLoader(private val viewModel: TaskViewModel, private val map: MutableMap<String, Any>) {
    suspend operator fun invoke() {
        // The repository call runs in that context, and execution then resumes in the caller's
        // context.
        val result = withContext(Dispatchers.IO) {
            viewModel.repository.getTaskAward(map)
        }
        // Non-success results are dropped, leaving the award LiveData unchanged.
        if (result is ApiResult.Success) {
            (viewModel._awardLiveData as MutableLiveData<HundredRedPacketAward>).value = result.data
        }
    }
}
