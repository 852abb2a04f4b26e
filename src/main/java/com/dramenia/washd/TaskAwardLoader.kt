package com.dramenia.washd

import androidx.lifecycle.MutableLiveData
import com.app.redpacket.HundredRedPacketAward
import com.app.redpacket.api.ApiResult
import kotlinx.coroutines.withContext
import u3061u30acu30acu3061u30acu30acu30dcu3090.u30dcu3061u3090u30acu3090u3090u3090u30acu30dcu30dc.u3061u30acu30dcu30dcu3090u3061u3090u3090

/** Fetches the task award through the repository and publishes a successful result to the award LiveData. */
internal class TaskAwardLoader(private val viewModel: TaskViewModel, private val map: Map<String, Any>) {
    suspend operator fun invoke() {
        // The repository call runs in that context, and execution then resumes in the caller's
        // context.
        val result = withContext(u3061u30acu30dcu30dcu3090u3061u3090u3090.ボボボゐゐ()) {
            viewModel.repository.getAward(map)
        }
        // Non-success results are dropped, leaving the award LiveData unchanged.
        if (result is ApiResult.Success) {
            (viewModel._awardLiveData as MutableLiveData<HundredRedPacketAward>).value = result.data
        }
    }
}
