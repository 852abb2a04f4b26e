package com.lorrador.widget

import android.content.Context
import android.icu.util.ChineseCalendar
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar

/**
 * Year, month and day wheels that show either the Gregorian date or the same day in the Chinese
 * lunar calendar (leap months included, through ICU's ChineseCalendar). Whatever it shows, the
 * picked date is handed out as a Gregorian calendar.
 */
class LunarDatePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface OnDateChangedListener {
        fun onDateChanged(calendarData: CalendarDate)
    }

    private val yearPicker = NumberPicker(context)
    private val monthPicker = NumberPicker(context)
    private val dayPicker = NumberPicker(context)
    private var lunar = false
    /** The lunar months of the shown lunar year, as (month, isLeap). */
    private var lunarMonths = listOf<Pair<Int, Int>>()
    private var listener: OnDateChangedListener? = null

    var calendarData: CalendarDate = CalendarDate(Calendar.getInstance())
        private set

    init {
        orientation = HORIZONTAL
        for (picker in listOf(yearPicker, monthPicker, dayPicker)) {
            picker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            picker.setOnValueChangedListener { _, _, _ -> onPicked() }
            addView(picker, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        show()
    }

    fun setCalendar(calendar: Calendar) = setDateWithFlag(CalendarDate(calendar), true)

    /** isGregorian false shows the date in the lunar calendar. */
    fun setDateWithFlag(date: CalendarDate, isGregorian: Boolean) {
        calendarData = CalendarDate(date.calendar.clone() as Calendar)
        lunar = !isGregorian
        show()
    }

    fun enableLunar() {
        lunar = true
        show()
    }

    fun disableLunar() {
        lunar = false
        show()
    }

    fun setNumberPickerYearVisibility(visibility: Int) {
        yearPicker.visibility = visibility
    }

    fun setOnDateChangedListener(listener: OnDateChangedListener?) {
        this.listener = listener
    }

    private fun fill(picker: NumberPicker, count: Int, value: Int, names: Array<String>?) {
        picker.displayedValues = null
        picker.minValue = 1
        picker.maxValue = count
        picker.displayedValues = names
        picker.value = value
    }

    private fun show() {
        val c = calendarData.calendar
        fill(yearPicker, MAX_YEAR - MIN_YEAR + 1, c.get(Calendar.YEAR) - MIN_YEAR + 1, Array(MAX_YEAR - MIN_YEAR + 1) { "${MIN_YEAR + it}" })
        if (!lunar) {
            fill(monthPicker, 12, c.get(Calendar.MONTH) + 1, Array(12) { "${it + 1}月" })
            val days = c.getActualMaximum(Calendar.DAY_OF_MONTH)
            fill(dayPicker, days, c.get(Calendar.DAY_OF_MONTH), Array(days) { "${it + 1}日" })
            return
        }
        val cc = ChineseCalendar().apply { timeInMillis = c.timeInMillis }
        yearPicker.value = cc.get(ChineseCalendar.EXTENDED_YEAR) - LUNAR_YEAR_OFFSET - MIN_YEAR + 1
        lunarMonths = monthsOf(cc.get(ChineseCalendar.EXTENDED_YEAR))
        val month = lunarMonths.indexOf(cc.get(ChineseCalendar.MONTH) to cc.get(ChineseCalendar.IS_LEAP_MONTH)) + 1
        fill(monthPicker, lunarMonths.size, month, Array(lunarMonths.size) {
            (if (lunarMonths[it].second == 1) "闰" else "") + MONTH_NAMES[lunarMonths[it].first] + "月"
        })
        val days = cc.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)
        fill(dayPicker, days, cc.get(ChineseCalendar.DAY_OF_MONTH), Array(days) { dayName(it + 1) })
    }

    private fun monthsOf(extendedYear: Int): List<Pair<Int, Int>> {
        val cc = ChineseCalendar()
        cc.clear()
        cc.set(ChineseCalendar.EXTENDED_YEAR, extendedYear)
        cc.set(ChineseCalendar.MONTH, 0)
        cc.set(ChineseCalendar.IS_LEAP_MONTH, 0)
        cc.set(ChineseCalendar.DAY_OF_MONTH, 1)
        val months = ArrayList<Pair<Int, Int>>()
        while (cc.get(ChineseCalendar.EXTENDED_YEAR) == extendedYear) {
            months.add(cc.get(ChineseCalendar.MONTH) to cc.get(ChineseCalendar.IS_LEAP_MONTH))
            cc.add(ChineseCalendar.MONTH, 1)
        }
        return months
    }

    private fun onPicked() {
        val year = MIN_YEAR + yearPicker.value - 1
        val picked = Calendar.getInstance()
        if (!lunar) {
            picked.set(year, monthPicker.value - 1, 1)
            picked.set(Calendar.DAY_OF_MONTH, minOf(dayPicker.value, picked.getActualMaximum(Calendar.DAY_OF_MONTH)))
        } else {
            val months = monthsOf(year + LUNAR_YEAR_OFFSET)
            // A leap month missing from the new year falls back to the month of the same number.
            val wanted = lunarMonths.getOrNull(monthPicker.value - 1) ?: months[0]
            val month = if (wanted in months) wanted else wanted.first to 0
            picked.timeInMillis = solarOf(year, month.first, month.second, dayPicker.value).timeInMillis
        }
        calendarData = CalendarDate(picked)
        show()
        listener?.onDateChanged(calendarData)
    }

    companion object {
        const val MIN_YEAR = 1901
        const val MAX_YEAR = 2099
        /** ChineseCalendar's EXTENDED_YEAR of the lunar year that begins in Gregorian year 0. */
        const val LUNAR_YEAR_OFFSET = 2637
        private val MONTH_NAMES = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
        private val DIGITS = arrayOf("", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十")

        /**
         * The Gregorian date of a lunar day: the lunar year by the Gregorian year it begins in, its
         * 0-based month and leap flag; a day past the month's end falls on its last day.
         */
        fun solarOf(year: Int, month: Int, isLeap: Int, day: Int): Calendar {
            val cc = ChineseCalendar()
            cc.clear()
            cc.set(ChineseCalendar.EXTENDED_YEAR, year + LUNAR_YEAR_OFFSET)
            cc.set(ChineseCalendar.MONTH, month)
            cc.set(ChineseCalendar.IS_LEAP_MONTH, isLeap)
            cc.set(ChineseCalendar.DAY_OF_MONTH, 1)
            cc.set(ChineseCalendar.DAY_OF_MONTH, minOf(day, cc.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)))
            return Calendar.getInstance().apply { timeInMillis = cc.timeInMillis }
        }

        fun dayName(day: Int): String = when {
            day <= 10 -> "初" + DIGITS[day]
            day < 20 -> "十" + DIGITS[day - 10]
            day == 20 -> "二十"
            day < 30 -> "廿" + DIGITS[day - 20]
            else -> "三十"
        }
    }
}
