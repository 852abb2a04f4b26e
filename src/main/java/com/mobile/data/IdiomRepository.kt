/*
 * Fetches idiom questions by passing the caller's parameter map straight to getIdiomTreasure and
 * returning its ApiResult unchanged.
 */
package com.mobile.data

import com.app.redpacket.IdiomQuestion
import com.app.redpacket.result.ApiResult
import com.mobile.data.repository.RedPacketApi

class IdiomRepository(
    private val becomeLiterateTreasureRepository: RedPacketApi
) {
    suspend fun getThreeIdiom(map:MutableMap<String, @JvmSuppressWildcards Any>): ApiResult<List<IdiomQuestion>> {
        return becomeLiterateTreasureRepository.getIdiomTreasure(map)
    }
}
