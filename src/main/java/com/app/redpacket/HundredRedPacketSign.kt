/*
 * Holds one sign-in entry's values; only hasCheckIn can change after construction.
 */
package com.app.redpacket

data class HundredRedPacketSign(
    val show: String,
    val cash: Double,
    val redPacket: Int,
    var hasCheckIn: Int,
    val isNow: Int,
    val cashDirectAwardReal: Double
)
