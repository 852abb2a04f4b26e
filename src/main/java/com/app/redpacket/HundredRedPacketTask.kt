/*
 * Bundles one task's ids, link, display strings, icon, progress counts, award text and two flags
 * as immutable values compared field by field.
 */
package com.app.redpacket

data class HundredRedPacketTask(
    val taskId: Int,
    val taskType: Int,
    val targetUrl: String,
    val taskName: String,
    val taskSubName: String,
    val taskBtnName: String,
    val taskIcon: String,
    val progress: Int,
    val dayMaxCount: Int,
    val taskAward: String,
    val isComplete: Boolean,
    val isAward:Boolean,
)
