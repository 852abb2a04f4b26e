package app.feature.clock.reminder.alarm.schedule.model

import com.quadazo.eeew.feature.schedule.data.model.ReminderItem
import java.util.ArrayList

/**
 * A schedule: its date and time, a note, the repeat rule (recurType 0 none, 1 daily, 2 every
 * repeatInterval units of repeatMode; weekMask as in AlarmScheduler) and its reminder offsets. The
 * start fields hold the first occurrence; until it has passed, only reminders set alarms.
 */
data class Schedule(
    var remark: String,
    var id: Int,
    var hour: Int,
    var minute: Int,
    var repeatText: String,
    var year: Int,
    var month: Int,
    var day: Int,
    var startYear: Int,
    var startMonth: Int,
    var startDay: Int,
    var startHour: Int,
    var startMinute: Int,
    var recurType: Int,
    var weekMask: Int,
    var reminders: ArrayList<ReminderItem>?,
    var repeatMode: Int,
    var repeatInterval: Int,
    var remindText: String,
    var category: String,
) {
    var isDone: Boolean = false

    /** Minutes since midnight. */
    val time: Int
        get() = hour * 60 + minute

    /** The date as the schedule list groups it, yyyy年MM月dd日. */
    fun date(): String = String.format("%04d年%02d月%02d日", year, month, day)
}
