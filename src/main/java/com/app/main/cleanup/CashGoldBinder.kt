package com.app.main.cleanup

import android.view.View
import android.widget.TextView
import app.ui.core.ActivityUtils
import app.ui.listener.ImageUploader

object CashGoldBinder : ImageUploader {
    override fun onBindView(view: View, host: ActivityUtils) {
        val tvOpenVip = view.findViewById<TextView>(R.id.tv_open_vip)
        // A click only switches the host to tab index 2.
        tvOpenVip.setOnClickListener {
            host.selectTab(2)
        }
    }
}
