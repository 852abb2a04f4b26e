package app.util.common

import app.util.PrefsHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Named lists kept in the app's preferences as JSON, e.g. "templates": saved pictures, newest first. */
class ListStore private constructor() {
    private val gson = Gson()

    /** An empty list when nothing was stored under the key. */
    fun <T> getList(key: String): MutableList<T> {
        val json = PrefsHelper.getString(key)
        if (json.isEmpty()) return ArrayList()
        return gson.fromJson(json, object : TypeToken<ArrayList<Any?>>() {}.type)
    }

    fun <T> putList(key: String, list: List<T>?) {
        PrefsHelper.put(key, gson.toJson(list ?: emptyList<T>()))
    }

    companion object {
        private val instance = ListStore()

        @JvmStatic
        fun getInstance(): ListStore = instance
    }
}
