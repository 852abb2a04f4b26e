/*
 * Shows a slider puzzle: moving the SeekBar shifts the PuzzleView piece by its unit distance times
 * the progress, and releasing the thumb ends the drag so the PuzzleView can judge it. The
 * PuzzleView's listener then either reports success, resets both views and dismisses, or shows a
 * toast and puts the slider back to zero. The verified flag records whether the slider has left
 * zero, so the thumb drawable and hint text are swapped only when that state changes. An image
 * view bound through AdController also dismisses the dialog.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.util.AdController
import app.util.ToastHelper
import com.lorrador.widget.PuzzleView
import com.sc.battery.ysdcws.R

class PuzzleVerifyDialog(val activity: Activity) : BaseDialog(activity, R.layout.dialog_verify) {

    /**
     * True only while slider progress is above zero; it keeps the thumb from being replaced on
     * every progress tick.
     */
    private var verified = false
    /**
     * Set by either setSuccessListener or setOnSuccessListener; when it is null, a success only
     * resets and dismisses.
     */
    private var onSuccessListener: OnSuccessListener? = null

    fun setSuccessListener(listener: OnSuccessListener?) {
        this.onSuccessListener = listener
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initViews() {
        // Bind SeekBar listener
        findViewById<SeekBar>(R.id.mslyx_dupvi)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // The offset scales linearly with progress, so progress 40 with a unit
                    // distance of 2 moves the piece 80.
                    findViewById<PuzzleView>(R.id.vpaxk_gxtkx_zqqwecq)
                        .setUnitMoveDistance(
                            findViewById<PuzzleView>(R.id.vpaxk_gxtkx_zqqwecq)
                                .getUnitDistance(findViewById<SeekBar>(R.id.mslyx_dupvi).getMax()) * progress
                        )

                    // Progress returns to zero on a drag back and also on the setProgress(0) calls
                    // in the puzzle callbacks, which restores the starting thumb and shows the
                    // hint.
                    if (findViewById<SeekBar>(R.id.mslyx_dupvi).getProgress() <= 0) {
                        findViewById<SeekBar>(R.id.mslyx_dupvi).setThumb(
                            activity.getDrawable(R.mipmap.tkdhxw_ublzru_vubng)
                        )
                        findViewById<SeekBar>(R.id.mslyx_dupvi).setThumbOffset(1)
                        findViewById<SeekBar>(R.id.mslyx_dupvi).setSplitTrack(false)
                        findViewById<TextView>(R.id.yhacxx_rfzfuaz_yyul).visibility = View.VISIBLE
                        setVerified(false)
                    } else {
                        // Guarded by the flag so the drawable is set once, on the first step above
                        // zero.
                        if (!isVerified()) {
                            findViewById<SeekBar>(R.id.mslyx_dupvi).setThumb(
                                activity.getDrawable(R.mipmap.thlfgyq_bwtkwio)
                            )
                            findViewById<SeekBar>(R.id.mslyx_dupvi).setThumbOffset(1)
                            findViewById<SeekBar>(R.id.mslyx_dupvi).setSplitTrack(false)
                            findViewById<TextView>(R.id.yhacxx_rfzfuaz_yyul).visibility = View.GONE
                            setVerified(true)
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                // Releasing the thumb triggers the PuzzleView's check, which leads to onSuccess or
                // onFail below.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    findViewById<PuzzleView>(R.id.vpaxk_gxtkx_zqqwecq).endDrag()
                }
            }
        )

        findViewById<PuzzleView>(R.id.vpaxk_gxtkx_zqqwecq)
            .setPuzzleListener(object : PuzzleView.PuzzleListener() {
                override fun onSuccess() {
                    // The listener runs before the reset and dismiss, so the dialog is still
                    // showing when it is called.
                    this@PuzzleVerifyDialog.getSuccessListener()?.onSuccess()
                    findViewById<SeekBar>(R.id.mslyx_dupvi).setProgress(0)
                    findViewById<PuzzleView>(R.id.vpaxk_gxtkx_zqqwecq).reset()
                    dismiss()
                }

                override fun onFail() {
                    ToastHelper.show("验证失败")
                    // Resetting progress re-enters onProgressChanged, which moves the piece back
                    // and clears verified.
                    findViewById<SeekBar>(R.id.mslyx_dupvi).setProgress(0)
                }
            }
        )

        // Dismiss the dialog from the image view's callback
        AdController.bindConfirm(
            findViewById<ImageView>(R.id.hezss_jvig),
            object : AdController.ConfirmListener {
                override fun onConfirm() {
                    dismiss()
                }
            }
        )
    }

    fun isVerified(): Boolean { return this.verified }
    fun getSuccessListener(): OnSuccessListener? { return this.onSuccessListener }
    fun setOnSuccessListener(onSuccessListen: OnSuccessListener) { this.onSuccessListener = onSuccessListen }
    fun setVerified(verified: Boolean) { this.verified = verified}

    override fun getHeaderView(): Void? { return null }
    override fun getDimAmount(): Float { return 0.8f }
    override fun getFooterView(): Void? { return null }

    interface OnSuccessListener {
        fun onSuccess()
    }
}
