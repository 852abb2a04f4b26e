package com.app.main.cleanup

import android.view.View
import app.ui.core.ActivityUtils
import app.ui.listener.ImageUploader

object CashGoldViewEventListener : ImageUploader {
    /**
     * Intentionally empty: binding this adds no listeners to the view.
     */
    override fun onBindView(view: View, host: ActivityUtils) {
    }
}
