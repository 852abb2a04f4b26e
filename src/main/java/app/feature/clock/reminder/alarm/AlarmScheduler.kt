/*
 * Works out how long until the next ring of alarms, schedules, birthdays and commemoration days,
 * and registers each with AlarmManager as an alarm clock. Each alarm's show intent opens
 * MainActivity, and its broadcast goes to AlarmReceiver with the item's id (and state, where
 * given) as extras. Delays are counted in minutes of the local day from currentMinutes, turned
 * into seconds minus the current second, and then added to the wall clock through secondsToMillis.
 * Weekly repeats use a 7-bit mask with Monday as bit 1 and Sunday as bit 64, and negative values
 * mark one-shot rings. Text helpers turn delays and masks into plural-resource or weekday strings,
 * and several settings and ids are kept as PrefsHelper integers.
 */
package app.feature.clock.reminder.alarm

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import androidx.core.app.AlarmManagerCompat

import com.caltanix.modules.AppContextHolder
import com.sc.battery.app.R
import com.app.main.MainActivity
import com.tools.ui.feature.alarm.AlarmReceiver
import com.lorrador.widget.LunarDatePicker

import app.util.DateUtil
import app.util.ConfigReader
import app.util.PrefsHelper
import app.alarm.AlarmItem
import app.alarm.TimeUtils.secondsToHourMinute
import app.feature.clock.reminder.alarm.birthday.model.Birthday
import app.feature.clock.reminder.alarm.commemoration.model.CommemorationDay
import app.feature.clock.reminder.alarm.schedule.model.Schedule

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.math.pow

/**
 * Every method reaches the system through AppContextHolder.CONTEXT, so that holder must be set
 * before any call.
 */
object AlarmScheduler {
    /**
     * All alarm clocks share this one show intent; FLAG_UPDATE_CURRENT rewrites its extras each
     * time it is built.
     */
    const val REQUEST_OPEN_APP = 9996
    const val REQUEST_ALARM = 10000
    /**
     * Has no backing field, so every get or set goes straight to PrefsHelper under "alarm_style".
     */
    var alarmStyle: Int
        get() {
            return PrefsHelper.getInt("alarm_style")
        }
        set(value) {
            PrefsHelper.putInt("alarm_style", value)
        }

    const val REQUEST_BIRTHDAY = 9998
    /**
     * Extra keys that birthdayPendingIntent puts on the broadcast intent.
     */
    const val BIRTHDAY_ID_KEY = "birthday_id"
    const val BIRTHDAY_STATE_KEY = "birthday_state"

    const val REQUEST_COMMEMORATION = 9999
    /**
     * Extra keys that commemorationPendingIntent puts on the broadcast intent, including the day's
     * name.
     */
    const val COMMEMORATION_ID_KEY = "commemoration_day_id"
    const val COMMEMORATION_STATE_KEY = "commemoration_day_state"
    const val COMMEMORATION_NAME_KEY = "commemoration_day_name"

    /**
     * ALARM_ID_EXTRA, OPEN_TAB_EXTRA and ALARM_TAB hold the same values as the literals used in
     * alarmPendingIntent and openAppPendingIntent.
     */
    const val SCHEDULE_ID_EXTRA = "schedule_id"
    const val ALARM_ID_EXTRA = "alarm_id"
    const val OPEN_TAB_EXTRA = "open_tab"
    const val ALARM_TAB = 1

    /**
     * Negative repeat values mark one-shot rings: today at the set time, or the same time plus one
     * day. Any other value is read as a weekday mask.
     */
    const val REPEAT_TODAY = -1
    const val REPEAT_TOMORROW = -2
    /**
     * Bit i equals 2^i with Monday as i = 0 and Sunday as i = 6, matching the Monday-first offset
     * computed from Calendar.DAY_OF_WEEK; ALL_DAYS = 127 has all seven bits set.
     */
    const val FIRST_DAY_BIT = 1
    const val TUESDAY_BIT = 2
    const val WEDNESDAY_BIT = 4
    const val THURSDAY_BIT = 8
    const val FRIDAY_BIT = 16
    const val SATURDAY_BIT = 32
    const val SUNDAY_BIT = 64
    const val ALL_DAYS = 127
    const val WEEKS_PER_MONTH = 4

