package com.app.redpacket

/**
 * A solar-term detail reply; no caller reads its fields yet.
 */
class IdiomDetail
