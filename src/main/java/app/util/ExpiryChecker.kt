package app.util

object ExpiryChecker {

    /**
     * 判断时间戳是否超过 1 小时
     */
    fun isHourExpired(timestamp: Long): Boolean {
        // Zero means never recorded, so it counts as expired.
        if (timestamp == 0L) {
            return true
        }
        val currentTime = System.currentTimeMillis()
        val diff = currentTime - timestamp
        val fifteenHoursInMillis = 60 * 60 * 1000L
        // Strict comparison: exactly one hour old is not expired.
        return diff > fifteenHoursInMillis
    }

    /**
     * 判断时间戳是否超过 1 分钟
     */
    fun isMinuteExpired(timestamp: Long): Boolean {
        if (timestamp == 0L) {
            return true
        }
        val currentTime = System.currentTimeMillis()
        val diff = currentTime - timestamp
        val fifteenHoursInMillis = 60 * 1000L
        return diff > fifteenHoursInMillis
    }
}
