// Stand-in for the ad, remote-config and device-blacklist SDK (com.androidx.provider), which no
// registry serves: start-up hooks, which only hand the SDK its context.
package com.androidx.provider.core

import android.app.Activity
import android.content.Context
import com.androidx.plate.PlateEnv

object CoreWorker {
    fun init(context: Context) = PlateEnv.remember(context)
    fun pre(activity: Activity) = PlateEnv.remember(activity)
}
