package app.alarm

/**
 * An alarm as AlarmStore keeps it. repeat is AlarmScheduler's Monday-first weekday mask, or
 * REPEAT_TODAY / REPEAT_TOMORROW. The date and advance fields serve interval alarms.
 */
data class AlarmItem(
    var id: Int,
    var hour: Int,
    var minute: Int,
    var isEnabled: Boolean,
    var repeat: Int,
    var label: String,
    var sound: String,
    var vibrate: Boolean,
    var snooze: Boolean,
) {
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var advanceMinutes: Int = 0
    var advanceHours: Int = 0
    var advanceDays: Int = 0
    var advanceMonths: Int = 0

    /** Minutes since midnight. */
    val time: Int
        get() = hour * 60 + minute
}
