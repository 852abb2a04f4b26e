package com.calbebex.washd.redpacket

import com.app.redpacket.result.ApiResult

/** Requests the first award; yields null when the view model has no data source. */
internal class FirstAwardResultLoader(
    private val owner: WalletViewModel,
    private val map: Map<String, Any>
) {
    suspend fun load(): ApiResult<*>? {
        // No data source means no request is made, and the null return counts as not successful.
        val api = owner.dataSource ?: return null
        return api.getFirstAward(map)
    }
}
