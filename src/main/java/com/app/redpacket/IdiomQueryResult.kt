package com.app.redpacket

/**
 * The solar-term word list reply; no caller reads its fields yet.
 */
class IdiomQueryResult
