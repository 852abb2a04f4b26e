package app.util

import android.content.Context
import android.content.SharedPreferences
import com.caltanix.modules.AppContextHolder

/**
 * One named SharedPreferences file of the app; "app_config" is the file PrefsHelper keeps.
 * Writes are applied at once.
 */
class SharedPrefs private constructor(private val prefs: SharedPreferences) {

    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    companion object {
        @JvmStatic
        fun getPrefs(name: String): SharedPrefs =
            SharedPrefs(AppContextHolder.CONTEXT.getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
