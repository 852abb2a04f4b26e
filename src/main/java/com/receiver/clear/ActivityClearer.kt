package com.receiver.clear

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The service AdHelper.startLuckService starts in the foreground. Nothing binds to it.
 */
class ActivityClearer : Service() {

    override fun onBind(intent: Intent?): IBinder? = null
}
