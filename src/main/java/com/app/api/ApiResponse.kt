package com.app.api

/**
 * The server's reply envelope: code 200 is success, message explains a failure and data carries
 * the payload, which the server may leave out.
 */
data class ApiResponse<T>(
    val code: Int,
    val message: String?,
    val data: T
)
