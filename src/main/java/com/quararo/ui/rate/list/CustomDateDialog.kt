/*
 * Shows a bottom-anchored dialog where the user picks a unit from three radio buttons and a count
 * from a NumberPicker, then reports the pair to an OnSelectButtonListener. onCreate inflates the
 * layout and calls initView, which caches the views, applies the starting unit and value from the
 * constructor, and wires the radio group and both buttons. Each radio change goes through
 * initNumberPicker, which keeps every button's isSelected flag, bold typeface and the picker range
 * in step. On confirm, ClickListener reads those isSelected flags, not the group's checked id, to
 * choose the type code 1, 2 or 3 it sends.
 */
package com.quararo.ui.rate.list

import android.app.Activity
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RadioGroup
import com.sc.battery.ysdcws.R
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

/**
 * The context must be non-null, or the !! throws before the Dialog is built. customType uses the
 * same codes 1 to 3 that onSelect later reports, and customTime is the picker's starting value.
 */
class CustomDateDialog(
    context: Activity?,
    private val customType: Int = 1,
    private val customTime: Int = 1
) : Dialog(context!!, R.style.xeleqg_dtbycls_conps) {
    private var customDateRadioGroup: RadioGroup? = null
    private var customDateRadioMinutes: RadioButton? = null
    private var customDateRadioHour: RadioButton? = null
    private var customDateRadioDay: RadioButton? = null
    private var customDateSelectTime: NumberPicker? = null
    /**
     * This is public and also set by setOnSelectButtonListener. Set it before the user presses a
     * button, because ClickListener reads it only at click time.
     */
    var listener: OnSelectButtonListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_custom_date)
        // Disabling outside touches and cancelation leaves the two buttons wired in initView as
        // the only way to close the dialog, so the listener always hears either onSelect or cancel
        // unless no unit is selected.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // The window attributes are set after setContentView, and they dock the dialog to the
        // bottom at full screen width.
        window!!.apply {
            attributes.gravity = Gravity.BOTTOM
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        initView()
    }

    /**
     * The three flags mark which unit is active, the typefaces bold it, and max bounds the picker.
     * For example, switching from a value of 200 under 365 to the 59 range ends with max 59, min 1
     * and value 1, because the value is always reset.
     */
    private fun initNumberPicker(
        minuteIsSelected: Boolean,
        hoursIsSelected: Boolean,
        daysIsSelected: Boolean,
        minuteTypeface: Int,
        hourTypeface: Int,
        dayTypeface: Int,
        max: Int
    ) {
        // Only isSelected is written here because the RadioGroup already handles isChecked. The
        // confirm handler relies on this flag alone.
        findViewById<RadioButton>(R.id.tzbk_bkiz).isSelected =
            minuteIsSelected
        findViewById<RadioButton>(R.id.hejuc_gyakcfj).isSelected =
            hoursIsSelected
        findViewById<RadioButton>(R.id.fzuj_nwqafi_zpuza).isSelected =
            daysIsSelected
        findViewById<RadioButton>(R.id.tzbk_bkiz).setTypeface(
            null,
            minuteTypeface
        )
        findViewById<RadioButton>(R.id.hejuc_gyakcfj).setTypeface(
            null,
            hourTypeface
        )
        findViewById<RadioButton>(R.id.fzuj_nwqafi_zpuza).setTypeface(
            null,
            dayTypeface
        )
        customDateSelectTime!!.maxValue = max
        customDateSelectTime!!.minValue = 1
        customDateSelectTime!!.value = 1
    }

    /**
     * This must run after setContentView, or every findViewById here returns null and the later !!
     * calls throw.
     */
    private fun initView() {
        customDateRadioGroup = findViewById(R.id.uaufrzi_rpsr)
        customDateRadioMinutes = findViewById(R.id.tzbk_bkiz)
        customDateRadioHour = findViewById(R.id.hejuc_gyakcfj)
        customDateRadioDay = findViewById(R.id.fzuj_nwqafi_zpuza)
        customDateSelectTime = findViewById(R.id.ovqiqx_mwnyggx)
        findViewById<View>(R.id.esoj_jecwarr).setOnClickListener(ClickListener())
        findViewById<View>(R.id.yicx_llbvcy_sslva).setOnClickListener(ClickListener())
        // Codes 1, 2 and 3 give ranges 1 to 59, 1 to 23 and 1 to 365. Any other code matches no
        // branch, so no button is selected and confirm sends nothing.
        when (customType) {
            1 -> {
                customDateRadioMinutes!!.isSelected = true
                // isChecked is set as well as isSelected so that the group shows the starting
                // unit. The selection flag is what the confirm path reads.
                customDateRadioMinutes!!.isChecked = true
                customDateRadioMinutes!!.setTypeface(null, Typeface.BOLD)
                customDateRadioHour!!.setTypeface(null, Typeface.NORMAL)
                customDateRadioDay!!.setTypeface(null, Typeface.NORMAL)
                customDateSelectTime!!.maxValue = 59
                customDateSelectTime!!.minValue = 1
                customDateSelectTime!!.value = customTime
            }
            2 -> {
                customDateRadioHour!!.isSelected = true
                customDateRadioHour!!.isChecked = true
                customDateRadioMinutes!!.setTypeface(null, Typeface.NORMAL)
                customDateRadioHour!!.setTypeface(null, Typeface.BOLD)
                customDateRadioDay!!.setTypeface(null, Typeface.NORMAL)
                customDateSelectTime!!.maxValue = 23
                customDateSelectTime!!.minValue = 1
                customDateSelectTime!!.value = customTime
            }
            3 -> {
                customDateRadioDay!!.isSelected = true
                customDateRadioDay!!.isChecked = true
                customDateRadioMinutes!!.setTypeface(null, Typeface.NORMAL)
                customDateRadioHour!!.setTypeface(null, Typeface.NORMAL)
                customDateRadioDay!!.setTypeface(null, Typeface.BOLD)
                customDateSelectTime!!.maxValue = 365
                customDateSelectTime!!.minValue = 1
                customDateSelectTime!!.value = customTime
            }
        }
        // This fires only on later changes, so it does not undo the customTime value applied
        // above.
        customDateRadioGroup!!.onCheckedChange { _, checkedId ->
            when (checkedId) {
                R.id.tzbk_bkiz -> {
                    initNumberPicker(
                        true,
                        false,
                        false,
                        Typeface.BOLD,
                        Typeface.NORMAL,
                        Typeface.NORMAL,
                        59
                    )
                }
                R.id.fzuj_nwqafi_zpuza -> {
                    initNumberPicker(
                        false,
                        false,
                        true,
                        Typeface.NORMAL,
                        Typeface.NORMAL,
                        Typeface.BOLD,
                        365
                    )
                }
                R.id.hejuc_gyakcfj -> {
                    initNumberPicker(
                        false,
                        true,
                        false,
                        Typeface.NORMAL,
                        Typeface.BOLD,
                        Typeface.NORMAL,
                        23
                    )
                }
            }
        }
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    /**
     * selectedType uses the same codes as customType, and selectedValue is the picker's value at
     * confirm time.
     */
    interface OnSelectButtonListener {
        fun onSelect(selectedType: Int, selectedValue: Int)
        fun cancel()
    }

    /**
     * The class is inner so that onClick can reach the dialog's findViewById, listener and picker.
     */
    inner class ClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.esoj_jecwarr -> {
                    listener?.cancel()
                    dismiss()
                }
                R.id.yicx_llbvcy_sslva -> {
                    // Without a listener, the confirm button only dismisses the dialog.
                    if (listener != null) {
                        // The branches are tested in order, and the first button whose isSelected
                        // is true decides the type code.
                        when {
                            findViewById<RadioButton>(R.id.tzbk_bkiz).isSelected -> {
                                listener!!.onSelect(
                                    1,
                                    customDateSelectTime!!.value
                                )
                            }
                            findViewById<RadioButton>(R.id.hejuc_gyakcfj).isSelected -> {
                                listener!!.onSelect(
                                    2,
                                    customDateSelectTime!!.value
                                )
                            }
                            findViewById<RadioButton>(R.id.fzuj_nwqafi_zpuza).isSelected -> {
                                listener!!.onSelect(
                                    3,
                                    customDateSelectTime!!.value
                                )
                            }
                        }
                    }
                    dismiss()
                }
            }
        }
    }
}
