package com.app.redpacket

/**
 * The red-packet check-in statistics; no caller reads its fields yet.
 */
class CheckInReward
