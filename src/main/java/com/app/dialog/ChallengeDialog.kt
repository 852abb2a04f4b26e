package com.app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import app.settings.GameStore
import com.sc.battery.ysdcws.R

/**
 * 识字宝: all rounds of a challenge answered in time; shows today's attempts left.
 */
class ChallengeDialog(activity: Activity) : Dialog(activity) {

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_challenge_success)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        findViewById<TextView>(R.id.tv_challenge_left).text = "今日还剩${5 - GameStore.getChallengeTimes()}次挑战机会"
        findViewById<TextView>(R.id.tv_challenge_close).setOnClickListener { dismiss() }
    }
}
