package com.app.redpacket

/**
 * The login reply; no caller reads its fields yet.
 */
class LoginResponse
