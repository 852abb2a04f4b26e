/*
 * Wraps one mutable Boolean, so every holder of the same instance sees its changes.
 */
package com.app.redpacket

class ResetFlag (
    var isReset: Boolean
)
