package com.app.redpacket

/**
 * One barrage line; barrageValue holds the idiom payload as JSON text.
 */
data class BarrageBean(
    val pic: String? = null,
    val nick: String? = null,
    val barrageType: Int? = null,
    val barrageValueType: Int? = null,
    val barrageValue: String? = null
)
