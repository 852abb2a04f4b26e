/*
 * Shows a seven-day check-in dialog. During view setup it shows an ad in a container, fills an
 * amount text from ConfigReader and parses the stored sign list. When that list has exactly seven
 * entries, it marks today's entry and updates the day markers and check-in images up to the
 * current day. A close image stays hidden until a four-second CountDownTimer finishes; it and a
 * text view both lead to confirm(), which notifies the callback and dismisses. The timer is shared
 * between startTimer() and dismiss(), which cancels it so a pending finish cannot touch the views
 * after dismissal.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import app.callback.DialogCallback
import app.util.AdController
import app.util.AdManager
import app.util.ConfigReader
import app.util.JsonUtils
import com.app.redpacket.HundredRedPacketSign
import com.sc.battery.ysdcws.R

class ZfbEventsDialog(
    activity: FragmentActivity,
    var callback: DialogCallback,
) : BaseDialog(
    activity,
    R.layout.dialog_zfb_events_wd,
){
    /**
     * Null until startTimer() runs; kept in a field so dismiss() can cancel it.
     */
    private var countDownTimer: CountDownTimer? = null

    // Shows the close button once the countdown has finished
    private fun startTimer() {
        // Runs for 4000 ms with 1000 ms ticks. onTick is empty, so only the finish matters, four
        // seconds after initViews starts the timer.
        countDownTimer=object : CountDownTimer(4000,1000){
            override fun onTick(millisUntilFinished: Long) {

            }
            override fun onFinish() {
                // This is the same view that initViews binds to confirm(), so the close action can
                // only be reached after the timer ends.
                val imgView = findViewById<ImageView>(R.id.ljovh_mkrcb_rwbov)
                imgView.visibility=View.VISIBLE
            }
        }
        countDownTimer?.start()
    }
    /**
     * Notifies the callback in a fixed order (onClose, onConfirm, then onResult with code 2)
     * before dismissing, so the listeners run while the dialog is still showing.
     */
    private fun confirm() {
        callback?.onClose()
        callback?.onConfirm()
        callback?.onResult(2);
        dismiss()
    }

    /**
     * Cancels the timer after the base dismissal, so a countdown still running cannot later show
     * the close image on a dismissed dialog.
     */
    override fun dismiss() {
        super.dismiss()
        countDownTimer?.cancel()
    }

    /**
     * Returns null for both the enter and the exit animator, so this dialog supplies no
     * AnimatorSet of its own.
     */
    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }


    /**
     * The width ratio reported to BaseDialog is 1f.
     */
    override fun getWidthRatio(): Float {
        return 1f
    }
    /**
     * Chooses between two mipmap images by the flag; callers pass whether a day, or a group of
     * days, has hasCheckIn equal to 1.
     */
    fun setCheckInImage(view: ImageView, isCheckIn: Boolean) {
        if (isCheckIn){
            view.setImageResource(R.mipmap.zjytch_iomqik_qipobcd)
        }else{
            view.setImageResource(R.mipmap.csoayhk_djyx)
        }
    }
    /**
     * Keeps the constructor activity for the ad call and for the color lookups in initViews.
     */
    var hostActivity:FragmentActivity = activity

    override fun initViews() {
        // The ad is shown in the FrameLayout before any config value is read.
        AdManager.showAd(hostActivity,findViewById<FrameLayout>(R.id.yaxc_yhciatz))
        val currentDayNumber = ConfigReader.getInt("currentDayNumber")
        val zfbEventsData = ConfigReader.getString("zfbEventsData")
        val withDrawMoney = ConfigReader.getString("zfbEventsWithDrawMoney")
        findViewById<AppCompatTextView>(R.id.civdel_lnsltf).text =withDrawMoney.toString()
        // Turns the stored JSON string into a list of HundredRedPacketSign; the list's size gates
        // all the day markup below.
        var hundredRedPacketSignList= JsonUtils.stringToList(zfbEventsData,HundredRedPacketSign::class.java)
        var test = "当前是第几天${currentDayNumber} 数据长度${hundredRedPacketSignList.size}"
        println(test)
        // Only a seven-entry list is marked and drawn, which also keeps the fixed indices 0 to 5
        // used in the branches in range; any other size leaves the layout as inflated.
        if (hundredRedPacketSignList.size==7){
            val heel = hundredRedPacketSignList.getOrNull(currentDayNumber.minus(1)) // no day yet (0) marks nothing
            // Marks today's entry before the images are chosen, so for days 1 to 6 the current
            // day's image shows as checked in. For day 4, index 3 is set, which turns the third
            // image on through its OR of indices 2 to 4.
            heel?.hasCheckIn =1
            // From day 2 on, each branch colors one more text marker, and the images are updated
            // cumulatively. Days 3, 4 and 5 share one branch and one image, and any day outside 1
            // to 7 changes nothing.
            when(currentDayNumber){
                1->{
                    val ivSigin = findViewById<AppCompatImageView>(R.id.tyagbcj_xznzyix)
                    setCheckInImage(ivSigin, hundredRedPacketSignList[0].hasCheckIn==1);
                }
                2->{
                    val v1 = findViewById<AppCompatTextView>(R.id.thyenqq_wlyfb_ngehls)
                    v1.setBackgroundColor(hostActivity.resources.getColor(R.color.vgqgyhr_igucs_pase));
                    val ivSigin = findViewById<AppCompatImageView>(R.id.tyagbcj_xznzyix)
                    setCheckInImage(ivSigin, hundredRedPacketSignList[0].hasCheckIn==1);
                    val ivSigin2 = findViewById<AppCompatImageView>(R.id.tcekz_bmfx)
                    setCheckInImage(ivSigin2, hundredRedPacketSignList[1].hasCheckIn==1);
                }
                3,4,5->{
                    val v1 = findViewById<AppCompatTextView>(R.id.thyenqq_wlyfb_ngehls)
                    v1.setBackgroundColor(hostActivity.resources.getColor(R.color.vgqgyhr_igucs_pase));
                    val v2 = findViewById<AppCompatTextView>(R.id.cbnfo_zwfhxgd)
                    v2.setBackgroundColor(hostActivity.resources.getColor(R.color.vgqgyhr_igucs_pase));
                    val ivSigin = findViewById<AppCompatImageView>(R.id.tyagbcj_xznzyix)
                    setCheckInImage(ivSigin, hundredRedPacketSignList[0].hasCheckIn==1);
                    val ivSigin2 = findViewById<AppCompatImageView>(R.id.tcekz_bmfx)
                    setCheckInImage(ivSigin2, hundredRedPacketSignList[1].hasCheckIn==1);
                    val ivSigin3 = findViewById<AppCompatImageView>(R.id.hjsdmv_iktct)
                    // The third image stands for days 3 to 5 together and shows as checked if any
                    // of them is.
                    setCheckInImage(ivSigin3, hundredRedPacketSignList[2].hasCheckIn==1||hundredRedPacketSignList[3].hasCheckIn==1||hundredRedPacketSignList[4].hasCheckIn==1);
                }
                6->{
                    val v1 = findViewById<AppCompatTextView>(R.id.thyenqq_wlyfb_ngehls)
                    v1.setBackgroundColor(hostActivity.resources.getColor(R.color.vgqgyhr_igucs_pase));
                    val v2 = findViewById<AppCompatTextView>(R.id.cbnfo_zwfhxgd)
                    v2.setBackgroundColor(hostActivity.resources.getColor(R.color.vgqgyhr_igucs_pase));
                    val v3 = findViewById<AppCompatTextView>(R.id.iizwo_zxfwq_vxqu)
                    v3.setBackgroundColor(hostActivity.resources.getColor(R.color.vgqgyhr_igucs_pase));
                    val ivSigin = findViewById<AppCompatImageView>(R.id.tyagbcj_xznzyix)
                    setCheckInImage(ivSigin, hundredRedPacketSignList[0].hasCheckIn==1);
                    val ivSigin2 = findViewById<AppCompatImageView>(R.id.tcekz_bmfx)
                    setCheckInImage(ivSigin2, hundredRedPacketSignList[1].hasCheckIn==1);
                    val ivSigin3 = findViewById<AppCompatImageView>(R.id.hjsdmv_iktct)
                    setCheckInImage(ivSigin3, hundredRedPacketSignList[2].hasCheckIn==1||hundredRedPacketSignList[3].hasCheckIn==1||hundredRedPacketSignList[4].hasCheckIn==1)
                    val ivSigin4 = findViewById<AppCompatImageView>(R.id.ycdr_nixqu_gedkg)
                    setCheckInImage(ivSigin4, hundredRedPacketSignList[5].hasCheckIn==1);
                }
                // Day 7 colors a fourth marker but sets the same four images as day 6; index 6,
                // marked above, is not read by any image here.
                7->{
                    val v1 = findViewById<AppCompatTextView>(R.id.thyenqq_wlyfb_ngehls)
                    v1.setBackgroundColor(hostActivity.resources.getColor(R.color.vgqgyhr_igucs_pase));
                    val v2 = findViewById<AppCompatTextView>(R.id.cbnfo_zwfhxgd)
                    v2.setBackgroundColor(hostActivity.resources.getColor(R.color.vgqgyhr_igucs_pase));
                    val v3 = findViewById<AppCompatTextView>(R.id.iizwo_zxfwq_vxqu)
                    v3.setBackgroundColor(hostActivity.resources.getColor(R.color.vgqgyhr_igucs_pase));
                    val v4 = findViewById<AppCompatTextView>(R.id.otrycv_enrw)
                    v4.setBackgroundColor(hostActivity.resources.getColor(R.color.vgqgyhr_igucs_pase));
                    val ivSigin = findViewById<AppCompatImageView>(R.id.tyagbcj_xznzyix)
                    setCheckInImage(ivSigin, hundredRedPacketSignList[0].hasCheckIn==1);
                    val ivSigin2 = findViewById<AppCompatImageView>(R.id.tcekz_bmfx)
                    setCheckInImage(ivSigin2, hundredRedPacketSignList[1].hasCheckIn==1);
                    val ivSigin3 = findViewById<AppCompatImageView>(R.id.hjsdmv_iktct)
                    setCheckInImage(ivSigin3, hundredRedPacketSignList[2].hasCheckIn==1||hundredRedPacketSignList[3].hasCheckIn==1||hundredRedPacketSignList[4].hasCheckIn==1)
                    val ivSigin4 = findViewById<AppCompatImageView>(R.id.ycdr_nixqu_gedkg)
                    setCheckInImage(ivSigin4, hundredRedPacketSignList[5].hasCheckIn==1);
                }
                else->{

                }
            }
        }

        // Both the close image and the text view below go through AdController.bindClick to
        // confirm(), so either one ends the dialog the same way.
        AdController.bindClick(findViewById<ImageView>(R.id.ljovh_mkrcb_rwbov), object : AdController.ConfirmListener {
            override fun onConfirm() {
                confirm()
            }
        })
        AdController.bindClick(findViewById<TextView>(R.id.tugyjd_haiqh), object : AdController.ConfirmListener {
            override fun onConfirm() {
                confirm()
            }
        })
        // Started last, after the views are bound, so the close image appears four seconds after
        // setup.
        startTimer()
    }

}
