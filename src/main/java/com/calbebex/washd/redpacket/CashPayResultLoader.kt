package com.calbebex.washd.redpacket

import com.core.data.CashPay
import com.core.data.result.ApiResult

class CashPayResultLoader(
    private val loader: CashPayLoader,
) {

    suspend fun load(): ApiResult<CashPay>? {
        // Without a dataSource no request is made; the null result counts as non-success.
        val api = loader.owner.dataSource ?: return null
        return api.toCashPay(loader.map)
    }
}
