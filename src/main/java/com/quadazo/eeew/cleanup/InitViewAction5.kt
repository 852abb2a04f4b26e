/*
 * A no-op singleton that fills a () -> Unit slot without side effects.
 */
package com.quadazo.eeew.cleanup

internal object InitViewAction5 : () -> Unit {
    override fun invoke() {
    }
}
