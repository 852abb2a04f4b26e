package app.feature.clock.reminder.alarm.birthday.model

import com.quadazo.eeew.feature.schedule.data.model.ReminderItem
import java.util.ArrayList

/** A birthday; month is 1-based, and a lunar birthday keeps its lunar year, month and day. */
data class Birthday(
    var id: Int,
    var name: String,
    var year: Int,
    var month: Int,
    var day: Int,
    var remind: ArrayList<ReminderItem>,
    var isLunar: Boolean,
    var isYearHidden: Boolean,
    var isDone: Boolean,
) {
    var nickname: String = ""
    var note: String = ""
}
