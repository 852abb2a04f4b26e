package app.util.common

object RatioUtil {
    /** part as a fraction of total, e.g. 3 of 10 gives 0.3. */
    fun getRatio(part: Int, total: Int): Double = part.toDouble() / total
}
