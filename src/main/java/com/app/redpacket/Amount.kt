/*
 * Holds one option's amount text, product id, tag, counts and a mutable selection flag.
 */
package com.app.redpacket

/**
 * Equality and hashCode include isselect, so toggling the selection changes both.
 */
data class Amount(
    val amount: String,
    val productId: String,
    val tag: String,
    val count: Int,
    val coin: Int,
    val videoCnt: Int,
    var isselect: Boolean = false
)
