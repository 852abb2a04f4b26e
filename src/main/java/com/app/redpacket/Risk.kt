package com.app.redpacket

/**
 * Risk-check addresses handed out with the token, one for each checked action.
 */
data class Risk(
    val innit: String? = null,
    val withdrawal: String? = null,
    val firstReward: String? = null
)
