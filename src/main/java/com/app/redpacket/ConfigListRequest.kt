package com.app.redpacket

/**
 * The body of the configuration list request; no caller fills it yet.
 */
class ConfigListRequest
