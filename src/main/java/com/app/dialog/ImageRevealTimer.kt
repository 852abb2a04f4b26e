/*
 * Counts down and, only once the full duration has elapsed, shows an image view in the dialog it
 * was given; ticks do nothing.
 */
package com.app.dialog

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import com.sc.battery.ysdcws.R

class ImageRevealTimer(millisInFuture: Long, countDownInterval: Long, private val dialog: RewardPaidDialog) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        // Throws if the dialog's layout has no view with this ID.
        dialog.findViewById<ImageView>(R.id.hezss_jvig)!!.visibility = View.VISIBLE
    }
}
