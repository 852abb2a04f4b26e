/*
 * Saves alarm and schedule lists as JSON strings through ConfigReader, one key for each kind.
 * Every change reloads the whole list, edits it in memory and writes the whole list back, so the
 * object keeps no state between calls. Items are matched only by id, and adding first drops any
 * entries with that id, so each id ends up stored once. Objects returned by the getters are fresh
 * copies from the latest load, so editing them changes nothing until they are passed back in.
 */
package app.alarm

import android.text.TextUtils
import app.feature.clock.reminder.alarm.schedule.model.Schedule
import app.util.ConfigReader
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

// Alarms are persisted as a JSON list under the "ddnz_alarm" key.
object AlarmStore {
    @JvmStatic
    fun loadAlarms(): ArrayList<AlarmItem> {
        val alarmStr = ConfigReader.getString("ddnz_alarm")
        // A missing or empty value gives a new empty list without calling Gson.
        if (TextUtils.isEmpty(alarmStr)) return ArrayList()
        // The anonymous TypeToken subclass keeps the element type, so Gson builds AlarmItem
        // objects rather than generic maps.
        val listType = object : TypeToken<List<AlarmItem>>() {}.type
        return Gson().fromJson<ArrayList<AlarmItem>>(alarmStr, listType)
    }

    private fun saveAlarms(list: MutableList<AlarmItem>) {
        // An empty list is written as an empty value, which loadAlarms then reads back as a new
        // empty list.
        if (list.isEmpty()) {
            ConfigReader.putString("ddnz_alarm", "")
        } else {
            ConfigReader.putString("ddnz_alarm", Gson().toJson(list))
        }
    }

    fun addAlarm(alarmItem: AlarmItem) {
        val list = loadAlarms()
        var i = 0
        while (i < list.size) {
            if (list[i].id == alarmItem.id) {
                list.removeAt(i)
                // Stepping back after removeAt rechecks the slot the next element shifted into;
                // with ids [5, 5, 7] and id 5, both 5s are removed and 7 stays.
                i--
            }
            i++
        }
        // The new or replacing alarm always goes to the end of the list.
        list.add(alarmItem)
        saveAlarms(list)
    }

    fun updateAlarm(alarmItem: AlarmItem) {
        val list = loadAlarms()
        for (i in list.indices) {
            // Every entry with a matching id gets the fields copied, but its id is kept; if
            // nothing matches, the list is saved unchanged and nothing is added.
            if (list[i].id == alarmItem.id) {
                list[i].hour = alarmItem.hour
                list[i].minute = alarmItem.minute
                list[i].isEnabled = alarmItem.isEnabled
                list[i].repeat = alarmItem.repeat
                list[i].label = alarmItem.label
                list[i].sound = alarmItem.sound
                list[i].vibrate = alarmItem.vibrate
                list[i].snooze = alarmItem.snooze
            }
        }
        saveAlarms(list)
    }

    fun removeDisabled() {
        val list = loadAlarms()
        var i = 0
        while (i < list.size) {
            val alarmItem = list[i]
            if (!alarmItem.isEnabled) {
                list.removeAt(i)
                i--
            }
            i++
        }
        saveAlarms(list)
    }

    /**
     * Returns the first match only, or null when no stored alarm has this id.
     */
    fun getAlarmById(id: Int): AlarmItem? {
        val list = loadAlarms()
        for (i in list.indices) {
            if (list[i].id == id) {
                return list[i]
            }
        }
        return null
    }

    fun removeAlarm(alarmItem: AlarmItem) {
        val list = loadAlarms()
        var i = 0
        while (i < list.size) {
            // Only the id is compared, so the other fields of the argument do not matter.
            if (list[i].id == alarmItem.id) {
                list.removeAt(i)
                i--
            }
            i++
        }
        saveAlarms(list)
    }

    // Schedules are kept the same way, as a JSON list under "ddnz_schedule".
    @JvmStatic
    fun getSchedules(): ArrayList<Schedule> {
        val scheduleStr = ConfigReader.getString("ddnz_schedule")
        if (TextUtils.isEmpty(scheduleStr)) return ArrayList()
        val listType = object : TypeToken<List<Schedule>>() {}.type
        return Gson().fromJson<ArrayList<Schedule>>(scheduleStr, listType)
    }

    private fun saveSchedules(list: MutableList<Schedule>) {
        ConfigReader.putString("ddnz_schedule", if (list.isEmpty()) "" else Gson().toJson(list))
    }

    /** Replaces any schedule with the same id. */
    fun addSchedule(schedule: Schedule) {
        val list = getSchedules()
        // Works like the index loop in addAlarm, dropping every entry with this id before the
        // append.
        list.removeAll { it.id == schedule.id }
        list.add(schedule)
        saveSchedules(list)
    }

    fun getScheduleById(id: Int): Schedule? = getSchedules().firstOrNull { it.id == id }

    fun removeSchedule(schedule: Schedule) {
        val list = getSchedules()
        list.removeAll { it.id == schedule.id }
        saveSchedules(list)
    }
}
