package com.app.dialog

import app.util.ClickBinder

class RewardEventClickHandler(private val dialog: RewardDialog) : ClickBinder.ClickCallback {

    override fun onEventClick() {
        // performEventClick runs only while the dialog's activity is alive.
        if (!dialog.activity.isFinishing) {
            dialog.performEventClick()
        }
    }
}
