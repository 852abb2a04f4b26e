/*
 * A no-op click action: calling it changes no state and returns Unit.
 */
package com.quadazo.eeew.cleanup

internal object OnEventClickAction6 : () -> Unit {
    override fun invoke() {
    }
}
