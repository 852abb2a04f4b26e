package com.app.redpacket

/**
 * The first award of the shake red packet; no caller reads its fields yet.
 */
class ShakeRedPacketFirstAward
