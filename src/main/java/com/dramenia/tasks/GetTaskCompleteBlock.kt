/*
 * Runs the task-completion request on the IO dispatcher and publishes its data to the view model's
 * task-complete LiveData only on success.
 */
package com.dramenia.tasks

import androidx.lifecycle.MutableLiveData
import com.app.redpacket.result.ApiResult
import com.dramenia.washd.TaskCompleteRequest
import com.dramenia.washd.TaskViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetTaskCompleteBlock(
    val viewModel: TaskViewModel,
    val map: MutableMap<String, Any>
) {
    suspend operator fun invoke() {
        val result =
            withContext(Dispatchers.IO) { TaskCompleteRequest(this@GetTaskCompleteBlock)() }
        // Failure results leave the LiveData unchanged.
        if (result is ApiResult.Success) {
            // The view model exposes this as LiveData; it is updated through its mutable instance
            (viewModel.taskCompleteLiveData as MutableLiveData<Any?>).value = result.data
        }
    }
}
