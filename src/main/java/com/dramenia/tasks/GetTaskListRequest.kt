/*
 * Fetches the task list from the repository that TaskViewModel provides for the block's view
 * model, returning its ApiResult unchanged.
 */
package com.dramenia.tasks

import com.app.redpacket.HundredRedPacketTask
import com.app.redpacket.result.ApiResult
import com.dramenia.washd.TaskViewModel

class GetTaskListRequest(
    val block: GetTaskListBlock
) {
    suspend operator fun invoke(): ApiResult<List<HundredRedPacketTask>> {
        val repository = TaskViewModel.provideRepository(block.viewModel)
        return repository.getTaskList()
    }
}
