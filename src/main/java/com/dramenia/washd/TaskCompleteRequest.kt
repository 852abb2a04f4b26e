package com.dramenia.washd

import com.app.redpacket.HundredRedPacketTask
import com.app.redpacket.result.ApiResult
import com.dramenia.tasks.GetTaskCompleteBlock

/** Sends the task-complete request with the loader's map through the repository and returns its result. */
internal class TaskCompleteRequest(private val loader: GetTaskCompleteBlock) {
    /**
     * No context switch happens here, so the caller decides where the repository call runs.
     */
    suspend operator fun invoke(): ApiResult<HundredRedPacketTask> {
        return loader.viewModel.repository.getTaskComplete(loader.map)
    }
}
