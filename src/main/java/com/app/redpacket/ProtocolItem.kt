package com.app.redpacket

/**
 * One agreement address; protocolType tells which agreement it is (1, 2, 7 or 8).
 */
data class ProtocolItem(
    val protocolType: Int? = null,
    val protocolUrl: String? = null
)
