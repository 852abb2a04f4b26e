package com.remote.call

import com.app.redpacket.result.ApiResult
import java.io.IOException

/**
 * Runs one request; whatever it throws comes back as ApiResult.Error instead of reaching the
 * caller.
 */
suspend fun <T> safeApiCall(call: suspend () -> ApiResult<T>): ApiResult<T> {
    return try {
        call()
    } catch (e: Exception) {
        ApiResult.Error(IOException(e.message, e))
    }
}
