package com.app.redpacket.result

import java.io.IOException

/**
 * The outcome of one server call: the payload, a failure carrying an IOException, or a failure
 * carrying only the server's message. Only these three extend it. It is not declared sealed: the
 * callers' `when` statements name only the cases they act on, which Kotlin refuses for a sealed
 * subject.
 */
abstract class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Error(val exception: IOException) : ApiResult<Nothing>()
    data class ErrorMessage(val message: String?) : ApiResult<Nothing>()
}
