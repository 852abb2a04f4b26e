package com.app.redpacket

/**
 * The coin part of the home summary; no caller reads its fields yet.
 */
class CoinInfo
