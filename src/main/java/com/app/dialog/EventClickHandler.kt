package com.app.dialog

import core.common.util.AdController
import core.common.util.ClickBinder

class EventClickHandler(val fragment: HomeFragment2) : ClickBinder.Callback2 {
    override fun onEventClick() {
        val activity = fragment.requireActivity()
        // requireActivity throws if the fragment is detached, so no ad starts then.
        AdController.showAd(activity, AdCompleteCallback(this))
    }
}
