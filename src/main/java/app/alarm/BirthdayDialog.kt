/*
 * Shows a bottom-anchored dialog that cannot be cancelled, for picking a birthday with a
 * LunarDatePicker. It starts from the constructor's year, month and day and from the lunar and
 * hide-year flags. onCreate sets the layout and window, then setupViews binds the views, loads the
 * date into the picker and wires the two checkboxes and the date-change listener. Each picker
 * change writes year, month and day back into the fields so the today label can follow. The
 * confirm button hands the picked date, with a 1-based month, and both checkbox states to the
 * OnConfirmListener.
 */
package app.alarm

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView

import com.lorrador.widget.CalendarDate
import com.lorrador.widget.LunarDatePicker
import com.sc.battery.ysdcws.R

import java.util.Calendar

import app.util.DateUtil
import app.util.ToastUtils

/**
 * 功能：生日设置
 */
class BirthdayDialog(

        activity: Activity, private var isLunar: Boolean = false, private var isYearHidden: Boolean = false,
        private var year: Int, private var month: Int, private var day: Int
) : Dialog(activity, R.style.xeleqg_dtbycls_conps) {
    private var lunarBox: CheckBox? = null
    private var hideYearBox: CheckBox? = null
    private var datePicker: LunarDatePicker? = null
    private var todayLabel: TextView? = null
    var listener: OnConfirmListener? = null
    /**
     * Captured once when the dialog object is built, so the today label compares against that day
     * even if the dialog stays open past midnight.
     */
    private val today = Calendar.getInstance()
    val hostActivity: Activity = activity
    /**
     * Handles both buttons; setupViews attaches a separate instance to each.
     */
    inner class ClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            when (v.id) {
                R.id.jwsuo_gorfisy_cowhmvd -> this@BirthdayDialog.dismiss()
                R.id.cnqj_krwlosj -> {
                    // Reads the picker's current date at click time rather than the year, month
                    // and day fields, so the result follows what the picker shows.
                    val calendarData = datePicker!!.calendarData
                    val mCalendar = calendarData.calendar
                    // With no listener set, the confirm button only closes the dialog.
                    if (listener != null) {
                        // 隐藏年份时不校验未来日期
                        if (hideYearBox!!.isChecked) {
                            listener!!.onConfirm(lunarBox!!.isChecked, hideYearBox!!.isChecked, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH))
                        } else {
                            // Builds an unpadded year-month-day string, so 5 March 2024 becomes
                            // 2024-3-5; the month gets +1 because Calendar months start at 0.
                            if (DateUtil.isValidDate(mCalendar.get(Calendar.YEAR).toString() + "-" + (mCalendar.get(Calendar.MONTH) + 1) + "-" + mCalendar.get(Calendar.DAY_OF_MONTH))) {
                                listener!!.onConfirm(lunarBox!!.isChecked, hideYearBox!!.isChecked, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH))
                            } else {
                                ToastUtils. show("\u4e0d\u80fd\u8f93\u5165\u672a\u6765\u7684\u65e5\u671f")
                            }
                        }
                    }
                    // Runs after either branch, so the dialog also closes after the toast.
                    this@BirthdayDialog.dismiss()
                }
            }
        }
    }
    interface OnConfirmListener {
        fun onConfirm(isLunar: Boolean, isYearHidden: Boolean, year: Int, month: Int, day: Int)
    }

    fun setOnConfirmListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    /**
     * Must run after setContentView, since the view lookups and the non-null assertions below
     * depend on the inflated layout.
     */
    private fun setupViews() {
        lunarBox = findViewById(R.id.hgse_gtug)
        hideYearBox = findViewById(R.id.omld_wjltzlv_dktj)
        datePicker = findViewById(R.id.tnab_hwhe)
        todayLabel = findViewById(R.id.ozzdwr_ddvgrw)
        findViewById<View>(R.id.jwsuo_gorfisy_cowhmvd).setOnClickListener(ClickListener())
        findViewById<View>(R.id.cnqj_krwlosj).setOnClickListener(ClickListener())
        val cal = Calendar.getInstance()
        // month is 1-based, while Calendar months start at 0, so 3 sets
        // Calendar.MARCH. A lenient Calendar rolls an overlong day forward, so day 31 with month 2
        // lands in March.
        cal.set(year, month - 1, day)
        if (isLunar) {
            datePicker!!.setDateWithFlag(CalendarDate(cal), false)
        } else {
            datePicker!!.setCalendar(cal)
        }
        lunarBox!!.isChecked = isLunar
        hideYearBox!!.isChecked = isYearHidden
        // INVISIBLE hides the year column but keeps its space, so the other columns do not shift
        // when the box is toggled.
        if (isYearHidden) {
            datePicker!!.setNumberPickerYearVisibility(View.INVISIBLE)
        } else {
            datePicker!!.setNumberPickerYearVisibility(View.VISIBLE)
        }
        updateTodayVisibility()
        lunarBox!!.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                datePicker!!.enableLunar()
            } else {
                datePicker!!.disableLunar()
            }
        }
        hideYearBox!!.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                datePicker!!.setNumberPickerYearVisibility(View.INVISIBLE)
            } else {
                datePicker!!.setNumberPickerYearVisibility(View.VISIBLE)
            }
        }
        // Converts the picker's 0-based month back to the 1-based form that the fields and
        // updateTodayVisibility use.
        datePicker!!.setOnDateChangedListener { mCalendarData ->
            val mCalendar = mCalendarData.calendar
            year = mCalendar.get(Calendar.YEAR)
            month = mCalendar.get(Calendar.MONTH) + 1
            day = mCalendar.get(Calendar.DAY_OF_MONTH)
            updateTodayVisibility()
        }
    }

    private fun updateTodayVisibility() {
        // Matches only when all three parts equal the captured today; for example, month 3 matches
        // a today whose Calendar.MONTH is 2.
        if (year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) + 1 && day == today.get(Calendar.DAY_OF_MONTH)) {
            if (todayLabel != null) {
                todayLabel!!.visibility = View.VISIBLE
            }
        } else {
            if (todayLabel != null) {
                todayLabel!!.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rdwtu_vziqhnp)
        // Touching outside and the back key are both ignored, so only the two buttons close the
        // dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = window
        // Sets the window's layout attributes for a dialog anchored at the bottom, as wide as the
        // screen and as tall as its content.
        val layoutParams = window!!.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        setupViews()
    }

}
