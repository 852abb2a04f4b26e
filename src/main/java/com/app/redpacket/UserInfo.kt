package com.app.redpacket

/**
 * The user lookup reply; no caller reads its fields yet.
 */
class UserInfo
