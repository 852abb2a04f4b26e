/*
 * Empty action object; invoking it as a function does nothing.
 */
package com.quadazo.eeew.cleanup

object InterstitialBackAction : () -> Unit {
    override fun invoke() {
    }
}
