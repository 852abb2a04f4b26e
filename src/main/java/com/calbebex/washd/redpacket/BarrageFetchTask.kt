/*
 * Requests the barrage list for the given map from the view model's data source.
 */
package com.calbebex.washd.redpacket

import com.app.redpacket.result.ApiResult

class BarrageFetchTask(
    private val viewModel: WalletViewModel,
    private val map: Map<String, Any>
) {
    suspend operator fun invoke(): ApiResult<*>? {
        // A missing data source yields null rather than throwing.
        val dataSource = viewModel.dataSource ?: return null
        return dataSource.getBarrageList(map)
    }
}
