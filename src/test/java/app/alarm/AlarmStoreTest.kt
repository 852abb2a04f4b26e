package app.alarm

import app.feature.clock.reminder.alarm.AlarmScheduler
import com.quadazo.eeew.feature.schedule.data.model.ReminderItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlarmStoreTest {

    @Test
    fun schedulesAndAlarmsComeBackAsStored() {
        val first = AlarmScheduler.newSchedule().apply { id = 1; remark = "交房租"; reminders = arrayListOf(ReminderItem(9, 2, 2)); recurType = 2 }
        val second = AlarmScheduler.newSchedule().apply { id = 2; hour = 9 }
        AlarmStore.addSchedule(first)
        AlarmStore.addSchedule(second)
        assertEquals(listOf(first, second), AlarmStore.getSchedules())
        // Adding under an existing id replaces it; removing drops only that id.
        AlarmStore.addSchedule(first.copy(remark = "改"))
        assertEquals("改", AlarmStore.getScheduleById(1)!!.remark)
        AlarmStore.removeSchedule(second)
        assertNull(AlarmStore.getScheduleById(2))
        AlarmStore.removeSchedule(first)
        assertEquals(0, AlarmStore.getSchedules().size)

        val alarm = AlarmItem(5, 7, 30, true, 31, "起床", "", true, false)
        AlarmStore.addAlarm(alarm)
        AlarmStore.updateAlarm(alarm.copy(isEnabled = false))
        assertEquals(alarm.copy(isEnabled = false), AlarmStore.getAlarmById(5))
        AlarmStore.removeDisabled()
        assertNull(AlarmStore.getAlarmById(5))
    }
}
