/*
 * Fetches the red detail for the loader's type from the loader's view model data source, or
 * returns null when there is none.
 */
package com.calbebex.washd.redpacket

import com.app.redpacket.CheckInReward
import com.app.redpacket.result.ApiResult

class RedDetailFetch(private val loader: RedDetailLoader) {

    suspend fun fetch(): ApiResult<CheckInReward>? {
        val ds = loader.viewModel.dataSource ?: return null
        return ds.getRedDetail(loader.type)
    }
}
