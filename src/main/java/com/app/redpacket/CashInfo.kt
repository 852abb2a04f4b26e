/*
 * Immutable record of cash reward figures, with amounts kept as strings and counts as integers.
 */
package com.app.redpacket

/**
 * Equality, hashing and copy() compare all eight fields, including the nested CashTask.
 */
data class CashInfo(
    val awardCashStart: String,
    val awardVideoAmount: String,
    val awardVideoCnt: Int,
    val cashQuestionCnt: Int,
    val cashQuestionDouble: Int,
    val cashTask: CashTask,
    val cashQuestionAmount: String,
    val turntableCount: Int
)
