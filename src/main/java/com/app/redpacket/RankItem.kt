package com.app.redpacket

/**
 * One row of the step ranking.
 */
data class RankItem(
    val scoreRank: Int? = null,
    val nick: String? = null,
    val score: Int? = null,
    val award: String? = null,
    val pic: String? = null
)
