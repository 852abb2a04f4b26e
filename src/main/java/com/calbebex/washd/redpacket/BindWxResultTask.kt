/*
 * Sends the stored map to the view model's data source bind call, returning null when there is no
 * data source.
 */
package com.calbebex.washd.redpacket

import com.app.redpacket.result.ApiResult

class BindWxResultTask(
    private val viewModel: WalletViewModel,
    private val map: Map<String, Any>
) {
    suspend fun run(): ApiResult<*>? {
        return viewModel.dataSource?.toBindWx(map)
    }
}
