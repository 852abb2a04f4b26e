package com.quadazo.eeew.pjsha.pancm.dretag

import android.app.Activity
import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.icu.util.ChineseCalendar
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AlarmStore
import app.feature.clock.reminder.alarm.AlarmScheduler
import com.lorrador.widget.LunarDatePicker
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ScheduleJobTest {

    /** Starts the activity [from] just asked for, as Android would, and hands back its controller. */
    private fun <T : Activity> next(from: Activity, type: Class<T>) =
        Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().also { AppHost.idle() }

    /** Opens the repeat screen from [edit], picks [choice] and hands it back. */
    private fun pickRepeat(edit: Activity, choice: Int) {
        edit.findViewById<View>(R.id.reminder_repeat).performClick()
        val repeat = next(edit, com.quadazo.eeew.pjsha.pancm.reminder.RepeatSettingActivity::class.java).get()
        repeat.findViewById<RadioButton>(choice).performClick()
        AppHost.idle()
        repeat.findViewById<View>(R.id.bfkbkvo_kefohb_hgfi).performClick()
        shadowOf(edit).receiveResult(repeat.intent, shadowOf(repeat).resultCode, shadowOf(repeat).resultIntent)
    }

    @Test
    fun addADailyScheduleWithANoteAndAReminder() {
        val server = AppHost.startServer()
        val main = AppHost.homeTab("日程")
        main.findViewById<View>(R.id.schedule_tab_open).performClick()
        val listController = next(main, ScheduleActivity::class.java)
        val list = listController.get()
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.yonc_dqdpmof).visibility)

        list.findViewById<View>(R.id.bfkbkvo_kefohb_hgfi).performClick()
        val edit = next(list, com.quadazo.eeew.pjsha.pancm.reminder.ReminderActivity::class.java).get()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        edit.findViewById<View>(R.id.reminder_date).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        edit.findViewById<View>(R.id.reminder_time).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(9, 0)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The note: a 36-character note is held at 30.
        edit.findViewById<View>(R.id.reminder_remark).performClick()
        val remarks = next(edit, com.quadazo.eeew.pjsha.pancm.reminder.RemarksActivity::class.java).get()
        remarks.findViewById<EditText>(R.id.gazym_vlvfwlm).setText("带上身份证去银行办理业务".repeat(3))
        assertEquals("30/30", remarks.findViewById<TextView>(R.id.tqnmtp_ydbq).text.toString())
        remarks.findViewById<View>(R.id.bftkwo_wzqgwq).performClick()
        shadowOf(edit).receiveResult(remarks.intent, shadowOf(remarks).resultCode, shadowOf(remarks).resultIntent)
        // Daily repeat.
        pickRepeat(edit, R.id.ryxb_kclhmfd)
        // A 5-minute reminder, ticked by hand.
        edit.findViewById<View>(R.id.reminder_remind).performClick()
        val remind = next(edit, com.quadazo.eeew.pjsha.pancm.reminder.ReminderSettingActivity::class.java).get()
        // The custom option's picker, cancelled, leaves the first option chosen again.
        remind.findViewById<CheckBox>(R.id.jmfrq_yseg_umge).apply { isPressed = true; performClick(); isPressed = false }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.esoj_jecwarr).performClick()
        assertTrue(remind.findViewById<CheckBox>(R.id.obdgt_ttqepdw).isChecked)
        remind.findViewById<CheckBox>(R.id.wxxk_nzbdyxg).apply { isPressed = true; performClick(); isPressed = false }
        remind.findViewById<View>(R.id.bfkbkvo_kefohb_hgfi).performClick()
        shadowOf(edit).receiveResult(remind.intent, shadowOf(remind).resultCode, shadowOf(remind).resultIntent)
        assertEquals("09:00", edit.findViewById<TextView>(R.id.reminder_time).text.toString())
        assertEquals("每天", edit.findViewById<TextView>(R.id.reminder_repeat).text.toString())
        assertEquals("提前5分钟", edit.findViewById<TextView>(R.id.reminder_remind).text.toString())

        edit.findViewById<View>(R.id.bfkbkvo_kefohb_hgfi).performClick()
        assertTrue(edit.isFinishing)
        listController.pause().stop().restart().start().resume()
        AppHost.idle()
        val saved = AlarmStore.getSchedules().single()
        assertEquals(30, saved.remark.length)
        val shown = AppHost.texts(list.window.decorView)
        assertTrue(shown.toString(), shown.contains(saved.date()) && shown.contains("09:00") && shown.contains(saved.remark))
        // The alarm manager holds the reminder at 08:55 tomorrow.
        val at = (tomorrow.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 55); set(Calendar.SECOND, 0) }
        val alarms = shadowOf(main.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = alarms.scheduledAlarms.last()
        assertTrue(Math.abs(at.timeInMillis - alarm.triggerAtTime) < 2000)

        // A second schedule the day after (past the add button's double-tap guard) lists under its own date.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        list.findViewById<View>(R.id.bfkbkvo_kefohb_hgfi).performClick()
        val second = next(list, com.quadazo.eeew.pjsha.pancm.reminder.ReminderActivity::class.java).get()
        second.findViewById<View>(R.id.reminder_date).performClick()
        tomorrow.add(Calendar.DAY_OF_MONTH, 1)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Every week: the edit screen names it at once.
        pickRepeat(second, R.id.ovtuw_kfjqkl)
        assertTrue(second.findViewById<TextView>(R.id.reminder_repeat).text.toString(), second.findViewById<TextView>(R.id.reminder_repeat).text.startsWith("每1周"))
        second.findViewById<View>(R.id.bfkbkvo_kefohb_hgfi).performClick()
        listController.pause().stop().restart().start().resume()
        AppHost.idle()
        val later = AlarmStore.getSchedules().single { it.id != saved.id }
        assertTrue(AppHost.texts(list.window.decorView).containsAll(listOf(saved.date(), later.date())))
        // Deleting the first, from its edit screen, drops it and its pending alarm.
        val rows = list.findViewById<RecyclerView>(R.id.gdseek_hxcvl)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.schedule_remark)?.text == saved.remark }.performClick()
        val editAgain = next(list, com.quadazo.eeew.pjsha.pancm.reminder.ReminderActivity::class.java).get()
        editAgain.findViewById<View>(R.id.reminder_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bswywx_amfrd_xixd).performClick()
        assertEquals(listOf(later.id), AlarmStore.getSchedules().map { it.id })
        assertTrue(alarms.scheduledAlarms.none { shadowOf(it.operation).savedIntent.getIntExtra(AlarmScheduler.SCHEDULE_ID_EXTRA, -1) == saved.id })
        // The list's other buttons: a birthday (today) gets stored with its alarm; all schedules marked done.
        list.findViewById<View>(R.id.schedule_birthday).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cnqj_krwlosj).performClick()
        assertTrue(app.alarm.BirthdayStore.loadBirthdays().size == 1 && alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.hasExtra(AlarmScheduler.BIRTHDAY_ID_KEY) })
        // A lunar birthday, 1990 八月十五, keeps its lunar date and rings at 09:00 on the next 八月十五.
        list.findViewById<View>(R.id.schedule_birthday).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<CheckBox>(R.id.hgse_gtug).performClick()
        val picker = dialog.findViewById<LunarDatePicker>(R.id.tnab_hwhe)
        val pick = picker.javaClass.getDeclaredMethod("onPicked").apply { isAccessible = true }
        for ((i, name) in listOf("1990", "八月", "十五").withIndex()) (picker.getChildAt(i) as NumberPicker).apply { value = displayedValues.indexOf(name) + 1; pick.invoke(picker) }
        dialog.findViewById<View>(R.id.cnqj_krwlosj).performClick()
        val lunar = app.alarm.BirthdayStore.loadBirthdays().last()
        assertEquals(listOf(1990, 8, 15, true), listOf(lunar.year, lunar.month, lunar.day, lunar.isLunar))
        fun birthdayAlarms(id: Int) = alarms.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.getIntExtra(AlarmScheduler.BIRTHDAY_ID_KEY, -1) == id }
        val ring = ChineseCalendar().apply { timeInMillis = birthdayAlarms(lunar.id).single().triggerAtTime }
        assertEquals(listOf(7, 15, 9, 0), listOf(ring.get(ChineseCalendar.MONTH), ring.get(ChineseCalendar.DAY_OF_MONTH), ring.get(ChineseCalendar.HOUR_OF_DAY), ring.get(ChineseCalendar.MINUTE)))
        val now = System.currentTimeMillis()
        assertTrue(ring.timeInMillis > now && (ring.clone() as ChineseCalendar).apply { add(ChineseCalendar.EXTENDED_YEAR, -1) }.timeInMillis < now)
        // Both birthdays list; a long press deletes one with its alarm.
        AppHost.idle()
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.schedule_remark)?.text == "生日 农历8月15日" }
        row.performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.pssazgw_grohp_qfapcxw).performClick()
        assertTrue(app.alarm.BirthdayStore.loadBirthdays().none { it.id == lunar.id } && birthdayAlarms(lunar.id).isEmpty())
        assertEquals(1, app.alarm.BirthdayStore.loadBirthdays().size)
        list.findViewById<View>(R.id.schedule_all_done).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mfnqv_xvcwjj).performClick()
        assertTrue(AlarmStore.getSchedules().all { it.isDone })
        server.stop()
    }
}
