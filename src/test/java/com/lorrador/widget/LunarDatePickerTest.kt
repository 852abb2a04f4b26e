package com.lorrador.widget

import android.widget.NumberPicker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class LunarDatePickerTest {

    @Test
    fun lunarWheelsShowAndPickTheLunarDay() {
        val picker = LunarDatePicker(RuntimeEnvironment.getApplication())
        val wheels = (0 until 3).map { picker.getChildAt(it) as NumberPicker }
        fun shown() = wheels.map { it.displayedValues[it.value - 1] }
        // 2024-02-10 is the first day of the first lunar month of 2024.
        picker.setCalendar(Calendar.getInstance().apply { set(2024, Calendar.FEBRUARY, 10) })
        picker.enableLunar()
        assertEquals(listOf("2024", "正月", "初一"), shown())
        // Lunar 2023 has a leap second month; its first day is 2023-03-22.
        var picked: Calendar? = null
        picker.setOnDateChangedListener { picked = it.calendar }
        picker.setDateWithFlag(CalendarDate(Calendar.getInstance().apply { set(2023, Calendar.MARCH, 1) }), false)
        val leap = wheels[1].displayedValues.indexOf("闰二月") + 1
        wheels[1].value = leap
        wheels[2].value = 1
        // NumberPicker reports only user scrolls; a pick is a value change the picker hears.
        picker.javaClass.getDeclaredMethod("onPicked").apply { isAccessible = true }.invoke(picker)
        assertEquals(listOf(2023, Calendar.MARCH, 22), listOf(picked!!.get(Calendar.YEAR), picked!!.get(Calendar.MONTH), picked!!.get(Calendar.DAY_OF_MONTH)))
        picker.disableLunar()
        assertEquals(listOf("2023", "3月", "22日"), shown())
    }
}
