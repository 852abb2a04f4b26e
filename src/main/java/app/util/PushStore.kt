package app.util

/**
 * Where the push service's values (its registration id) are kept; "" until it has given one.
 */
class PushStore private constructor() {

    fun getString(key: String): String = PrefsHelper.getString(key) ?: ""

    companion object {
        private val instance = PushStore()

        @JvmStatic
        fun getInstance(): PushStore = instance
    }
}