    const val MINUTES_PER_HOUR = 60
    const val MINUTES_PER_DAY = 1440
    const val MINUTES_PER_WEEK = 10080
    /**
     * setCommemorationAlarm uses MINUTES_PER_30_DAYS as the length of a month, and
     * MINUTES_PER_YEAR counts 365 days.
     */
    const val MINUTES_PER_30_DAYS = 43200
    const val MINUTES_PER_YEAR = 525600
    const val SECONDS_PER_MINUTE = 60
    const val SECONDS_PER_HOUR = 3600
    const val SECONDS_PER_DAY = 86400
    const val SECONDS_PER_WEEK = 604800
    const val SECONDS_PER_30_DAYS = 2592000
    const val SECONDS_PER_YEAR = 31536000

    /**
     * Like alarmStyle, these four properties read and write PrefsHelper on every access, each
     * under its own key.
     */
    var birthdayId: Int
        get() {
            return PrefsHelper.getInt("birthday_id")
        }
        set(value) {
            PrefsHelper.putInt("birthday_id", value)
        }
    var commemorationDayId: Int
        get() {
            return PrefsHelper.getInt("commemoration_day_id")
        }
        set(value) {
            PrefsHelper.putInt("commemoration_day_id", value)
        }
    var alarmEarphone: Int
        get() {
            return PrefsHelper.getInt("alarm_earphone")
        }
        set(value) {
            PrefsHelper.putInt("alarm_earphone", value)
        }

    var scheduleId: Int
        get() {
            return PrefsHelper.getInt("schedule_id")
        }
        set(value) {
            PrefsHelper.putInt("schedule_id", value)
        }

    fun newBirthday(): Birthday {
        // The `!!` throws if ConfigReader gives null, and its first three entries fill the
        // arguments after the leading 0 and empty string.
        val defaults = ConfigReader.defaultValues()!!
        return Birthday(0, "", defaults[0], defaults[1], defaults[2], ArrayList(), false, false, false)
    }

    fun newSchedule(): Schedule {
        // Same defaults as newBirthday; every other numeric field starts at 0 and the reminder
        // list starts empty.
        val defaults = ConfigReader.defaultValues()!!
        return Schedule(
            "", 0, 0, 0, "",
            defaults[0],
            defaults[1],
            defaults[2],
            0, 0, 0, 0, 0, 0, 0, ArrayList(), 0, 0, "", "",
        )
    }

    fun newCommemorationDay(): CommemorationDay {
        // Built the same way as newBirthday, with the same defaults.
        val defaults = ConfigReader.defaultValues()!!
        return CommemorationDay(0, "", defaults[0], defaults[1], defaults[2], ArrayList(), false, false, false)
    }

