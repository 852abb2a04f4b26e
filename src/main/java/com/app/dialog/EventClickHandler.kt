/*
 * Shows a reward video on click, giving the callback this handler so it can reach the dialog.
 */
package com.app.dialog

import app.util.AdController
import app.util.ClickBinder

class EventClickHandler(val fragment: HomeRedPacketDialog) : ClickBinder.ClickCallback {
    override fun onEventClick() {
        val activity = fragment.requireActivity()
        AdController.showRewardVideo(activity, AdCompleteCallback(this))
    }
}
