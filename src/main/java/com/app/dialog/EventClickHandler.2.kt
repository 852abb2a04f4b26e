package com.app.dialog

import com.base.util.EventView
import com.common.util.ActivityHelper

class EventClickHandler(private val dialog: RewardDialog) : EventView.OnEventClickListener {

    override fun onEventClick() {
        // performEventClick runs only inside withActivity for the dialog's activity.
        ActivityHelper.withActivity(dialog.activity) {
            dialog.performEventClick()
        }
    }
}
