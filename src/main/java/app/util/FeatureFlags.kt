package app.util

/**
 * Emptiness checks for values coming back from storage or the server.
 */
object FeatureFlags {

    /** True for null, and for an empty text, collection, map or array. */
    @JvmStatic
    fun isEmpty(value: Any?): Boolean = when (value) {
        null -> true
        is CharSequence -> value.isEmpty()
        is Collection<*> -> value.isEmpty()
        is Map<*, *> -> value.isEmpty()
        is Array<*> -> value.isEmpty()
        else -> false
    }

    /** The opposite of isEmpty. */
    @JvmStatic
    fun isValid(value: Any?): Boolean = !isEmpty(value)

    /** Names callers use for the same two checks. */
    @JvmStatic
    fun isEmptyData(value: Any?): Boolean = isEmpty(value)

    @JvmStatic
    fun isBlocked(value: Any?): Boolean = isEmpty(value)

    @JvmStatic
    fun isValidData(value: Any?): Boolean = isValid(value)

    @JvmStatic
    fun isNotEmpty(value: Any?): Boolean = isValid(value)
}
