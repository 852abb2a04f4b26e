/*
 * Selectable entry holding id, name, picture and time, plus a mutable selected flag.
 */
package com.app.redpacket

data class list(val jieqiid: Int, val name: String, val pic: String, val time: String, var selector: Boolean)
