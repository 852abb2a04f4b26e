package com.app.redpacket

/**
 * A reward reply. redPacketType and awardCoin are mutable; latestCanDoCashAmount, canDoCash and
 * the other non-null fields default when the reply leaves them out.
 */
data class RewardData(
    var redPacketType: Int? = null,
    val cash: String? = null,
    val coin: Int? = null,
    val coinRMB: String? = null,
    var awardCoin: Int? = null,
    val awardCash: String? = null,
    val awardWelfareGold: String? = null,
    val minWithdrawAmount: String? = null,
    val progress: Int? = null,
    val latestCanDoCashAmount: Double = 0.0,
    val canDoCash: Boolean = false,
    val canGetSignInBalance: Boolean? = null,
    val showSignInBalance: String? = null,
    val signInBalanceRMB: String? = null
)
