package com.app.redpacket

/**
 * The referral withdrawal reply; no caller reads its fields yet.
 */
class PowerWithdrawResult
