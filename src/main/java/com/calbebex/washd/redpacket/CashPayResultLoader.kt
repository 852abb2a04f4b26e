/*
 * Forwards the owning CashPayLoader's map to the owner's dataSource.toCashPay, returning null when
 * the owner has no dataSource.
 */
package com.calbebex.washd.redpacket

import com.app.redpacket.CashPayResult
import com.app.redpacket.result.ApiResult

class CashPayResultLoader(
    private val loader: CashPayLoader,
) {

    suspend fun load(): ApiResult<CashPayResult>? {
        val api = loader.owner.dataSource ?: return null
        return api.toCashPay(loader.map)
    }
}
