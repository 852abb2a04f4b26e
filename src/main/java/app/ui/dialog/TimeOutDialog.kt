/*
 * Tells the player how many questions they answered, with the count in red, and how many
 * challenges remain today. Tapping the count starts the splash screen. Tapping the close image
 * dismisses the dialog.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.settings.GameStore
import com.sc.battery.ysdcws.R
import android.content.Intent
import com.sc.battery.ysdcws.ui.splash.SplashActivityZs
import com.text.span.SpannableBuilder

class TimeOutDialog(
    val activity: Activity,
    val challengeTimes: Int
) : BaseDialog(activity, R.layout.dialog_time_out) {

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // The daily limit here is five, so with 2 challenges recorded in GameStore this gives 3.
        val remaining = 5 - GameStore.getChallengeTimes()

        // The colour and click span apply to the count segment only, so the surrounding text stays
        // plain.
        SpannableBuilder.from(findViewById<TextView>(R.id.vobvxyy_txtlkmb))
            .append("你答对了")
            .append("$challengeTimes")
            .setForegroundColor(Color.parseColor("#FE0000"))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    context.startActivity(Intent(context, SplashActivityZs::class.java))
                }

                // Sets red again and drops the underline, so the clickable count looks like the
                // coloured text rather than a default link.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#FE0000")
                    ds.isUnderlineText = false
                }
            })
            .append("道题! \n")
            .append("请再接再厉")
            .create()

        findViewById<TextView>(R.id.plvc_tgxg_imuy).text = "今日还剩$remaining 次挑战机会"

        findViewById<ImageView>(R.id.vwez_ujra_pppdvpk).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Dims the screen behind the dialog completely.
     */
    override fun getDimAmount(): Float = 1f

    override fun getHeaderView(): Nothing? = null

    override fun getFooterView(): Nothing? = null
}
