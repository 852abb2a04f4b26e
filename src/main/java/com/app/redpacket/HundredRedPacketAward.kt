/*
 * Holds one user's red packet count, its RMB value, and award and cash amounts as text.
 */
package com.app.redpacket

data class HundredRedPacketAward(
    val userId: Int,
    val redPacket: Int,
    val redPacketRMB: Double,
    val awardRedPacket: String,
    val cash: String,
    val awardCash: String
)
