package com.vchajs.dfaus

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util.PrefsHelper
import app.widget.actionOne
import app.widget.actionTwo

/**
 * Receives the launcher's confirmation that a pinned widget was added, and records it so the
 * splash asks for each widget only once.
 */
class AppWgBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            actionOne -> PrefsHelper.put("isAddWidget_one", true)
            actionTwo -> PrefsHelper.put("isAddWidget_two", true)
        }
    }
}
