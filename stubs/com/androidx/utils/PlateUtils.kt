// Stand-in for the ad, remote-config and device-blacklist SDK (com.androidx.utils), which no
// registry serves: its MD5, key-value store, string, UI-thread and activity-list helpers.
package com.androidx.utils

import android.app.Activity
import android.content.Context
import com.androidx.plate.PlateEnv
import java.lang.ref.WeakReference
import java.security.MessageDigest

object PlateMD5Utils {
    /** Lower-case hex MD5 of the UTF-8 text; "" for null. */
    fun stringToMD5(text: String?): String {
        if (text == null) return ""
        return MessageDigest.getInstance("MD5").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}

/** Kept in SharedPreferences "plate_mmkv". */
object PlateMmkvUtils {
    private fun prefs() = PlateEnv.context().getSharedPreferences("plate_mmkv", Context.MODE_PRIVATE)

    fun set(key: String, value: Any?) {
        val edit = prefs().edit()
        when (value) {
            null -> edit.remove(key)
            is Boolean -> edit.putBoolean(key, value)
            is Int -> edit.putInt(key, value)
            is Long -> edit.putLong(key, value)
            is Float -> edit.putFloat(key, value)
            else -> edit.putString(key, value.toString())
        }
        edit.apply()
    }

    fun getBoolean(key: String): Boolean = prefs().getBoolean(key, false)
}

object PlateStringUtils {
    fun getString(resId: Int): String = PlateEnv.context().getString(resId)
}

object PlateThreadUtils {
    fun runOnUiThread(task: Runnable) {
        PlateEnv.main.post(task)
    }
}

/** The SDK's list of its in-app activities, held weakly. */
class PlateInsideActivityUtil private constructor() {
    private val activities = mutableListOf<WeakReference<Activity>>()

    fun addActivity(activity: Activity) {
        activities.removeAll { it.get() == null }
        activities.add(WeakReference(activity))
    }

    companion object {
        private val instance = PlateInsideActivityUtil()
        @JvmStatic fun getInstance() = instance
    }
}
