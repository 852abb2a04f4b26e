package com.app.redpacket

/**
 * The Alipay binding reply; callers check only the response code.
 */
class ZfbBindResult
