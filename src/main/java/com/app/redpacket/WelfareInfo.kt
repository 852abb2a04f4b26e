/*
 * Immutable data holder pairing integer reward counts with Double RMB amounts.
 */
package com.app.redpacket

/**
 * Callers must pass shackAwardCount, welfare, welfareRMB, beanRMB and shackExtAward, since these
 * have no defaults.
 */
data class WelfareInfo(
    val isFirst: Int = 1,
    val shackAwardCount: Int,
    val shackFirstAward: Int = 0,
    val shackWelfareAward: Int = 0,
    val welfare: Int,
    val welfareRMB: Double,
    val bean: Int = 0,
    val beanRMB: Double,
    val shackExtAward: ShackExtAward,
)
