/*
 * Asks the user to confirm leaving a round and shows how many steps remain, taken from round. Two
 * PlateTools flags pick one of two presentations, each with its own text, background and
 * visibility for an extra image. Only the confirm button calls the QuitListener and then
 * dismisses. The other two buttons just dismiss. The listener has to be set before the user taps
 * confirm, or the tap only closes the dialog.
 */
package app.ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.AdManager
import com.androidx.plate.PlateTools
import com.text.span.SpannableBuilder
import com.sc.battery.ysdcws.R

class RedPacketQuitDialog(context: Context, val round: Int) : BaseDialog(context, R.layout.dialog_idoms_close) {

    interface QuitListener {
        fun onQuit()
    }

    /**
     * This is null until setConfirmListener is called. The safe call in the confirm click turns a
     * missing listener into a plain dismiss.
     */
    var quitListener: QuitListener? = null

    fun setConfirmListener(listener: QuitListener?) {
        this.quitListener = listener
    }

    override fun initViews() {
        AdManager.showVideoAd(context, findViewById<FrameLayout>(R.id.nxlzirg_eain), 1)

        // Red packet mode counts remaining questions, otherwise remaining levels
        if (PlateTools.isTotalOnoff() && PlateTools.isExistMarker2()) {
            // Both flags must be true for this branch. With round 3 the text reads 还差3题目就可以拿到红包,
            // with a colour call placed after the count segment.
            SpannableBuilder.from(findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb))
                .append("还差")
                .append("${round}题目")
                .setForegroundColor(Color.parseColor("#DD5657"))
                .append("就可以拿到红包")
                .create()

            findViewById<TextView>(R.id.pduxwo_zwmdei_zuom).text = "是否放弃本轮红包？"
            findViewById<ConstraintLayout>(R.id.znuwmy_livilp).setBackgroundResource(R.mipmap.eskinc_inaia)

            // Both branches set the visibility explicitly, so the image state never depends on the
            // layout default.
            findViewById<ImageView>(R.id.udrjenk_ikqif).visibility = View.VISIBLE
        } else {
            // In this branch round counts levels. With round 2 the text reads 还差2关就能升官啦！.
            SpannableBuilder.from(findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb))
                .append("还差")
                .append("${round}关")
                .setForegroundColor(Color.parseColor("#DD5657"))
                .append("就能升官啦！")
                .create()

            findViewById<TextView>(R.id.pduxwo_zwmdei_zuom).text = "确认退出答题吗？"
            findViewById<ConstraintLayout>(R.id.znuwmy_livilp).setBackgroundResource(R.mipmap.niodux_aidrkr)

            findViewById<ImageView>(R.id.udrjenk_ikqif).visibility = View.GONE
        }

        findViewById<ImageView>(R.id.zumj_qbkxjvl_zcdlt).setOnClickListener {
            // The listener runs before dismiss, so the caller can act while the dialog is still
            // showing.
            quitListener?.onQuit()
            dismiss()
        }

        findViewById<ImageView>(R.id.zcbqtvp_discib_mcwnby).setOnClickListener {
            dismiss()
        }

        findViewById<ImageView>(R.id.hezss_jvig).setOnClickListener {
            dismiss()
        }
    }

    override fun getEnterAnimator(): Nothing? = null

    override fun getExitAnimator(): Nothing? = null

    override fun getDimAmount(): Float = 1f
}
