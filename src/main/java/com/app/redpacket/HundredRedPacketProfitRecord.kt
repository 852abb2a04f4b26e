/*
 * Groups eleven read-only values into one record; the generated equals, hashCode, toString and
 * copy cover every field.
 */
package com.app.redpacket

data class HundredRedPacketProfitRecord(
    val id: Int,
    val userId: Int,
    val targetValue: Int,
    val targetType: Int,
    val note: String,
    val time: String,
    val progress: Int,
    val dayMaxCount: Int,
    val taskAward: String,
    val isComplete: Boolean,
    val isAward: Boolean
)
