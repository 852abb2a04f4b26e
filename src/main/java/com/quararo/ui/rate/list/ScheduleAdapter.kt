package com.quararo.ui.rate.list

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AlarmStore
import app.alarm.DeleteConfirmDialog
import app.alarm.BirthdayStore
import app.feature.clock.reminder.alarm.birthday.model.Birthday
import app.core.ui.tip.alarm.bean.schedule.DaySchedule
import app.feature.clock.reminder.alarm.AlarmScheduler
import com.quadazo.eeew.pjsha.pancm.dretag.ScheduleActivity
import app.feature.clock.reminder.alarm.schedule.model.Schedule
import com.quadazo.eeew.pjsha.pancm.reminder.ReminderActivity
import com.sc.battery.ysdcws.R

/**
 * The schedule list: each day's date as a header, then that day's schedules (time, note, repeat).
 * Stored birthdays follow under their own header. Tapping a schedule opens it for editing; a long
 * press offers to delete a schedule or a birthday.
 */
class ScheduleAdapter(val activity: Activity) : RecyclerView.Adapter<ScheduleAdapter.Holder>() {

    /** Headers (String) and schedules, in the order shown. */
    private val rows = ArrayList<Any>()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun ボちちガゐゐちゐ(groups: MutableList<DaySchedule>, birthdays: List<Birthday> = emptyList()) {
        rows.clear()
        for (group in groups) {
            rows.add(group.date)
            rows.addAll(group.tempScheduleBeanList)
        }
        if (birthdays.isNotEmpty()) rows.add("生日")
        rows.addAll(birthdays)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = if (rows[position] is String) 0 else 1

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == 0) R.layout.item_schedule_date else R.layout.item_schedule
        return Holder(LayoutInflater.from(activity).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = rows[position]
        if (row is String) {
            holder.itemView.findViewById<TextView>(R.id.schedule_date).text = row
            return
        }
        val schedule = row as? Schedule
        val birthday = row as? Birthday
        holder.itemView.findViewById<TextView>(R.id.schedule_time).text = if (birthday != null) "09:00" else String.format("%02d:%02d", schedule!!.hour, schedule.minute)
        holder.itemView.findViewById<TextView>(R.id.schedule_remark).text = if (birthday != null) "${birthday.name} ${if (birthday.isLunar) "农历" else ""}${birthday.month}月${birthday.day}日" else schedule!!.remark
        holder.itemView.findViewById<TextView>(R.id.schedule_repeat).text = if (birthday != null) "每年" else schedule!!.repeatText
        holder.itemView.setOnClickListener { if (schedule != null) ReminderActivity.start(activity, 1, schedule.id) }
        holder.itemView.setOnLongClickListener {
            DeleteConfirmDialog(activity, if (birthday != null) "删除这个生日？" else "删除这条日程？").apply {
                setOnConfirmListener(object : DeleteConfirmDialog.OnConfirmListener {
                    override fun onConfirm() {
                        if (birthday != null) {
                            BirthdayStore.removeBirthday(birthday)
                            AlarmScheduler.cancelBirthday(birthday, 0)
                        } else {
                            AlarmStore.removeSchedule(schedule!!)
                            AlarmScheduler.cancelSchedule(schedule)
                        }
                        (activity as ScheduleActivity).refreshView()
                    }
                })
            }.show()
            true
        }
    }
}
