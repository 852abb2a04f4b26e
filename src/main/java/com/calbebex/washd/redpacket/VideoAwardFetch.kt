/*
 * Requests the award for the task's map from the task's view model data source, or returns null
 * when there is none.
 */
package com.calbebex.washd.redpacket

import com.app.redpacket.RewardData
import com.app.redpacket.result.ApiResult

class VideoAwardFetch(private val task: VideoAwardTask) {

    suspend fun fetch(): ApiResult<RewardData>? {
        val ds = task.viewModel.dataSource ?: return null
        return ds.getAward(task.map)
    }
}
