/*
 * Fetches rank lists by forwarding the caller's parameter map to a RedPacketApi; apply returns
 * that same ApiResult unchanged.
 */
package com.mobile.data

import com.app.redpacket.RankItem
import com.app.redpacket.result.ApiResult
import com.mobile.data.repository.RedPacketApi

class RankRepository(private val questionRepository: RedPacketApi) {


    suspend fun getRankList(map: MutableMap<String, Any>): ApiResult<List<RankItem>> {
        return questionRepository.getRankList(map).apply {
            if(this is ApiResult.Success){
            }
        }
    }
}
