package com.app.redpacket

/**
 * A barrage question's value: the idiom and the 1-based position of its missing character.
 */
data class IdiomPayload(
    val idiom: List<String>? = null,
    val position: Int = 0
)
