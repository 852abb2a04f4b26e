package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import androidx.annotation.RequiresApi

import com.vchajs.dfaus.AppWgBroadcastReceiver
import com.vchajs.dfaus.RTEKSKJHSGL
import com.vchajs.dfaus.RTEKSKJHSGM

var receiver: AppWgBroadcastReceiver? = null
val actionOne = "creat_wg_one"
val actionTwo = "creat_wg_two"
lateinit var appWidgetManager: AppWidgetManager

/**
 * Type 1 pins the RTEKSKJHSGL provider and listens for actionOne. Any other type uses RTEKSKJHSGM
 * and actionTwo.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
fun Context.requestPin(type: Int): Boolean {
    appWidgetManager = AppWidgetManager.getInstance(this)
    return try {
        val myProvider = ComponentName(
            this,
            if (type == 1) RTEKSKJHSGL::class.java else RTEKSKJHSGM::class.java
        )

        val filter = IntentFilter()
        filter.addAction(if (type == 1) actionOne else actionTwo)
        receiver = AppWgBroadcastReceiver()
        // Registered before the request so the success broadcast sent on confirmation is received.
        registerReceiver(receiver, filter)

        val intent1 = Intent()
        intent1.action = if (type == 1) actionOne else actionTwo
        var successCall = PendingIntent.getBroadcast(this, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT)

        appWidgetManager.requestPinAppWidget(myProvider, null, successCall)
    } catch (e: Exception) {
        false
    }
}
