/*
 * Returns the user result from the view model's data source, which must be non-null or the call
 * throws.
 */
package com.calbebex.washd.redpacket

import com.app.redpacket.result.ApiResult

class AccountFetchTask(private val viewModel: WalletViewModel) {
    suspend operator fun invoke(): ApiResult<*> {
        return viewModel.dataSource!!.getUser()
    }
}
