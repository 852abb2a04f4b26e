package com.app.redpacket

/**
 * The body of a status update; no caller fills it yet.
 */
class UpdateStatusRequest
