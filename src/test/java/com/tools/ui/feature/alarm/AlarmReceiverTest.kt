package com.tools.ui.feature.alarm

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.icu.util.ChineseCalendar
import app.alarm.AlarmStore
import app.alarm.BirthdayStore
import app.feature.clock.reminder.alarm.AlarmScheduler
import com.caltanix.modules.AppContextHolder
import com.quadazo.eeew.feature.schedule.data.model.ReminderItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AlarmReceiverTest {

    private fun schedule(recurType: Int, mode: Int, at: Calendar) = AlarmScheduler.newSchedule().apply {
        id = 4; year = at.get(Calendar.YEAR); month = at.get(Calendar.MONTH) + 1; day = at.get(Calendar.DAY_OF_MONTH)
        hour = at.get(Calendar.HOUR_OF_DAY); minute = at.get(Calendar.MINUTE)
        this.recurType = recurType; repeatMode = mode; repeatInterval = 1; reminders = arrayListOf(ReminderItem(3, 5))
    }

    @Test
    fun firingPostsTheReminderAndSetsTheNextDay() {
        val context = AppContextHolder.CONTEXT
        // A daily schedule five minutes from now: its 5-minute reminder is due.
        val event = Calendar.getInstance().apply { add(Calendar.MINUTE, 5); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        AlarmStore.addSchedule(schedule(1, 0, event))
        AlarmReceiver().onReceive(context, Intent(context, AlarmReceiver::class.java).putExtra(AlarmScheduler.SCHEDULE_ID_EXTRA, 4))

        val posted = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, posted.size)
        val next = (event.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
        assertEquals(next.get(Calendar.DAY_OF_MONTH), AlarmStore.getScheduleById(4)!!.day)
        val alarm = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.last()
        assertTrue(Math.abs(next.timeInMillis - 5 * 60_000L - alarm.triggerAtTime) < 2000)
    }

    @Test
    fun birthdayAndCommemorationRemindersNameTheirDay() {
        val context = AppContextHolder.CONTEXT
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // A lunar birthday (八月十五) re-arms for 09:00 on the next 八月十五, not a solar year on.
        BirthdayStore.addBirthday(AlarmScheduler.newBirthday().apply { id = 6; name = "妈妈生日"; year = 1990; month = 8; day = 15; isLunar = true })
        AlarmReceiver().onReceive(context, Intent(context, AlarmReceiver::class.java).putExtra(AlarmScheduler.BIRTHDAY_ID_KEY, 6))
        val ring = ChineseCalendar().apply { timeInMillis = alarms.scheduledAlarms.single().triggerAtTime }
        assertEquals(listOf(7, 15, 9, 0), listOf(ring.get(ChineseCalendar.MONTH), ring.get(ChineseCalendar.DAY_OF_MONTH), ring.get(ChineseCalendar.HOUR_OF_DAY), ring.get(ChineseCalendar.MINUTE)))
        AlarmScheduler.updateCommemorationDay(AlarmScheduler.newCommemorationDay().apply { id = 7; name = "结婚纪念日" }, 0, 60)
        AlarmReceiver().onReceive(context, alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent }.single { it.hasExtra(AlarmScheduler.COMMEMORATION_ID_KEY) })
        val posted = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(setOf("妈妈生日", "结婚纪念日"), posted.map { it.extras.getString(Notification.EXTRA_TEXT) }.toSet())
    }

    @Test
    fun nextOccurrenceFollowsTheRepeatRule() {
        val start = Calendar.getInstance().apply { set(2024, Calendar.JANUARY, 31, 9, 0, 0) }
        val now = Calendar.getInstance().apply { set(2024, Calendar.JANUARY, 31, 8, 56, 0) }.timeInMillis
        val receiver = AlarmReceiver()
        // None: stays put. Daily, weekly, monthly: one step on, past the due reminder.
        assertFalse(receiver.nextOccurrence(schedule(0, 0, start), now))
        for ((rule, expected) in listOf(Pair(1 to 0, "2024-2-1"), Pair(2 to 2, "2024-2-7"), Pair(2 to 3, "2024-2-29"))) {
            val s = schedule(rule.first, rule.second, start)
            assertTrue(receiver.nextOccurrence(s, now))
            assertEquals(expected, "${s.year}-${s.month}-${s.day}")
        }
        // Still ahead of its reminder: no move.
        assertFalse(receiver.nextOccurrence(schedule(1, 0, start), now - 10 * 60_000L))
    }
}
