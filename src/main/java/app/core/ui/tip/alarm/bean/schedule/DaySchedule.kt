/*
 * Pairs a date string with a mutable list of Schedule entries, grouping those schedules under one
 * day.
 */
package app.core.ui.tip.alarm.bean.schedule

import app.feature.clock.reminder.alarm.schedule.model.Schedule

data class DaySchedule(
    var date: String,
    var tempScheduleBeanList: MutableList<Schedule>
) {

    override fun toString(): String {
        return "RTEKSKJHSQG(date='$date', tempScheduleBeanList=$tempScheduleBeanList)"
    }
}
