package com.app.redpacket

/**
 * The WeChat binding reply; no caller reads its fields yet.
 */
class BindWxResult
