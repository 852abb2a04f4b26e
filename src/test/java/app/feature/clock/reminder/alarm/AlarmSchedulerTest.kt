package app.feature.clock.reminder.alarm

import android.app.AlarmManager
import android.content.Context
import app.alarm.AlarmItem
import app.alarm.TimeUtils
import app.util.DateUtil
import com.caltanix.modules.AppContextHolder
import com.quadazo.eeew.feature.schedule.data.model.ReminderItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AlarmSchedulerTest {

    private fun lastTrigger(): Long =
        shadowOf(AppContextHolder.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.last().triggerAtTime

    private fun at(daysAhead: Int, hour: Int, minute: Int): Calendar = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, daysAhead)
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

    private fun assertNear(expected: Long, actual: Long) =
        assertTrue("expected ${java.util.Date(expected)} got ${java.util.Date(actual)}", Math.abs(expected - actual) < 2000)

    @Test
    fun eachReminderOffsetLeadsTheEvent() {
        // 40 days ahead crosses a month end: the day count must come from real dates.
        val day = at(40, 10, 0)
        val cases = listOf(ReminderItem(2, 0) to 0, ReminderItem(3, 5) to 5, ReminderItem(7, 1440) to 1440,
            ReminderItem(9, 3, 2) to 180, ReminderItem(9, 2, 3) to 2880, ReminderItem(9, 7, 4) to 0)
        for ((item, lead) in cases) {
            val schedule = AlarmScheduler.newSchedule().apply {
                id = 1; year = day.get(Calendar.YEAR); month = day.get(Calendar.MONTH) + 1; this.day = day.get(Calendar.DAY_OF_MONTH)
                hour = 10; minute = 0; reminders = arrayListOf(item)
            }
            AlarmScheduler.scheduleNextSchedule(schedule)
            assertNear(day.timeInMillis - lead * 60_000L, lastTrigger())
        }
    }

    @Test
    fun repeatsTakeTheNextMatchingDay() {
        val now = Calendar.getInstance()
        val time = if (now.get(Calendar.HOUR_OF_DAY) >= 1) 0 else 23 * 60
        fun repeating(mask: Int) = AlarmScheduler.newSchedule().apply {
            id = 2; hour = time / 60; minute = 0; recurType = 1; weekMask = mask
        }
        // A daily time already past today falls on tomorrow (or today, when it is still ahead).
        AlarmScheduler.scheduleNextSchedule(repeating(AlarmScheduler.ALL_DAYS))
        assertNear(at(if (time == 0) 1 else 0, time / 60, 0).timeInMillis, lastTrigger())
        AlarmScheduler.scheduleNextSchedule(repeating(AlarmScheduler.REPEAT_TOMORROW))
        assertNear(at(1, time / 60, 0).timeInMillis, lastTrigger())
        // Weekly on the weekday three days from now.
        val target = at(3, time / 60, 0)
        AlarmScheduler.scheduleNextSchedule(repeating(AlarmScheduler.weekDayBits()[(target.get(Calendar.DAY_OF_WEEK) + 5) % 7]))
        assertNear(target.timeInMillis, lastTrigger())
    }

    @Test
    fun intervalAlarmCountsMinutesFromItsStart() {
        // Started 90 minutes ago, every hour: the next ring is 30 minutes away.
        val start = Calendar.getInstance().apply { add(Calendar.MINUTE, -90); set(Calendar.SECOND, 0) }
        val alarm = AlarmItem(3, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), true, 0, "", "", false, false).apply {
            year = start.get(Calendar.YEAR); month = start.get(Calendar.MONTH) + 1; day = start.get(Calendar.DAY_OF_MONTH); advanceHours = 1
        }
        AlarmScheduler.setCommemorationAlarm(alarm, false)
        assertNear(start.timeInMillis + 120 * 60_000L, lastTrigger())
    }

    @Test
    fun clockTextsAndMonthDatesKeepToTheirInput() {
        // A locale that writes a decimal comma still turns a dial position into a clock text.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            assertEquals("12:0", TimeUtils.floatToEndTime(360f))
            assertEquals("15:0", TimeUtils.angleToMinutes(90f))
        } finally {
            Locale.setDefault(locale)
        }
        // This month from today's day on lists today alone, not the days before it.
        val today = Calendar.getInstance()
        assertEquals(listOf(DateUtil.formatDate(today.time, "yyyy-MM-dd")),
            DateUtil.datesOfMonthFrom(today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)))
    }
}
