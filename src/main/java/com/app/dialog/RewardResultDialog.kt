package com.app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.sc.battery.ysdcws.R

/** The end of the three-ads run: title, what was paid, and a button that closes it. */
class RewardResultDialog(context: Context, val title: String, val subtitle: String, val amount: String, val button: String) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_reward_simple)
        findViewById<TextView>(R.id.rewards_simple_title).text = "$title\n$subtitle"
        findViewById<TextView>(R.id.rewards_simple_amount).text = amount
        findViewById<TextView>(R.id.rewards_simple_button).text = button
        findViewById<TextView>(R.id.rewards_simple_button).setOnClickListener { dismiss() }
        findViewById<ImageView>(R.id.hezss_jvig).setOnClickListener { dismiss() }
    }
}
