package com.app.redpacket

/**
 * One official level; both fields are mutable so a row can take the server's latest state.
 */
data class OfficialInfo(
    var awardDateTime: String? = null,
    var active: Int? = null
)
