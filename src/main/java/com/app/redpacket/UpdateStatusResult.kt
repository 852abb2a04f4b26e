package com.app.redpacket

/**
 * The status update reply; no caller reads its fields yet.
 */
class UpdateStatusResult
