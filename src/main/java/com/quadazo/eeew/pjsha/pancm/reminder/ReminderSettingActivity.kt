/*
 * Lets the user choose which reminder offsets apply and hands the choice back to the screen that
 * opened it. A caller passes its list through start, which stores it in the shared companion field
 * and launches this screen for a result. initData ticks a box for each stored item type. The
 * checkbox listeners keep the first option exclusive of the rest, and saving rebuilds that same
 * list from the boxes and returns it under the remindSettingList extra. Leaving by back or by the
 * close icon goes through a confirm dialog and returns no list.
 */
package com.quadazo.eeew.pjsha.pancm.reminder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.sc.battery.ysdcws.R
import com.quadazo.eeew.base.BaseActivity
import com.quararo.ui.rate.list.CustomDateDialog
import com.quadazo.eeew.feature.schedule.data.model.ReminderItem

import app.alarm.SignOutDialog
import app.util.AdController
import app.util.common.LayoutHelper

import java.io.Serializable

class ReminderSettingActivity : BaseActivity() {

    companion object {

        /**
         * Held statically rather than passed in the Intent, so this screen edits the caller's own
         * list object: saving clears and refills that object before the result extra is read. When
         * it is null, nothing is rebuilt and saving just finishes.
         */
        var sharedReminderList: MutableList<ReminderItem>? = null

        /**
         * The list must be set before the activity starts, because initData reads it. requestCode
         * comes back in the caller's onActivityResult.
         */
        fun start(activity: Activity, requestCode: Int, reminderList: MutableList<ReminderItem>?) {

            sharedReminderList = reminderList

            val intent = Intent(activity, ReminderSettingActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private var timePicker: CustomDateDialog? = null
    private var dialog: SignOutDialog? = null
    /**
     * Offset value and unit from the custom picker for option 9. Both start at 1 and are
     * overwritten by a stored type-9 item in initData or by onSelect. They are written into the
     * type-9 ReminderItem on save.
     */
    private var customTime = 1
    private var customType = 1

    /**
     * A new dialog is built on each call. Confirming it finishes without setResult, so the caller
     * gets the default cancelled result and no remindSettingList extra.
     */
    private fun showDialog() {

        dialog = SignOutDialog(this)
        dialog!!.setListener(object : SignOutDialog.OnConfirmListener {
            override fun onConfirm() {
                finish()
            }
        })

        dialog!!.show()
    }

    // Falls back to the first option when no other option is checked
    private fun applyDefaultCheck() {

        // The first option's own box is left out of this check, because it is the box that gets
        // checked when these eight are all clear.
        if (findViewById<CheckBox>(R.id.ddypzwh_utcz).isChecked ||
            findViewById<CheckBox>(R.id.wxxk_nzbdyxg).isChecked ||
            findViewById<CheckBox>(R.id.kvvu_hjwxrv).isChecked ||
            findViewById<CheckBox>(R.id.mefcf_pzdzvt).isChecked ||
            findViewById<CheckBox>(R.id.rbbnzn_nlybjt).isChecked ||
            findViewById<CheckBox>(R.id.nqoqgmp_tcflsrp).isChecked ||
            findViewById<CheckBox>(R.id.fbugwwb_iwmo).isChecked ||
            findViewById<CheckBox>(R.id.jmfrq_yseg_umge).isChecked) {
            return
        }

        // Reached when the user's own uncheck, or a cancelled custom picker, leaves nothing
        // checked, so the first option becomes the selection again.
        findViewById<CheckBox>(R.id.obdgt_ttqepdw).isChecked = true
    }

    // Each checked option adds an item with its type and offset value
    private fun buildReminderList() {

        // Clearing first makes the list mirror only the current boxes. With a null list every add
        // is skipped, and the save handler then finishes without a result.
        sharedReminderList?.clear()

        if (findViewById<CheckBox>(R.id.obdgt_ttqepdw).isChecked) {
            // Type 1 carries -1 in place of an offset.
            sharedReminderList?.add(ReminderItem(1, -1))
        }

        if (findViewById<CheckBox>(R.id.ddypzwh_utcz).isChecked) {
            sharedReminderList?.add(ReminderItem(2, 0))
        }

        if (findViewById<CheckBox>(R.id.wxxk_nzbdyxg).isChecked) {
            sharedReminderList?.add(ReminderItem(3, 5))
        }

        if (findViewById<CheckBox>(R.id.kvvu_hjwxrv).isChecked) {
            sharedReminderList?.add(ReminderItem(4, 10))
        }

        if (findViewById<CheckBox>(R.id.mefcf_pzdzvt).isChecked) {
            sharedReminderList?.add(ReminderItem(5, 30))
        }

        if (findViewById<CheckBox>(R.id.rbbnzn_nlybjt).isChecked) {
            sharedReminderList?.add(ReminderItem(6, 60))
        }

        if (findViewById<CheckBox>(R.id.nqoqgmp_tcflsrp).isChecked) {
            // Worked values: 60 * 24 gives 1440 here, and 60 * 24 * 3 gives 4320 for type 8, on
            // the same scale as the 5, 10, 30 and 60 above.
            sharedReminderList?.add(ReminderItem(7, 60 * 24))
        }

        if (findViewById<CheckBox>(R.id.fbugwwb_iwmo).isChecked) {
            sharedReminderList?.add(ReminderItem(8, 60 * 24 * 3))
        }

        if (findViewById<CheckBox>(R.id.jmfrq_yseg_umge).isChecked) {
            // Only type 9 uses the three-argument form, which adds the unit chosen in the picker.
            sharedReminderList?.add(ReminderItem(9, customTime, customType))
        }
    }

    /**
     * Back never closes the screen directly; it goes through the same confirm dialog as the close
     * icon.
     */
    override fun onBackPressed() {

        showDialog()
    }

    override fun initData() {

        // Each stored item ticks the box for its type, and unknown types are skipped. A null or
        // empty list selects the first option, so the screen does not open with every box clear.
        if (sharedReminderList != null && sharedReminderList!!.size > 0) {

            for (i in 0 until sharedReminderList!!.size) {

                if (sharedReminderList!![i].type == 1) {
                    findViewById<CheckBox>(R.id.obdgt_ttqepdw).isChecked = true
                }else if (sharedReminderList!![i].type == 2) {
                    findViewById<CheckBox>(R.id.ddypzwh_utcz).isChecked = true
                }else if (sharedReminderList!![i].type == 3) {
                    findViewById<CheckBox>(R.id.wxxk_nzbdyxg).isChecked = true
                }else if (sharedReminderList!![i].type == 4) {
                    findViewById<CheckBox>(R.id.kvvu_hjwxrv).isChecked = true
                }else if (sharedReminderList!![i].type == 5) {
                    findViewById<CheckBox>(R.id.mefcf_pzdzvt).isChecked = true
                }else if (sharedReminderList!![i].type == 6) {
                    findViewById<CheckBox>(R.id.rbbnzn_nlybjt).isChecked = true
                }else if (sharedReminderList!![i].type == 7) {
                    findViewById<CheckBox>(R.id.nqoqgmp_tcflsrp).isChecked = true
                }else if (sharedReminderList!![i].type == 8) {
                    findViewById<CheckBox>(R.id.fbugwwb_iwmo).isChecked = true
                }else if (sharedReminderList!![i].type == 9) {
                    findViewById<CheckBox>(R.id.jmfrq_yseg_umge).isChecked = true
                    // Restoring these makes the picker reopen at the saved values, and an
                    // unchanged save writes them back.
                    customTime = sharedReminderList!![i].data
                    customType = sharedReminderList!![i].customType
                }
            }
        }else {
            findViewById<CheckBox>(R.id.obdgt_ttqepdw).isChecked = true
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {

        LayoutHelper.bindLayout(this, findViewById<RelativeLayout>(R.id.ywqr_tiitbv_rill))
        LayoutHelper.setLightStatusBar(this, true)

        // The texts are set in code: a title, a save label padded with spaces, and a tip that
        // names the app_name string twice. The tip says reminders arrive only when system
        // notifications are on and the app is on the notification whitelist of phone management
        // tools.
        findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).text = "提醒设置"
        findViewById<TextView>(R.id.bfkbkvo_kefohb_hgfi).text = " 保存 "
        findViewById<TextView>(R.id.ttxtmux_wdaaal_csrztdk).text =
            "提示：只有当您开启了" + resources.getString(com.qq.e.R.string.app_name) + "的系统通知，并且将" +
                    resources.getString(com.qq.e.R.string.app_name) +
                    "加入了360手机助手、手机管家等管理软件的通知白名单，您才能收到日程提醒"

        findViewById<ImageView>(R.id.fsxbd_zjyfwy_dmiywem).setOnClickListener {
            showDialog()
        }

        // The save label's confirm callback turns the boxes into the shared list. An empty or null
        // list closes with no result; otherwise the list goes back with RESULT_OK.
        AdController.bindConfirm(findViewById(R.id.bfkbkvo_kefohb_hgfi), object
            : AdController.ConfirmListener {
            override fun onConfirm() {
                buildReminderList()
                if (sharedReminderList == null || sharedReminderList!!.size <= 0) {
                    finish()
                }else {
                    val intent = Intent()
                    // The caller must read the list back with this same key.
                    intent.putExtra("remindSettingList", sharedReminderList as Serializable)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        })

        // The first option excludes all the others
        findViewById<CheckBox>(R.id.obdgt_ttqepdw).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.ddypzwh_utcz).isChecked = false
                findViewById<CheckBox>(R.id.wxxk_nzbdyxg).isChecked = false
                findViewById<CheckBox>(R.id.kvvu_hjwxrv).isChecked = false
                findViewById<CheckBox>(R.id.mefcf_pzdzvt).isChecked = false
                findViewById<CheckBox>(R.id.rbbnzn_nlybjt).isChecked = false
                findViewById<CheckBox>(R.id.nqoqgmp_tcflsrp).isChecked = false
                findViewById<CheckBox>(R.id.fbugwwb_iwmo).isChecked = false
                findViewById<CheckBox>(R.id.jmfrq_yseg_umge).isChecked = false
            }
        }

        // isPressed is true only while the user is touching this box. Changes made in code, such
        // as the first option clearing it or initData restoring it, return here and do not start
        // the fallback.
        findViewById<CheckBox>(R.id.ddypzwh_utcz).setOnCheckedChangeListener { _, isChecked ->

            if (!findViewById<CheckBox>(R.id.ddypzwh_utcz).isPressed) {
                return@setOnCheckedChangeListener
            }

            if (isChecked) {
                findViewById<CheckBox>(R.id.obdgt_ttqepdw).isChecked = false
            }else {
                applyDefaultCheck()
            }
        }

        // The remaining options repeat this pattern: a tap that checks a box clears the first
        // option, and a tap that unchecks one may fall back to it.
        findViewById<CheckBox>(R.id.wxxk_nzbdyxg).setOnCheckedChangeListener { _, isChecked ->

            if (!findViewById<CheckBox>(R.id.wxxk_nzbdyxg).isPressed) {
                return@setOnCheckedChangeListener
            }

            if (isChecked) {
                findViewById<CheckBox>(R.id.obdgt_ttqepdw).isChecked = false
            }else {
                applyDefaultCheck()
            }
        }

        findViewById<CheckBox>(R.id.kvvu_hjwxrv).setOnCheckedChangeListener { _, isChecked ->

            if (!findViewById<CheckBox>(R.id.kvvu_hjwxrv).isPressed) {
                return@setOnCheckedChangeListener
            }

            if (isChecked) {
                findViewById<CheckBox>(R.id.obdgt_ttqepdw).isChecked = false
            }else {
                applyDefaultCheck()
            }
        }

        findViewById<CheckBox>(R.id.mefcf_pzdzvt).setOnCheckedChangeListener { _, isChecked ->

            if (!findViewById<CheckBox>(R.id.mefcf_pzdzvt).isPressed) {
                return@setOnCheckedChangeListener
            }

            if (isChecked) {
                findViewById<CheckBox>(R.id.obdgt_ttqepdw).isChecked = false
            }else {
                applyDefaultCheck()
            }
        }

        findViewById<CheckBox>(R.id.rbbnzn_nlybjt).setOnCheckedChangeListener { _, isChecked ->

            if (!findViewById<CheckBox>(R.id.rbbnzn_nlybjt).isPressed) {
                return@setOnCheckedChangeListener
            }

            if (isChecked) {
                findViewById<CheckBox>(R.id.obdgt_ttqepdw).isChecked = false
            }else {
                applyDefaultCheck()
            }
        }

        findViewById<CheckBox>(R.id.nqoqgmp_tcflsrp).setOnCheckedChangeListener { _, isChecked ->

            if (!findViewById<CheckBox>(R.id.nqoqgmp_tcflsrp).isPressed) {
                return@setOnCheckedChangeListener
            }

            if (isChecked) {
                findViewById<CheckBox>(R.id.obdgt_ttqepdw).isChecked = false
            }else {
                applyDefaultCheck()
            }
        }

        findViewById<CheckBox>(R.id.fbugwwb_iwmo).setOnCheckedChangeListener { _, isChecked ->

            if (!findViewById<CheckBox>(R.id.fbugwwb_iwmo).isPressed) {
                return@setOnCheckedChangeListener
            }

            if (isChecked) {
                findViewById<CheckBox>(R.id.obdgt_ttqepdw).isChecked = false
            }else {
                applyDefaultCheck()
            }
        }

        // For the custom option this runs first; CompoundButton toggles before calling the click
        // listener below, which checks the box again whatever happened here.
        findViewById<CheckBox>(R.id.jmfrq_yseg_umge).setOnCheckedChangeListener { _, isChecked ->

            if (!findViewById<CheckBox>(R.id.jmfrq_yseg_umge).isPressed) {
                return@setOnCheckedChangeListener
            }

            if (isChecked) {
                findViewById<CheckBox>(R.id.obdgt_ttqepdw).isChecked = false
            }else {
                applyDefaultCheck()
            }
        }

        // Every tap re-checks the custom box and opens a fresh picker seeded with the last values.
        // The dialog takes the type before the time.
        findViewById<CheckBox>(R.id.jmfrq_yseg_umge).setOnClickListener {

            findViewById<CheckBox>(R.id.jmfrq_yseg_umge).isChecked = true

            timePicker = CustomDateDialog(this, customType, customTime)

            timePicker?.setOnSelectButtonListener(object : CustomDateDialog.OnSelectButtonListener {
                override fun cancel() {
                    // Cancel clears the custom box even if it was checked before the tap, then
                    // falls back to the first option when nothing else stays checked.
                    findViewById<CheckBox>(R.id.jmfrq_yseg_umge).isChecked = false
                    applyDefaultCheck()
                }

                override fun onSelect(type: Int, data: Int) {

                    findViewById<CheckBox>(R.id.jmfrq_yseg_umge).isChecked = true

                    // Only a selection updates the stored values, and they reach the list on the
                    // next save.
                    customTime = data
                    customType = type
                }
            })
            timePicker?.show()
        }
    }

    /**
     * Every findViewById in this class looks up an id in this layout.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_reminder_setting
    }
}
