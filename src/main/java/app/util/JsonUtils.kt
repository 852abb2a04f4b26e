package app.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object JsonUtils {

    /** The JSON array text as a list of [type]; empty or unreadable text gives an empty list. */
    fun <T> stringToList(json: String?, type: Class<T>): List<T> = try {
        Gson().fromJson<List<T>>(json, TypeToken.getParameterized(List::class.java, type).type) ?: emptyList()
    } catch (e: Exception) {
        emptyList()
    }
}
