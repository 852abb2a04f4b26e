package com.app.redpacket

/**
 * An EventBus message: message names the event ("updateCoin", "WeChatLoginSuccess" ...); code,
 * type and data carry what it needs.
 */
class BusEvent @JvmOverloads constructor(
    val code: String? = null,
    val message: String,
    val type: Int? = null,
    val data: Any? = null
)
