package com.app.redpacket

/**
 * The extra shake award of a WelfareInfo; no caller reads its fields yet.
 */
class ShackExtAward
