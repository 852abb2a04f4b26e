package com.app.redpacket

/**
 * The withdrawal reply; callers check only the response code.
 */
class CashPayResult
