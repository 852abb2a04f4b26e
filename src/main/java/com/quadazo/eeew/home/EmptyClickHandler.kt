/*
 * A confirm listener whose click callback deliberately does nothing at all.
 */
package com.quadazo.eeew.home

import app.util.AdController

class EmptyClickHandler: AdController.ConfirmListener {
    override fun onEventClick() {
        // Donothing
    }
}
