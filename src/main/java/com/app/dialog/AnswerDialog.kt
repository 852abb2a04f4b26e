package com.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util.ClickBinder
import com.sc.battery.ysdcws.R

/**
 * The answer dialog over the roulette wheel; giving up plays a reward ad, then shows the wheel
 * (see GiveUpClickListener).
 */
class AnswerDialog(val wheelDialog: Dialog, val homeFragment: Fragment) : RouletteBaseDialog() {

    val hostContext: FragmentActivity get() = requireActivity()

    override fun getLayoutId(): Int {
        return R.layout.dialog_roulette_wheel_answer
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        ClickBinder.bind(view.findViewById<TextView>(R.id.tv_give_up), GiveUpClickListener(this))
    }
}
