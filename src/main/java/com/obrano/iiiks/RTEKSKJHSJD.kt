/*
 * Groups four imported info objects, several integer counters, a day string, a double and flags
 * into one immutable value. Being a data class, it also gets equals, hashCode, toString and copy.
 */
package com.obrano.iiiks

import com.app.redpacket.CashInfo
import com.app.redpacket.CoinInfo
import com.app.redpacket.RedPacketInfo
import com.app.redpacket.WelfareInfo

/**
 * Only five parameters have defaults (0, -1 or false), so every construction must pass the other
 * ten. currTime is defaulted but sits before the required firstUserCash, so a positional call
 * cannot skip it.
 */
data class RTEKSKJHSJD(
    val cashInfo: CashInfo,
    val checkInAward: Int,
    val totalCheckInDays: Int,
    val coinInfo: CoinInfo,
    val currDay: String,
    val firstAward: Int,
    val redPacketInfo: RedPacketInfo,
    val welfareInfo: WelfareInfo,
    val firstUserPopup: Int,
    val currTime: Int = 0,
    val firstUserCash: Double,
    val newPeopleRedPacketDoCash: Boolean = false,
    val doCashForVideoTaskStatus: Int = -1,
    val cashDirectAwardExist: Boolean = false,
    val signInHide: Boolean = false
)