    /**
     * Runs two independent phases that may both call setScheduleAlarm. Since both calls build an
     * equal PendingIntent, AlarmManager keeps only the later one. Example: a schedule tomorrow at
     * 10:00 with a reminder of customType 2 and data 1 gives mins 60 and days 1, so minutesx =
     * 1440+600-60 = 1980; at 09:00 (540) the delay is 1440 minutes.
     */
    fun scheduleNextSchedule(schedule: Schedule) {
        // A finished schedule gets no alarm from either phase.
        if (schedule.isDone) return
        val calendar = Calendar.getInstance()
        val nowMinutes = currentMinutes()

        if (DateUtil.isValid("${schedule.year}-${schedule.month}-${schedule.day} ${schedule.hour}:${schedule.minute}") && schedule.reminders != null) {
            if (schedule.reminders!!.size > 0) {
                // Scans from the last reminder to the first and arms only the first one whose
                // moment is still ahead.
                for(ii in (schedule.reminders!!.size-1 ) downTo  0)
                {
                    // Reminders of type 0 or 1 carry no offset and are skipped.
                    if(schedule.reminders!![ii].type>1)
                    {
                        var mins=0

                        // Types 2 to 8 hold minutes directly. From type 9 up, customType 1, 2 and
                        // 3 mean minutes, hours and days, and any other customType leaves mins at
                        // 0.
                        if(schedule.reminders!![ii].type<9)
                        {
                            mins=schedule.reminders!![ii].data
                        }
                        else{
                            when(schedule.reminders!![ii].customType)
                            {
                                1->mins=schedule.reminders!![ii].data
                                2->mins=60*schedule.reminders!![ii].data
                                3->mins=1440*schedule.reminders!![ii].data
                            }
                        }
                        // Day count from today to the schedule's date; it is negative when the
                        // date is past, so the target lands before today's midnight.
                        val days=DateUtil.daysBetween(DateUtil.dateOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)), DateUtil.dateOf(schedule.year,schedule.month,schedule.day))
                        val minutesx=days*MINUTES_PER_DAY+schedule.hour* MINUTES_PER_HOUR +schedule.minute-mins
                        Log.e("scheduleNextSchedule","$days  $minutesx")
                        // Only a strictly future moment is armed; a reminder due this very minute
                        // is skipped.
                        if(minutesx-nowMinutes>0)
                        {
                            // Subtracting the current second makes the ring land on the minute: 5
                            // minutes ahead at second 20 gives 300-20 = 280 s.
                            setScheduleAlarm(schedule, (minutesx-nowMinutes) * SECONDS_PER_MINUTE - calendar.get(Calendar.SECOND))
                            break
                        }

                    }
                }
            }
        }

        // The recurrence applies only with recurType 1 or 2, and only when the start date is all
        // zero or the start moment has passed.
        if ((schedule.startYear == 0 && schedule.startMonth == 0 && schedule.startDay == 0 ||DateUtil.isPast("${schedule.startYear}-${schedule.startMonth}-${schedule.startDay} ${schedule.startHour}:${schedule.startMinute}")) && schedule.recurType > 0 && (schedule.recurType == 1 || schedule.recurType == 2)) {
            // For REPEAT_TODAY the delay is negative once schedule.time has passed today.
            if (schedule.weekMask == REPEAT_TODAY) {
                setScheduleAlarm(schedule,
                    (schedule.time - nowMinutes) * SECONDS_PER_MINUTE - calendar.get(Calendar.SECOND)
                )
            } else {
                if (schedule.weekMask == REPEAT_TOMORROW) {
                    setScheduleAlarm(schedule,
                        (schedule.time - nowMinutes + MINUTES_PER_DAY) * SECONDS_PER_MINUTE - calendar.get(Calendar.SECOND)
                    )

                } else {
                    run scan@{
                        // Checks eight days so that today's weekday can match again a week later.
                        // Example: Monday-only mask, now Monday 10:00, time 08:00. Step 0 fails
                        // because the time has passed, and step 7 gives 480-600+7*1440 = 9960
                        // minutes.
                        for (step in 0..7) {
                            // Calendar.DAY_OF_WEEK (Sunday = 1) as a Monday-first index
                            val offset: Int = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
                            // Monday gives (2+5)%7 = 0 and bit 1; Sunday gives (1+5)%7 = 6 and bit
                            // 64. On later days (step > 0) any time of day qualifies.
                            if ((schedule.weekMask and 2.0.pow(offset.toDouble()).toInt() != 0) && (schedule.time > nowMinutes || step > 0)) {
                                setScheduleAlarm(schedule,
                                    (schedule.time - nowMinutes + step * MINUTES_PER_DAY) * SECONDS_PER_MINUTE - calendar.get(Calendar.SECOND)
                                )
                                return@scan
                            }
                            // The calendar moves ahead only to look up the weekday; nowMinutes
                            // still counts from today.
                            calendar.add(Calendar.DAY_OF_MONTH, 1)
                        }
                    }
                }

            }


        }



    }

    /**
     * The delay is in seconds from now; the ring shows openAppPendingIntent and broadcasts through
     * schedulePendingIntent.
     */
    fun setScheduleAlarm(schedule: Schedule, delay: Int) {
        val manager = AppContextHolder.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val triggerTime = System.currentTimeMillis() + secondsToMillis(delay)
        AlarmManagerCompat.setAlarmClock(manager, triggerTime, openAppPendingIntent(), schedulePendingIntent(schedule))
    }

    /**
     * Only computes and returns the text; it arms nothing. The delay runs to the alarm's own date
     * and time, and when that is not positive the text shows the same time tomorrow, counted from
     * today.
     */
    fun scheduleNextIntervalAlarm(alarm: AlarmItem): String {
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY
        val nowMinutes = currentMinutes()
        var nextDelay: Int = alarm.time - nowMinutes +
                (DateUtil.daysBetween(DateUtil.dateOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DAY_OF_MONTH)),DateUtil.dateOf(alarm.year,alarm.month,alarm.day)) * MINUTES_PER_DAY )

        Log.e("scheduleNextIntervalAlarm",nextDelay.toString())

        return if(nextDelay>0)  minutesToText(nextDelay)
        else  minutesToText(alarm.time - nowMinutes + MINUTES_PER_DAY)

    }

    /**
     * Returns the text of the armed delay, or "" when no mask bit matches within eight days, for
     * example a mask of 0. The toast appears only when toastEnabled is set.
     */
    fun scheduleNextNormalAlarm(alarm: AlarmItem, toastEnabled: Boolean): String {

        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY
        val nowMinutes = currentMinutes()

        if (alarm.repeat == REPEAT_TODAY) {
            val nextDelay = alarm.time - nowMinutes
            setAlarmTime(alarm, nextDelay * SECONDS_PER_MINUTE - calendar.get(Calendar.SECOND))
            val nextText = minutesToText(nextDelay)
            if (toastEnabled) {
                Toast.makeText(AppContextHolder.CONTEXT,"重复闹钟，${nextText}后再次响铃", Toast.LENGTH_LONG).show()
            }
            return nextText
        }

        if (alarm.repeat == REPEAT_TOMORROW) {
            val nextDelay = alarm.time - nowMinutes + MINUTES_PER_DAY
            setAlarmTime(alarm, nextDelay * SECONDS_PER_MINUTE - calendar.get(Calendar.SECOND))
            val nextText = minutesToText(nextDelay)
            if (toastEnabled) {
                Toast.makeText(AppContextHolder.CONTEXT,"重复闹钟，${nextText}后再次响铃", Toast.LENGTH_LONG).show()
            }
            return nextText
        }
        // Same eight-day weekday scan as in scheduleNextSchedule, using alarm.repeat as the mask.
        for (step in 0..7) {
            Log.e("scheduleNextNormalAlarm",step.toString())
            // Calendar.DAY_OF_WEEK (Sunday = 1) as a Monday-first index
            val offset: Int = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
            if ((alarm.repeat and 2.0.pow(offset).toInt() != 0) && (alarm.time > nowMinutes || step > 0)) {
                   val nextDelay = alarm.time - nowMinutes + step * MINUTES_PER_DAY
                   setAlarmTime(alarm, nextDelay * SECONDS_PER_MINUTE - calendar.get(Calendar.SECOND))
                   val nextText = minutesToText(nextDelay)
                   if (toastEnabled) {
                       Toast.makeText(AppContextHolder.CONTEXT,"重复闹钟，${nextText}后再次响铃", Toast.LENGTH_LONG).show()
                   }
                   return nextText
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return ""
    }

    /**
     * The request code is alarm.id, so arming the same alarm again replaces its earlier trigger.
     */
    fun setAlarmTime(alarm: AlarmItem, delay: Int) {
        val manager = AppContextHolder.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val triggerTime = System.currentTimeMillis() + secondsToMillis(delay)
        AlarmManagerCompat.setAlarmClock(manager, triggerTime,openAppPendingIntent(), alarmPendingIntent(alarm))
    }
    /**
     * The advance fields add up to a repeat period in minutes. When that period is positive and
     * the start is past, the next ring is the next whole period from the start; otherwise it is
     * the alarm's own date and time. Example: start 10:00, period 90, now 12:10 gives elapsed 130,
     * 130 % 90 = 40, so the next ring is in 50 minutes.
     */
    fun setCommemorationAlarm(alarm: AlarmItem, toastEnabled: Boolean): String {
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY
        val nowMinutes = currentMinutes()
        val delay: Int = alarm.advanceMinutes +(alarm.advanceHours * 60) +(alarm.advanceDays * MINUTES_PER_DAY) +(alarm.advanceMonths * MINUTES_PER_30_DAYS)
        val nextDelay: Int
        if (delay > 0 && DateUtil.isPast("${alarm.year}-${alarm.month}-${alarm.day} ${alarm.hour}:${alarm.minute}")) {
            // Minutes elapsed since the start moment, truncated toward zero by TimeUnit.
            val targetTime : Long =TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - DateUtil.parseMillis("${alarm.year}-${alarm.month}-${alarm.day} ${alarm.hour}:${alarm.minute}"))
            val period = delay.toLong()
            // remaining minutes of the current interval, counted from the start time
            nextDelay = (period - targetTime % period).toInt()
        }
        else {
            nextDelay = alarm.time - nowMinutes +(DateUtil.daysBetween(DateUtil.dateOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DAY_OF_MONTH)),DateUtil.dateOf(alarm.year,alarm.month,alarm.day)) * MINUTES_PER_DAY )
        }
        Log.e("updateCommemorationDay6",nextDelay.toString())
        // Arms nothing and returns "" unless the next ring falls within the coming 1439 minutes.
        if (nextDelay !in 1..1439) {
            return  ""
        }
        setAlarmTime(alarm, nextDelay * SECONDS_PER_MINUTE - calendar.get(Calendar.SECOND))
        val nextText = minutesToText(nextDelay)
        if (toastEnabled) {
            Toast.makeText(AppContextHolder.CONTEXT,"重复闹钟，${nextText}后再次响铃", Toast.LENGTH_LONG).show()
        }
        return  nextText
    }

    /**
     * Matching uses the request code and the intent without its extras, so a later call for the
     * same id replaces this alarm whatever state it passes, and FLAG_UPDATE_CURRENT swaps in the
     * new state.
     */
    fun updateCommemorationDay(commemorationDay: CommemorationDay, state: Int, secondsFromNow: Int) {
        Log.e("updateCommemorationDay----5",secondsFromNow.toString())
        val manager = AppContextHolder.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val trigger = System.currentTimeMillis() + secondsToMillis(secondsFromNow)
        Log.e("updateCommemorationDay----6",trigger.toString())
        AlarmManagerCompat.setAlarmClock(manager, trigger, openAppPendingIntent(), commemorationPendingIntent(commemorationDay, state))


    }
    /**
     * Same as updateCommemorationDay, with the birthday's id as request code and the state as an
     * extra.
     */
    fun setBirthdayAlarm(birthday: Birthday, state: Int, secondsFromNow: Int) {
        val manager = AppContextHolder.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val trigger = System.currentTimeMillis() + secondsToMillis(secondsFromNow)
        AlarmManagerCompat.setAlarmClock(manager, trigger, openAppPendingIntent(), birthdayPendingIntent(birthday, state))
    }

    /**
     * Seconds from now to 09:00 on the birthday's next return; a lunar birthday returns on the
     * solar date of its lunar month and day (a lunar year's last months fall in the next solar year).
     */
    fun secondsToBirthday(birthday: Birthday): Int {
        val now = Calendar.getInstance()
        // Years are tried in ascending order, so the earliest 09:00 still ahead wins.
        for (year in now.get(Calendar.YEAR) - 1..now.get(Calendar.YEAR) + 1) {
            val next = if (birthday.isLunar) LunarDatePicker.solarOf(year, birthday.month - 1, 0, birthday.day)
                else Calendar.getInstance().apply { set(year, birthday.month - 1, birthday.day) }
            next.set(Calendar.HOUR_OF_DAY, 9); next.set(Calendar.MINUTE, 0); next.set(Calendar.SECOND, 0); next.set(Calendar.MILLISECOND, 0)
            // Rounded up, so the alarm never rings before 09:00 and re-arms for that same 09:00.
            if (next.after(now)) return ((next.timeInMillis - now.timeInMillis + 999) / 1000).toInt()
        }
        // Returns 0 when none of the three candidates lies after now.
        return 0
    }

    fun cancelAlarm(alarm: AlarmItem) {
        val manager = AppContextHolder.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Builds a PendingIntent equal to the armed one, and AlarmManager cancels by that
        // equality.
        manager.cancel(alarmPendingIntent(alarm))
    }

    fun cancelBirthday(birthday: Birthday, state: Int) {
        val manager = AppContextHolder.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The state extra plays no part in matching, so any state cancels the birthday's alarm.
        manager.cancel(birthdayPendingIntent(birthday, state))
    }

    fun cancelCommemorationDay(commemorationDay: CommemorationDay, state: Int) {
        val manager = AppContextHolder.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        manager.cancel(commemorationPendingIntent(commemorationDay, state))
    }

    fun cancelSchedule(schedule: Schedule) {
        val manager = AppContextHolder.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        manager.cancel(schedulePendingIntent(schedule))
    }

    fun cancelNotification(id: Int) {
        // Removes a posted notification by its id; alarms stay armed.
        val manager = AppContextHolder.CONTEXT.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(id)
    }

    fun nextAlarmText(): String {
        val manager = AppContextHolder.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Returns "" when AlarmManager reports no upcoming alarm clock.
        val info = manager.nextAlarmClock ?: return ""
        val triggerTime = info.triggerTime
        val calendar = Calendar.getInstance()
        // Daylight time is judged at the present moment, not at the trigger time.
        val inDaylightTime = TimeZone.getDefault().inDaylightTime(Date())
        var offset = calendar.timeZone.rawOffset
        if (inDaylightTime) offset += TimeZone.getDefault().dstSavings
        calendar.timeInMillis = triggerTime
        val dayOfWeekIndex = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
        val dayText: String = weekDays[dayOfWeekIndex]
        // The UTC trigger is shifted by the zone offset, so secondsToHourMinute receives local
        // wall-clock seconds.
        val timeText = ((triggerTime + offset) / 1000L).toInt().secondsToHourMinute()
        return "$dayText $timeText"
    }

    fun weekDayList(): ArrayList<String> {
        // Hands out the backing list itself, so a caller that changes it also changes weekdayNames
        // and nextAlarmText.
        return weekDays
    }

    fun weekDayBits(): ArrayList<Int> {
        // Returns the backing bit list, ordered Monday to Sunday like weekDayList.
        return weekBits
    }

    fun openAppPendingIntent(): PendingIntent {
        // Builds an activity PendingIntent that opens MainActivity with open_tab set to 1.
        // FLAG_IMMUTABLE marks it unchangeable, which newer Android versions require to be stated.
        val intent = Intent(AppContextHolder.CONTEXT, MainActivity::class.java).apply { putExtra("open_tab", 1) }
        return PendingIntent.getActivity(AppContextHolder.CONTEXT, REQUEST_OPEN_APP, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    fun alarmPendingIntent(alarm: AlarmItem): PendingIntent {
        // The request code is alarm.id, which keeps each alarm's PendingIntent apart from the
        // others.
        val intent = Intent(AppContextHolder.CONTEXT, AlarmReceiver::class.java).apply { putExtra("alarm_id", alarm.id) }
        return PendingIntent.getBroadcast(AppContextHolder.CONTEXT, alarm.id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun birthdayPendingIntent(day: Birthday, state: Int): PendingIntent {
        val intent = Intent(AppContextHolder.CONTEXT, AlarmReceiver::class.java).apply {
            putExtra(BIRTHDAY_ID_KEY, day.id)
            putExtra(BIRTHDAY_STATE_KEY, state)
        }
        return PendingIntent.getBroadcast(AppContextHolder.CONTEXT, day.id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun schedulePendingIntent(alarm: Schedule): PendingIntent {
        val intent = Intent(AppContextHolder.CONTEXT, AlarmReceiver::class.java).apply {
            putExtra(SCHEDULE_ID_EXTRA, alarm.id)
        }
        return PendingIntent.getBroadcast(AppContextHolder.CONTEXT, alarm.id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
    private fun commemorationPendingIntent(day: CommemorationDay, state: Int): PendingIntent {
        val intent = Intent(AppContextHolder.CONTEXT, AlarmReceiver::class.java).apply {
            putExtra(COMMEMORATION_ID_KEY, day.id)
            putExtra(COMMEMORATION_STATE_KEY, state)
            putExtra(COMMEMORATION_NAME_KEY, day.name)
        }
        return PendingIntent.getBroadcast(AppContextHolder.CONTEXT, day.id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Index i in weekBits lines up with index i in weekDays.
     */
    private val weekBits = arrayListOf(FIRST_DAY_BIT, TUESDAY_BIT, WEDNESDAY_BIT,THURSDAY_BIT, FRIDAY_BIT, SATURDAY_BIT, SUNDAY_BIT)
    private val weekDays = arrayListOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

    /**
     * Joins the names of the set bits with spaces in Monday-first order. Example: mask 5 gives the
     * Monday and Wednesday names; mask 0 gives "".
     */
    private fun weekdayNames(mask: Int): String {
        var result = ""
        weekBits.forEachIndexed { index, bit ->
            if (mask and bit != 0) {
                result += weekDays[index] + " "
            }
        }
        return result.trim().trimEnd(' ')
    }

    /**
     * Splits the total into days, hours, minutes and seconds and appends a plural string for each
     * nonzero part, with no separator. Example: 3725 gives 1 hour, 2 minutes, 5 seconds. Zero or
     * negative input gives the zero-minutes string.
     */
    fun formatDuration(seconds: Int): String {
        val days = seconds / SECONDS_PER_DAY
        val hours = (seconds % SECONDS_PER_DAY) / SECONDS_PER_HOUR
        val minutes = (seconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE
        val seconds = seconds % SECONDS_PER_MINUTE
        var result = StringBuilder()
        if (days > 0) {
            var daysString=AppContextHolder.CONTEXT.resources.getQuantityString(R.plurals.days, days, days)
            result.append(String.format(daysString))
        }
        if (hours > 0) {
            var hoursString=AppContextHolder.CONTEXT.resources.getQuantityString(R.plurals.hours, hours, hours)
            result.append(String.format(hoursString))
        }
        if (minutes > 0) {
            var minutesString=AppContextHolder.CONTEXT.resources.getQuantityString(R.plurals.minutes, minutes, minutes)
            result.append(String.format(minutesString))
        }
        if (seconds > 0) {
            var secondsString=AppContextHolder.CONTEXT.resources.getQuantityString(R.plurals.seconds, seconds, seconds)
            result.append(String.format(secondsString))
        }
        return result.toString().trim().ifEmpty {
            var minutesString=AppContextHolder.CONTEXT.resources.getQuantityString(R.plurals.minutes, 0, 0)
            String.format(minutesString) }
    }

    fun minutesToText(minutes: Int): String {
        // Minutes are widened to seconds before formatting, so the seconds part is always empty.
        return formatDuration(minutes * SECONDS_PER_MINUTE)
    }

    fun secondsToMillis(seconds: Int): Long {
        // Widens to Long before multiplying, so delays beyond Int range in milliseconds do not
        // overflow.
        return TimeUnit.SECONDS.toMillis(seconds.toLong())
    }

    /**
     * Minutes since local midnight, from 0 to 1439; seconds are dropped, and callers subtract them
     * separately.
     */
    fun currentMinutes(): Int {
        val now = Calendar.getInstance()
        return now.get(Calendar.HOUR_OF_DAY) * MINUTES_PER_HOUR + now.get(Calendar.MINUTE)
    }

    /**
     * Setting the bit first makes the subtraction clear it whether or not it was set: 5 with bit 4
     * gives 1, and 1 with bit 4 also gives 1.
     */
    fun removeWeekBit(mask: Int, bit: Int): Int {
        return addWeekBit(mask, bit) - bit
    }

    fun addWeekBit(mask: Int, bit: Int): Int {
        return mask or bit
    }

    /**
     * Both one-shot values map to the same no-repeat label, and the listed masks are runs of
     * consecutive days, such as 31 = Monday through Friday. Any other mask, single days included,
     * falls back to weekdayNames.
     */
    fun repeatText(repeat: Int): String {
        return when (repeat) {
            REPEAT_TODAY -> "无重复"
            REPEAT_TOMORROW -> "无重复"
            6 -> "周二到周三"
            7 -> "周一到周三"
            14 -> "周二到周四"
            15 -> "周一到周四"
            30 -> "周二到周五"
            31 -> "周一到周五"
            62 -> "周二到周六"
            63 -> "周一到周六"
            126 -> "周二到周日"
            ALL_DAYS -> "每天"
            3 -> "周一到周二"
            12 -> "周三到周四"
            24 -> "周四到周五"
            28 -> "周三到周五"
            48 -> "周五到周六"
            56 -> "周四到周六"
            60 -> "周三到周六"
            96 -> "周六到周日"
            112 -> "周五到周日"
            120 -> "周四到周日"
            124 -> "周三到周日"
            else -> weekdayNames(repeat)
        }
    }
}
