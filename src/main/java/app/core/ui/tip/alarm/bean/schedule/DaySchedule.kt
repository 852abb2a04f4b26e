package app.core.ui.tip.alarm.bean.schedule

data class DaySchedule(
    var date: String,
    var tempScheduleBeanList: List<TempScheduleBean>
) {

    /**
     * Replaces the generated toString under a fixed label; both fields print in full, including
     * every list element.
     */
    override fun toString(): String {
        return "RTEKSKJHSQG(date='$date', tempScheduleBeanList=$tempScheduleBeanList)"
    }
}
