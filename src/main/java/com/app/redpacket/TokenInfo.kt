package com.app.redpacket

/**
 * The token reply: the session token, the risk-check urls and the global blacklist flag.
 */
data class TokenInfo(
    val token: String? = null,
    val risk: Risk? = null,
    val globalBlack: Int? = null
)
