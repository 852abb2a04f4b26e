/*
 * Lets the user pick one of three repeat types for a reminder and returns that choice to the
 * screen that opened it. A caller goes through start, which writes the incoming setting and the
 * repeat parameters into companion fields and then opens this screen for a result. The radio group
 * updates savedRepeatType and the summary label as the user picks an option. Saving returns
 * savedRepeatType with RESULT_OK. Leaving by back press or the back icon compares it with
 * currentRepeatType and asks for confirmation when they differ.
 */
package com.quadazo.eeew.pjsha.pancm.reminder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.ClickBinder
import app.util.DateUtil
import app.util.common.LayoutHelper
import com.sc.battery.ysdcws.R
import com.quadazo.eeew.base.BaseActivity
import app.alarm.UnsavedExitDialog
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

class RepeatSettingActivity : BaseActivity() {

    /**
     * These fields live in the companion, so every instance shares them and they outlast each
     * launch; opening this screen without start reuses whatever the previous launch left behind.
     */
    companion object {
        var currentRepeatType=0//当前重复设置
        var savedRepeatType=0//选中的重复设置
        var repeatMode:Int=0//重复模式
        var repeatDay:Int=0//重复天
        var repeatInterval:Int=0//重复间隔
        /**
         * Seeds currentRepeatType and savedRepeatType with the same value so an untouched screen
         * counts as unchanged; for example, repeatSetting=1 makes both 1 until the user picks
         * another option.
         */
        fun start(
            activity: Activity,
            requestCode: Int,//请求码
            repeatSetting:Int,//当前重复设置
            repeatMode:Int,
            repeatDay:Int,//重复天
            repeatInterval:Int,

        ) {
            currentRepeatType=repeatSetting
            this.savedRepeatType=repeatSetting
            this.repeatMode=repeatMode
            this.repeatDay=repeatDay
            this.repeatInterval=repeatInterval
            val intent = Intent(activity, RepeatSettingActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }
    /**
     * Closes directly only when the selection still equals the value given to start; otherwise it
     * shows the unsaved-changes dialog instead of leaving.
     */
    override fun onBackPressed() {
        if(currentRepeatType== savedRepeatType) {
            finish()
        } else {
            initReminderSettingDialog()
        }

    }
    private var reminderSettingDialog: UnsavedExitDialog?=null
    /**
     * Builds a new dialog on each call; only its confirm path finishes the activity, so dismissing
     * it keeps the user here with the pending choice.
     */
    private fun initReminderSettingDialog() {
        reminderSettingDialog = UnsavedExitDialog(this).apply {
            setOnConfirmListener(object :UnsavedExitDialog.OnConfirmListener{
                override fun onConfirm() {
                   finish()
                }
            })
        }
        reminderSettingDialog?.show()
    }
    override fun setLayoutId(): Int {
        return R.layout.activity_repeat_setting
    }
    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        val titleBar = findViewById<RelativeLayout>(R.id.ywqr_tiitbv_rill)
        LayoutHelper.bindLayout(this,titleBar)
        LayoutHelper.setLightStatusBar(this, true)
        findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).text="重复设置"
        findViewById<TextView>(R.id.bfkbkvo_kefohb_hgfi).text=" 保存 "
        findViewById<TextView>(R.id.bfkbkvo_kefohb_hgfi).setTextColor(resources.getColor(R.color.xpxr_ufpu_izpeu,
            null))
        // Repeats the check in onBackPressed, so a change to one exit path must be mirrored in the
        // other to keep both consistent.
        findViewById<ImageView>(R.id.fsxbd_zjyfwy_dmiywem).setOnClickListener(
            object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(currentRepeatType== savedRepeatType) {
                    finish()
                } else {
                    initReminderSettingDialog()

                }

            }
        })
        ClickBinder.bind(findViewById<TextView>(R.id.bfkbkvo_kefohb_hgfi),object : ClickBinder.ClickCallback{
            override fun onClick() {
                // The caller reads the chosen type from the repeatSettingState extra; exiting
                // through finish without this call returns RESULT_CANCELED and no data.
                setResult(RESULT_OK, Intent().apply {
                    putExtra("repeatSettingState",savedRepeatType)
                })
                finish()
            }

        })
        findViewById<RadioGroup>(R.id.ayhbr_wwtdqyn).apply {
             // Maps each radio button to type 0, 1 or 2 and refreshes the summary label; type 2
             // formats the companion's repeatMode, repeatDay and repeatInterval through DateUtil.
             onCheckedChange { group, checkedId ->
                 when (checkedId){
                     R.id.banv_vcnwaxt -> {
                          savedRepeatType=0
                          this@RepeatSettingActivity.findViewById<TextView>(R.id.ntyb_xfthoal).text="不重复"
                     }
                     R.id.ryxb_kclhmfd -> {
                         savedRepeatType=1
                         this@RepeatSettingActivity.findViewById<TextView>(R.id.ntyb_xfthoal).text="每天"
                     }
                     R.id.ovtuw_kfjqkl -> {
                         savedRepeatType=2
                         this@RepeatSettingActivity.findViewById<TextView>(R.id.ntyb_xfthoal).text="每${DateUtil.formatRepeat(repeatMode,repeatDay,
                             repeatInterval)}"
                     }
                 }
             }
        }

        // Runs after the listener is attached, so checking a button here also triggers it, which
        // rewrites savedRepeatType with the same value; a value outside 0 to 2 leaves no button
        // checked and the label untouched.
        when(savedRepeatType){
            0 -> {
                findViewById<RadioButton>(R.id.banv_vcnwaxt).isSelected=true
                findViewById<RadioButton>(R.id.banv_vcnwaxt).isChecked=true
                findViewById<TextView>(R.id.ntyb_xfthoal).text="不重复"
            }
            1 -> {
                findViewById<RadioButton>(R.id.ryxb_kclhmfd).isSelected=true
                findViewById<RadioButton>(R.id.ryxb_kclhmfd).isChecked=true
                findViewById<TextView>(R.id.ntyb_xfthoal).text="每天"
            }
            2 -> {
                findViewById<RadioButton>(R.id.ovtuw_kfjqkl).isSelected=true
                findViewById<RadioButton>(R.id.ovtuw_kfjqkl).isChecked=true
                findViewById<TextView>(R.id.ntyb_xfthoal).text="每${DateUtil.formatRepeat(repeatMode,repeatDay,
                    repeatInterval)}"
            }
        }

    }

    /**
     * Nothing is loaded here, because all input arrives through the companion fields before the
     * screen opens.
     */
    override fun initData() {

    }



}
