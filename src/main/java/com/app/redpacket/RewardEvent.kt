package com.app.redpacket

/** Posted when a reward result closes: where it was on screen and its kind. */
data class RewardEvent(val position: Int, val type: Int)
