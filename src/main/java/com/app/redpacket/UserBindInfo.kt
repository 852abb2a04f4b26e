package com.app.redpacket

/**
 * Balance and Alipay binding of the user. The binding fields are mutable so a successful bind can
 * be recorded without a new request.
 */
data class UserBindInfo(
    val cash: String? = null,
    val coinRMB: String? = null,
    var isBindZfb: Boolean = false,
    var zfbAccount: String? = null,
    var zfbName: String? = null,
    val firstAward: Boolean? = null,
    var desktopAward: Int? = null,
    val level: Int = 0
)
