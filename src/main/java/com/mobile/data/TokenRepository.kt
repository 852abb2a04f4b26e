/*
 * Obtains a token through the injected RedPacketApi for callers.
 */
package com.mobile.data

import com.app.redpacket.TokenInfo
import com.app.redpacket.result.ApiResult
import com.mobile.data.repository.RedPacketApi

class TokenRepository(val dataSource: RedPacketApi) {
    /**
     * The map goes to the API as given; no entries are added here.
     */
    suspend fun getToken(map: MutableMap<String, Any>): ApiResult<TokenInfo> {
        val result = dataSource.getToken(map)
        if (result is ApiResult.Success) {
        }
        return result
    }
}
