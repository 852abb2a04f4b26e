package com.tools.ui.feature.alarm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.alarm.AlarmStore
import app.alarm.BirthdayStore
import app.feature.clock.reminder.alarm.AlarmScheduler
import app.feature.clock.reminder.alarm.schedule.model.Schedule
import java.util.Calendar

/**
 * Fired by the alarms AlarmScheduler sets: posts the reminder as a notification that opens the
 * main screen's alarm tab, then sets the item's next occurrence.
 */
class AlarmReceiver : BroadcastReceiver() {

    companion object {
        const val CHANNEL_ID = "alarm_reminder"
    }

    override fun onReceive(context: Context, intent: Intent) {
        when {
            intent.hasExtra(AlarmScheduler.SCHEDULE_ID_EXTRA) -> {
                val schedule = AlarmStore.getScheduleById(intent.getIntExtra(AlarmScheduler.SCHEDULE_ID_EXTRA, 0)) ?: return
                notify(context, schedule.id, "日程提醒", String.format("%s %02d:%02d %s", schedule.date(), schedule.hour, schedule.minute, schedule.remark))
                if (nextOccurrence(schedule, System.currentTimeMillis())) AlarmStore.addSchedule(schedule)
                AlarmScheduler.scheduleNextSchedule(schedule)
            }
            intent.hasExtra(AlarmScheduler.ALARM_ID_EXTRA) -> {
                val alarm = AlarmStore.getAlarmById(intent.getIntExtra(AlarmScheduler.ALARM_ID_EXTRA, 0)) ?: return
                notify(context, alarm.id, "闹钟", String.format("%02d:%02d %s", alarm.hour, alarm.minute, alarm.label))
                // A one-shot alarm is spent; a weekday alarm goes on to its next day.
                if (alarm.repeat < 0) {
                    alarm.isEnabled = false
                    AlarmStore.updateAlarm(alarm)
                } else {
                    AlarmScheduler.scheduleNextNormalAlarm(alarm, false)
                }
            }
            intent.hasExtra(AlarmScheduler.BIRTHDAY_ID_KEY) -> {
                val birthday = BirthdayStore.findBirthday(intent.getIntExtra(AlarmScheduler.BIRTHDAY_ID_KEY, 0)) ?: return
                notify(context, birthday.id, "生日提醒", birthday.name)
                AlarmScheduler.setBirthdayAlarm(birthday, intent.getIntExtra(AlarmScheduler.BIRTHDAY_STATE_KEY, 0), AlarmScheduler.secondsToBirthday(birthday))
            }
            intent.hasExtra(AlarmScheduler.COMMEMORATION_ID_KEY) -> {
                notify(context, intent.getIntExtra(AlarmScheduler.COMMEMORATION_ID_KEY, 0), "纪念日提醒", intent.getStringExtra(AlarmScheduler.COMMEMORATION_NAME_KEY) ?: "")
            }
        }
    }

    /**
     * Moves a repeating schedule on to its first occurrence whose last reminder is still ahead
     * of now (daily: a day; every N: N days, weeks or months). Returns whether it moved.
     */
    fun nextOccurrence(schedule: Schedule, now: Long): Boolean {
        if (schedule.recurType != 1 && schedule.recurType != 2) return false
        val lead = schedule.reminders?.filter { it.type > 1 }?.minOfOrNull { leadMinutes(it.type, it.data, it.customType) } ?: 0
        val at = Calendar.getInstance().apply { set(schedule.year, schedule.month - 1, schedule.day, schedule.hour, schedule.minute, 0) }
        var moved = false
        while (at.timeInMillis - lead * 60_000L <= now) {
            when {
                schedule.recurType == 1 -> at.add(Calendar.DAY_OF_MONTH, 1)
                schedule.repeatMode == 2 -> at.add(Calendar.WEEK_OF_YEAR, maxOf(1, schedule.repeatInterval))
                schedule.repeatMode == 3 -> at.add(Calendar.MONTH, maxOf(1, schedule.repeatInterval))
                else -> at.add(Calendar.DAY_OF_MONTH, maxOf(1, schedule.repeatInterval))
            }
            moved = true
        }
        schedule.year = at.get(Calendar.YEAR)
        schedule.month = at.get(Calendar.MONTH) + 1
        schedule.day = at.get(Calendar.DAY_OF_MONTH)
        return moved
    }

    /** A reminder's lead in minutes, as AlarmScheduler counts it. */
    private fun leadMinutes(type: Int, data: Int, customType: Int): Int = when {
        type < 9 -> data
        customType == 2 -> 60 * data
        customType == 3 -> 1440 * data
        customType == 1 -> data
        else -> 0
    }

    private fun notify(context: Context, id: Int, title: String, text: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "提醒", NotificationManager.IMPORTANCE_HIGH))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setContentIntent(AlarmScheduler.openAppPendingIntent())
            .build()
        manager.notify(id, notification)
    }
}
