package com.app.redpacket

/**
 * Baidu's OAuth token reply; no caller reads its fields yet.
 */
class AccessTokenResponse
