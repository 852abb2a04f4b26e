/*
 * Fetches active configuration entries through the injected RedPacketApi for callers.
 */
package com.mobile.data

import com.app.redpacket.ActiveConfig
import com.app.redpacket.result.ApiResult
import com.mobile.data.repository.RedPacketApi

class ConfigRepository(private val mainDatasource: RedPacketApi) {
    suspend fun getConfigInfoActiveConfig(): ApiResult<List<ActiveConfig>> {
        val result = mainDatasource.getConfigInfoActiveConfig()
        if (result is ApiResult.Success) {
        }
        // Success and failure alike go back as the same result object.
        return result
    }
}
