package com.dramenia.tasks

import androidx.lifecycle.MutableLiveData
import com.app.redpacket.HundredRedPacketTask
import com.app.redpacket.result.ApiResult
import com.dramenia.washd.TaskViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetTaskListBlock(
    val viewModel: TaskViewModel,
) {
    /**
     * Call from the main thread, because the list is assigned to LiveData.value once withContext
     * returns.
     */
    suspend operator fun invoke() {
        val result =
            withContext(Dispatchers.IO) { GetTaskListRequest(this@GetTaskListBlock)() }
        // A failed fetch keeps the last published list.
        if (result is ApiResult.Success) {
            // The view model exposes this as LiveData; it is updated through its mutable instance
            (viewModel.taskListLiveData as MutableLiveData<List<HundredRedPacketTask>>).value = result.data
        }
    }
}
