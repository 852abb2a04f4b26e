/*
 * Wires the tv_open_vip label in a given view so a tap makes the host MainActivity select tab 2.
 */
package com.app.main.cleanup

import android.view.View
import android.widget.TextView
import com.app.main.MainActivity
import com.sc.battery.ysdcws.R

object CashGoldBinder {
    fun onBindView(view: View, host: MainActivity) {
        val tvOpenVip = view.findViewById<TextView>(R.id.tv_open_vip)
        tvOpenVip.setOnClickListener {
            host.selectTab(2)
        }
    }
}
