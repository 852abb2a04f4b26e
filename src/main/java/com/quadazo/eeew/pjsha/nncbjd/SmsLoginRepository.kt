/*
 * Requests SMS codes and logs in by phone and code, passing each call to the injected RedPacketApi
 * and returning its ApiResult as received; the class keeps no state of its own.
 */
package com.quadazo.eeew.pjsha.nncbjd

import com.app.redpacket.LoginResponse
import com.app.redpacket.result.ApiResult
import com.mobile.data.repository.RedPacketApi

class SmsLoginRepository(
    private val loginRemoteDataSource: RedPacketApi,
) {
    /**
     * Suspends until the remote call finishes; headers, phone and from reach the API as given.
     */
    suspend fun getSMS(headers: MutableMap<String, Any>, phone: String, from: String): ApiResult<Any?> {
        val result = loginRemoteDataSource.getSMS(headers, phone, from)
        if (result is ApiResult.Success) {
        }
        return result
    }
    /**
     * Result type narrows to LoginResponse; map, phone and code reach the API as given.
     */
    suspend fun login(map: MutableMap<String, Any>, phone: String, code: String): ApiResult<LoginResponse> {
        val result = loginRemoteDataSource.login(map, phone, code)
        if (result is ApiResult.Success) {
        }
        return result
    }
}
