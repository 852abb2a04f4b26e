/*
 * Immutable red packet reward record; only checkInDays and isFirst have defaults, 0 and 1.
 */
package com.app.redpacket

data class RedPacketInfo(
    val awardRedStart:String,
    val checkInDays:Int = 0,
    val redPacketAwardCnt:Int,
    val redPacket:Int,//红包数量
    val redPacketRMB:Double,//人民币
    val isFirst:Int = 1
)
