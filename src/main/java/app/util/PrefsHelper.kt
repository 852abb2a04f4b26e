package app.util

import android.content.Context
import android.content.SharedPreferences
import com.caltanix.modules.AppContextHolder

/**
 * The app's key-value store: one SharedPreferences file, "app_config" (the file AgreementPrefs
 * names too), so a key written under any of these names is read back under any other. A key never
 * written reads as the default: "", false or 0.
 */
object PrefsHelper {
    private const val NAME = "app_config"

    private val prefs: SharedPreferences
        get() = AppContextHolder.CONTEXT.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, default: String = ""): String = prefs.getString(key, default) ?: default

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, default: Int = 0): Int = prefs.getInt(key, default)

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, default: Long = 0L): Long = prefs.getLong(key, default)

    @JvmStatic
    fun get(key: String): String = getString(key)

    @JvmStatic
    fun readValue(key: String): String = getString(key)

    @JvmStatic
    fun loadUrl(key: String): String = getString(key)

    /**
     * Stored by the value's type: Boolean, Int, Long and Float as themselves, anything else as its
     * text; null removes the key.
     */
    @JvmStatic
    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @JvmStatic
    fun putString(key: String, value: String?) = put(key, value)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = put(key, value)

    @JvmStatic
    fun putInt(key: String, value: Int) = put(key, value)

    @JvmStatic
    fun putLong(key: String, value: Long) = put(key, value)

    @JvmStatic
    fun save(key: String, value: Any?) = put(key, value)

    @JvmStatic
    fun saveUrl(key: String, value: String?) = put(key, value)

    /** Today's year, 1-based month and day: the date a new alarm item starts from. */
    @JvmStatic
    fun defaultValues(): IntArray? {
        val today = java.util.Calendar.getInstance()
        return intArrayOf(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DAY_OF_MONTH))
    }
}
