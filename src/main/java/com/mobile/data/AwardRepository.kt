/*
 * Forwards idiom-library and official-award requests to a RedPacketApi with the caller's parameter
 * map; each apply block returns the API's ApiResult object itself.
 */
package com.mobile.data

import com.app.redpacket.result.ApiResult
import com.mobile.data.repository.RedPacketApi

class AwardRepository(val officialAwardRepository: RedPacketApi) {

    suspend fun getLibraryIdiom(map: MutableMap<String, Any>)=
        officialAwardRepository.getLibraryIdiom(map).apply {
        if(this is ApiResult.Success){
        }
    }

    suspend fun getOfficialAwardInfo(map: MutableMap<String, Any>)=
        officialAwardRepository.getOfficialAwardInfo(map).apply {
        if(this is ApiResult.Success){
        }
    }

}
