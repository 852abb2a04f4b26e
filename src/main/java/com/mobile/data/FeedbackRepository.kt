/*
 * Forwards feedback submissions and update-status queries to the injected RedPacketApi and returns
 * its ApiResult unchanged. No state, mapping or error handling is added here.
 */
package com.mobile.data

import com.app.redpacket.FeedbackRequest
import com.app.redpacket.UpdateStatusRequest
import com.app.redpacket.UpdateStatusResult
import com.app.redpacket.result.ApiResult
import com.mobile.data.repository.RedPacketApi

class FeedbackRepository(
    private val mineDatasource: RedPacketApi
) {
    suspend fun feedback(request: FeedbackRequest): ApiResult<String> {
       return mineDatasource.feedback(request)
    }
    suspend fun getUpdate(body: UpdateStatusRequest): ApiResult<UpdateStatusResult> {
        return mineDatasource.getUpdateStatu(body)
    }
}
