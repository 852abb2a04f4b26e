package com.quadazo.eeew.pjsha.pancm.reminder

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.alarm.AlarmStore
import app.alarm.CustomCategoryDialog
import app.alarm.ScheduleDeleteDialog
import app.feature.clock.reminder.alarm.AlarmScheduler
import app.feature.clock.reminder.alarm.schedule.model.Schedule
import app.util.ClickBinder
import app.util.DateUtil
import app.util.common.LayoutHelper
import com.app.core.data.model.category.bean.CategorySetting
import com.quadazo.eeew.base.BaseActivity
import com.quadazo.eeew.feature.schedule.data.model.ReminderItem
import com.sc.battery.ysdcws.R
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Calendar

/**
 * Adds (type 0) or edits (type 1) the schedule with the given id: date, time, note, repeat rule and
 * reminder offsets, each but the first two through its own screen. Saving stores the schedule and
 * posts "addSchedule", on which the schedule list sets the alarms.
 */
class ReminderActivity : BaseActivity() {

    companion object {
        const val REQUEST_REMARK = 1
        const val REQUEST_REPEAT = 2
        const val REQUEST_REMIND = 3

        fun start(activity: Activity, type: Int, id: Int) {
            activity.startActivity(Intent(activity, ReminderActivity::class.java).putExtra("type", type).putExtra("id", id))
        }
    }

    private lateinit var schedule: Schedule
    private var isNew = true

    override fun setLayoutId(): Int {
        return R.layout.activity_reminder
    }

    override fun initView(savedInstanceState: Bundle?) {
        LayoutHelper.bindLayout(this, findViewById(R.id.ywqr_tiitbv_rill))
        LayoutHelper.setLightStatusBar(this, true)
        val id = intent.getIntExtra("id", 0)
        val saved = AlarmStore.getScheduleById(id)
        isNew = intent.getIntExtra("type", 0) == 0 || saved == null
        schedule = saved ?: AlarmScheduler.newSchedule().apply {
            this.id = id
            hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) % 24
        }
        findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).text = if (isNew) "新建日程" else "编辑日程"
        findViewById<TextView>(R.id.bfkbkvo_kefohb_hgfi).text = " 保存 "
        findViewById<View>(R.id.fsxbd_zjyfwy_dmiywem).setOnClickListener { finish() }
        findViewById<View>(R.id.reminder_date).setOnClickListener {
            DatePickerDialog(this, { _, year, month, day ->
                schedule.year = year
                schedule.month = month + 1
                schedule.day = day
                render()
            }, schedule.year, schedule.month - 1, schedule.day).show()
        }
        findViewById<View>(R.id.reminder_time).setOnClickListener {
            TimePickerDialog(this, { _, hour, minute ->
                schedule.hour = hour
                schedule.minute = minute
                render()
            }, schedule.hour, schedule.minute, true).show()
        }
        findViewById<View>(R.id.reminder_remark).setOnClickListener {
            RemarksActivity.start(this, REQUEST_REMARK, schedule.remark)
        }
        findViewById<View>(R.id.reminder_repeat).setOnClickListener {
            RepeatSettingActivity.start(this, REQUEST_REPEAT, schedule.recurType, 2, dayOfWeek(), 1)
        }
        findViewById<View>(R.id.reminder_remind).setOnClickListener {
            if (schedule.reminders == null) schedule.reminders = ArrayList()
            ReminderSettingActivity.start(this, REQUEST_REMIND, schedule.reminders)
        }
        findViewById<View>(R.id.reminder_category).setOnClickListener {
            CustomCategoryDialog(this, CategorySetting(schedule.category)).apply {
                callback = object : CustomCategoryDialog.Callback {
                    override fun confirm(categorySetting: CategorySetting) {
                        schedule.category = categorySetting.data
                        render()
                    }
                }
            }.show()
        }
        findViewById<View>(R.id.reminder_delete).visibility = if (isNew) View.GONE else View.VISIBLE
        findViewById<View>(R.id.reminder_delete).setOnClickListener {
            ScheduleDeleteDialog(this).apply {
                replaceListener(object : ScheduleDeleteDialog.OnConfirmListener {
                    override fun onConfirm() {
                        AlarmStore.removeSchedule(schedule)
                        AlarmScheduler.cancelSchedule(schedule)
                        finish()
                    }
                })
            }.show()
        }
        ClickBinder.bind(findViewById(R.id.bfkbkvo_kefohb_hgfi), object : ClickBinder.ClickCallback {
            override fun onClick() {
                save()
            }
        })
        render()
    }

    override fun initData() {
    }

    private fun dayOfWeek(): Int {
        val calendar = Calendar.getInstance()
        calendar.set(schedule.year, schedule.month - 1, schedule.day)
        return calendar.get(Calendar.DAY_OF_WEEK)
    }

    private fun repeatText(): String = when (schedule.recurType) {
        1 -> "每天"
        2 -> "每" + DateUtil.formatRepeat(schedule.repeatMode, dayOfWeek(), schedule.repeatInterval)
        else -> "不重复"
    }

    private fun remindText(): String {
        val items = schedule.reminders ?: return "不提醒"
        if (items.isEmpty()) return "不提醒"
        return items.joinToString(",") {
            when {
                it.type == 1 -> "不提醒"
                it.type == 2 -> "日程发生时"
                it.type == 9 -> "提前" + it.data + arrayOf("分钟", "分钟", "小时", "天")[it.customType.coerceIn(0, 3)]
                it.data % 1440 == 0 -> "提前" + it.data / 1440 + "天"
                it.data % 60 == 0 -> "提前" + it.data / 60 + "小时"
                else -> "提前" + it.data + "分钟"
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun render() {
        findViewById<TextView>(R.id.reminder_date).text = schedule.date() + " " + DateUtil.weekdayName(dayOfWeek())
        findViewById<TextView>(R.id.reminder_time).text = String.format("%02d:%02d", schedule.hour, schedule.minute)
        findViewById<TextView>(R.id.reminder_remark).text = schedule.remark.ifEmpty { "添加备注" }
        findViewById<TextView>(R.id.reminder_repeat).text = repeatText()
        findViewById<TextView>(R.id.reminder_remind).text = remindText()
        findViewById<TextView>(R.id.reminder_category).text = schedule.category.ifEmpty { "添加类别" }
    }

    private fun save() {
        schedule.startYear = schedule.year
        schedule.startMonth = schedule.month
        schedule.startDay = schedule.day
        schedule.startHour = schedule.hour
        schedule.startMinute = schedule.minute
        // Daily repeats every weekday; every-week repeats on the schedule's own weekday.
        schedule.weekMask = when (schedule.recurType) {
            1 -> AlarmScheduler.ALL_DAYS
            2 -> AlarmScheduler.weekDayBits()[(dayOfWeek() + 5) % 7]
            else -> 0
        }
        schedule.repeatText = repeatText()
        schedule.remindText = remindText()
        if (isNew) AlarmScheduler.scheduleId = schedule.id + 1
        AlarmStore.addSchedule(schedule)
        EventBus.getDefault().post("addSchedule")
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_REMARK -> schedule.remark = data.getStringExtra("remarkString") ?: ""
            REQUEST_REPEAT -> {
                schedule.recurType = data.getIntExtra("repeatSettingState", 0)
                if (schedule.recurType == 2) { schedule.repeatMode = 2; schedule.repeatInterval = 1 }
            }
            REQUEST_REMIND -> @Suppress("UNCHECKED_CAST")
                schedule.reminders = ArrayList(data.getSerializableExtra("remindSettingList") as List<ReminderItem>)
        }
        render()
    }
}
