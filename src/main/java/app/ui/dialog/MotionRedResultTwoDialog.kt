/*
 * Shows a reward result dialog that plays a coin sound, loads a native ad and, when reward data is
 * given, places a progress marker image and fills the reward texts from that data. Two views are
 * bound through AdController to confirm handlers that call the callback and then dismiss. One of
 * them also posts a RewardEvent carrying the screen Y of an animation view, which is read 500 ms
 * after setup. A four-second timer reveals the close button. Dismissing cancels that timer and,
 * for type 3, either shows a title dialog or finishes the activity, depending on a stored score.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.callback.DialogCallback
import app.util.AdController
import app.util.AdManager
import app.util.ConfigReader
import app.util.DensityUtils
import app.util.SoundManager
import com.airbnb.lottie.LottieAnimationView
import com.app.redpacket.RewardData
import com.app.redpacket.RewardEvent
import com.sc.battery.ysdcws.R
import org.greenrobot.eventbus.EventBus

class MotionRedResultTwoDialog(
    override val mContext: Activity,
    val type: Int,
    val rewardData: RewardData? = null,
    var callback: DialogCallback? = null,
) : BaseDialog(mContext, R.layout.motion_red_result_two_dialog) {

    override fun getWidthRatio(): Float {
       return 1.0f
    }



    /**
     * Kept so dismiss can cancel the timer; it stays null until showNativeAd runs at the end of
     * initViews.
     */
    private var countDownTimer: CountDownTimer? = null

    // Reveals the close button once the countdown has finished
    private fun showNativeAd() {
        // 4000 ms in total with 1000 ms ticks; the ticks do nothing, so only onFinish has an
        // effect.
        countDownTimer = object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {

                val cancelBtn = findViewById<AppCompatImageView>(R.id.sfcdr_vggipb)
                cancelBtn.visibility = View.VISIBLE
            }
        }.start()
    }


    private fun handleIdiomsResult() {
        val score = ConfigReader.getInt("Idioms_score", 0)
        // Only these exact score values open IdiomsTitleDialog; any other value, including the
        // default 0 when the key is absent, finishes the host activity.
        if (score == 1 || score == 10 || score == 50 || score == 100 || score == 300 || score == 600 || score == 1000) {
            try {
                val dialog = IdiomsTitleDialog(mContext)
                // Showing is skipped when the activity is finishing, and exceptions from building
                // or showing the dialog are swallowed; in both cases the activity stays open.
                if (!mContext.isFinishing) {
                    dialog.show()
                }
            } catch (e: Exception){

            }

        } else {
            mContext.finish()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after super.dismiss, so for type 3 the follow-up dialog or the activity finish
        // comes once this dialog is gone.
        if (type == 3) {
            handleIdiomsResult()
        }
        // If the dialog is dismissed before four seconds pass, the close button is never revealed.
        countDownTimer?.cancel()
    }


    override fun initViews() {
        SoundManager.play("coin")
        AdManager.showNativeAd(mContext, findViewById<FrameLayout>(R.id.tuoo_mmgaene), 1)
        rewardData?.run {

            // Reward share as a percent of latestCanDoCashAmount: with coinRMB 3.5 and an amount
            // of 10 this gives 35, which selects the 30..40 image and a 120 dp margin. coinRMB and
            // awardCoin are force-unwrapped, so a null value throws here.
            val percountercoin = (coinRMB!!.toDouble() / latestCanDoCashAmount) * 100
            val l = findViewById<LinearLayoutCompat>(R.id.pkmy_vrvj).layoutParams
            val params = l as LinearLayout.LayoutParams

            // The ranges are checked in order and share their end points, so a value on a shared
            // bound, such as 20, takes the lower branch; values above 90, and a result that is not
            // a number, fall to the last branch.
            if (percountercoin < 10) {
                findViewById<AppCompatImageView>(R.id.jfir_akmtph_hsnenr).setImageResource(R.mipmap.saccjq_hmdnp)
                params.leftMargin = DensityUtils.dpToPx(40f)

            } else if (percountercoin in 10.0..20.0) {
                findViewById<AppCompatImageView>(R.id.jfir_akmtph_hsnenr).setImageResource(R.mipmap.glvsb_qihliif)
                params.leftMargin = DensityUtils.dpToPx(60f)
            } else if (percountercoin in 20.0..30.0) {
                findViewById<AppCompatImageView>(R.id.jfir_akmtph_hsnenr).setImageResource(R.mipmap.xzki_ckpyjkw_fmuemc)
                params.leftMargin = DensityUtils.dpToPx(90f)
            } else if (percountercoin in 30.0..40.0) {
                findViewById<AppCompatImageView>(R.id.jfir_akmtph_hsnenr).setImageResource(R.mipmap.mgwpfp_ajdr)
                params.leftMargin = DensityUtils.dpToPx(120f)
            } else if (percountercoin in 40.0..50.0) {
                findViewById<AppCompatImageView>(R.id.jfir_akmtph_hsnenr).setImageResource(R.mipmap.jmxrs_rolb)
                params.leftMargin = DensityUtils.dpToPx(150f)
            } else if (percountercoin in 50.0..60.0) {
                findViewById<AppCompatImageView>(R.id.jfir_akmtph_hsnenr).setImageResource(R.mipmap.zgcwf_qhcxvq_lntpewr)
                params.leftMargin = DensityUtils.dpToPx(180f)
            } else if (percountercoin in 60.0..70.0) {
                findViewById<AppCompatImageView>(R.id.jfir_akmtph_hsnenr).setImageResource(R.mipmap.irjmyea_tvvcxv)
                params.leftMargin = DensityUtils.dpToPx(200f)
            } else if (percountercoin in 70.0..80.0) {
                findViewById<AppCompatImageView>(R.id.jfir_akmtph_hsnenr).setImageResource(R.mipmap.kvwp_hagxhcm)
                params.leftMargin = DensityUtils.dpToPx(235f)
            } else if (percountercoin in 80.0..90.0) {
                findViewById<AppCompatImageView>(R.id.jfir_akmtph_hsnenr).setImageResource(R.mipmap.szlujs_ieogc)
                params.leftMargin = DensityUtils.dpToPx(260f)
            } else {
                findViewById<AppCompatImageView>(R.id.jfir_akmtph_hsnenr).setImageResource(R.mipmap.cnsetfa_dzoqkw_xalgyzl)
                params.leftMargin = DensityUtils.dpToPx(290f)
            }
            // Reassigning layoutParams makes the view apply the changed leftMargin.
            findViewById<LinearLayoutCompat>(R.id.pkmy_vrvj).layoutParams = params

            findViewById<AppCompatTextView>(R.id.lfzat_vluk).text =
                coinRMB.toString()

            //金币的个数
            val awardCoin = awardCoin!!
            val sb =
                "恭喜获得<font color='#FFEB9D'><big>${awardCoin}</big></font>金币"

            // The string holds font and big tags, so Html.fromHtml renders the coin count styled
            // instead of as raw markup.
            findViewById<AppCompatTextView>(R.id.yqbmqs_dxjsn_qmbm).text = Html.fromHtml(sb)

            findViewById<AppCompatTextView>(R.id.zrdq_gwvap_mngn).text =
                "${coin}≈${coinRMB}元"
        }

        // Close button: runs the callback and dismisses without posting an event.
        AdController.bindConfirm(findViewById<AppCompatImageView>(R.id.sfcdr_vggipb), object :
            AdController.ConfirmListener {
            override fun onConfirm() {
                callback?.onResult()
                dismiss()
            }
        })
        // Stays 0 until the delayed read below runs, so a confirm within the first 500 ms posts 0.
        var screenY = 0
        // The delay lets the view be laid out before its on-screen position is read; only the Y
        // value is used later.
        findViewById<LottieAnimationView>(R.id.chhyy_lsvbzyd).postDelayed({
            val location = IntArray(2)
            findViewById<LottieAnimationView>(R.id.chhyy_lsvbzyd).getLocationOnScreen(location)
            screenY = location[1]
            val x = location[0]
            println("当前的x===$x y=====$screenY")
        },500)


        AdController.bindConfirm(findViewById<LottieAnimationView>(R.id.qdylj_jjtnfgg_gwsw), object :
            AdController.ConfirmListener {
            override fun onConfirm() {
                callback?.onResult()
                // Only types 1 and 2 post the event; the callback runs before it and dismiss runs
                // after it.
                if(type==1||type==2){
                    EventBus.getDefault().post(RewardEvent(screenY,1))
                }
                dismiss()
            }
        })
        // Started last, after every view has been bound.
        showNativeAd()
    }


    override fun getEnterAnimator(): AnimatorSet? = null

    override fun getExitAnimator(): AnimatorSet? = null
}
