/*
 * Invoking this shared object does nothing; it satisfies a () -> Unit parameter.
 */
package com.quadazo.eeew.cleanup

internal object InitViewAction7 : () -> Unit {
    override fun invoke() {
    }
}
