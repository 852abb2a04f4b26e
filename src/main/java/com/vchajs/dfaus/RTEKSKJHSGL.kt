package com.vchajs.dfaus

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.sc.battery.ysdcws.R
import com.sc.battery.ysdcws.ui.splash.SplashActivityZs

/**
 * The first home-screen widget: a tile that opens the app.
 */
open class RTEKSKJHSGL : AppWidgetProvider() {
    protected open val layout = R.layout.widget_app

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val open = PendingIntent.getActivity(
            context, 0, Intent(context, SplashActivityZs::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val views = RemoteViews(context.packageName, layout)
        views.setOnClickPendingIntent(R.id.widget_app_root, open)
        appWidgetManager.updateAppWidget(appWidgetIds, views)
    }
}
