/*
 * A dialog shown after a cash withdrawal. It splits the amount into single digits across three
 * text views and skins the layout and a Lottie animation by the payout way, "zfb" or "wx". It also
 * plays a sound clip for a few fixed amounts and loads a native ad into a frame. initViews wires
 * both the close image and the animation to onCloseClicked, then starts a four-second timer that
 * makes the close image visible. The timer field is shared by startCountdown and dismiss, which
 * cancels it.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import app.ads.AdHelper
import app.callback.DialogCallback
import app.util.AdManager
import app.util.SoundManager
import com.airbnb.lottie.LottieAnimationView
import com.sc.battery.ysdcws.R

/**
 * When callback is null, closing the dialog only dismisses it.
 */
class WithdrawSuccessDialog2(
    var activity: FragmentActivity,
    var amount: String,
    var way: String,
    var firstFlag: Boolean? = false,
    var secondFlag: Boolean? = false,
    var callback: DialogCallback? = null
) : BaseDialog(
    activity,
    R.layout.dialog_withdraw_cash_success
) {

    /**
     * Null until startCountdown runs in initViews; kept so dismiss can stop a countdown that is
     * still running.
     */
    private var timer: CountDownTimer? = null

    /**
     * Cancelling the timer here stops onFinish from changing the close image's visibility after
     * the dialog has been dismissed.
     */
    override fun dismiss() {
        super.dismiss()
        timer?.cancel()
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.hezss_jvig).setOnClickListener {
            onCloseClicked()
        }


        AdManager.showNativeAd(activity, findViewById<FrameLayout>(R.id.zxifxsd_buellz), 1)

        // Tapping the animation closes the dialog the same way as the close image does.
        findViewById<LottieAnimationView>(R.id.joer_xbuxz_sszyb).setOnClickListener {
            onCloseClicked()
        }

        // Amount without the decimal point, one digit per text view
        val builder = amount.replace(".", "", false)

        // For amount "0.3" the joined string is "03". Indices 0, 1 and 2 are passed to
        // AdHelper.digitAt whatever the string's length.
        findViewById<AppCompatTextView>(R.id.tvblrot_bhwkufp).text = AdHelper.digitAt(builder, 0).toString()
        findViewById<AppCompatTextView>(R.id.pzxr_uzqcr).text = AdHelper.digitAt(builder, 1).toString()
        findViewById<AppCompatTextView>(R.id.iizwo_zxfwq_vxqu).text = AdHelper.digitAt(builder, 2).toString()

        // Any way other than "zfb" or "wx" keeps the layout's default backgrounds and plays no
        // animation.
        if (way == "zfb") {
            findViewById<LinearLayout>(R.id.casummz_rmdtfe).setBackgroundResource(R.mipmap.txry_gvvohpi_qsflu)
            findViewById<AppCompatTextView>(R.id.tvblrot_bhwkufp).setBackgroundResource(R.mipmap.kdqeh_mortq_nvqz)
            findViewById<AppCompatImageView>(R.id.wfgyp_aunal_qxywmur).setImageResource(R.mipmap.mzvfv_wbsgtw_qeqix)
            findViewById<AppCompatTextView>(R.id.pzxr_uzqcr).setBackgroundResource(R.mipmap.kdqeh_mortq_nvqz)
            findViewById<AppCompatTextView>(R.id.iizwo_zxfwq_vxqu).setBackgroundResource(R.mipmap.kdqeh_mortq_nvqz)

            // The image folder is set before the animation is loaded and played, so Lottie looks
            // for the animation's image layers in that folder.
            findViewById<LottieAnimationView>(R.id.joer_xbuxz_sszyb).apply {
                imageAssetsFolder = "home/go_wd_zfb/images"
            }
            findViewById<LottieAnimationView>(R.id.joer_xbuxz_sszyb).setAnimation("home/go_wd_zfb/data.json")
            findViewById<LottieAnimationView>(R.id.joer_xbuxz_sszyb).playAnimation()
        } else if (way == "wx") {
            findViewById<LinearLayout>(R.id.casummz_rmdtfe).setBackgroundResource(R.mipmap.lgnnvdm_jjdiwzk_bakkj)
            findViewById<AppCompatTextView>(R.id.tvblrot_bhwkufp).setBackgroundResource(R.mipmap.vndkun_tltsab_vixoobu)
            findViewById<AppCompatImageView>(R.id.wfgyp_aunal_qxywmur).setImageResource(R.mipmap.jkimwwz_ticwxb)
            findViewById<AppCompatTextView>(R.id.pzxr_uzqcr).setBackgroundResource(R.mipmap.vndkun_tltsab_vixoobu)
            findViewById<AppCompatTextView>(R.id.iizwo_zxfwq_vxqu).setBackgroundResource(R.mipmap.vndkun_tltsab_vixoobu)

            findViewById<LottieAnimationView>(R.id.joer_xbuxz_sszyb).apply {
                imageAssetsFolder = "home/go_wd_wx/images"
            }
            findViewById<LottieAnimationView>(R.id.joer_xbuxz_sszyb).setAnimation("home/go_wd_wx/data.json")
            findViewById<LottieAnimationView>(R.id.joer_xbuxz_sszyb).playAnimation()
        }
        // This is an exact string match, so "1.0" or "0.50" match no branch and play no sound.
        when (amount) {
            "1" ->{
                SoundManager.playSound("one")
            }
            "5" ->{
                SoundManager.playSound("five")
            }
            "10" ->{
                SoundManager.playSound("ten")
            }
            "20" ->{
                SoundManager.playSound("twenty")
            }
            "30" ->{
                SoundManager.playSound("thirty")
            }
            "50" ->{
                SoundManager.playSound("fifty")
            }
            "100" ->{
                SoundManager.playSound("one_hundred")
            }
            "0.1" ->{
                SoundManager.playSound("zero_one")
            }
            "0.3" ->{
                SoundManager.playSound("zero_three")
            }
            "0.5" ->{
                SoundManager.playSound("zero_five")
            }
        }

        // The countdown starts only after all views are set up.
        startCountdown()
    }

    // Shows the close button after four seconds
    private fun startCountdown() {
        // Runs 4000 ms with a 1000 ms tick that does nothing; only onFinish acts.
        timer = object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                findViewById<ImageView>(R.id.hezss_jvig).visibility = View.VISIBLE
            }
        }.start()
    }

    /**
     * Both callbacks fire on every close, onCancel first and then onConfirm, before the dialog is
     * dismissed.
     */
    private fun onCloseClicked() {
        callback?.onCancel()
        callback?.onConfirm()
        dismiss()
    }

    override fun getWidthRatio() = 1f

    override fun getEnterAnimator(): AnimatorSet? = null
    override fun getExitAnimator(): AnimatorSet? = null
}
