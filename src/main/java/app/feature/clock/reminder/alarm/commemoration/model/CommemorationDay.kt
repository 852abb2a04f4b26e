package app.feature.clock.reminder.alarm.commemoration.model

import com.quadazo.eeew.feature.schedule.data.model.ReminderItem
import java.util.ArrayList

/** A commemoration day; month is 1-based. */
data class CommemorationDay(
    var id: Int,
    var name: String,
    var year: Int,
    var month: Int,
    var day: Int,
    var remind: ArrayList<ReminderItem>,
    var isLunar: Boolean,
    var isYearHidden: Boolean,
    var isDone: Boolean,
)
