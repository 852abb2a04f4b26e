package com.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.util.AdManager
import app.util.ClickBinder
import com.app.redpacket.BusEvent
import com.sc.battery.ysdcws.R
import org.greenrobot.eventbus.EventBus

/**
 * A red packet of awardCash: its button doubles it behind an ad (OnEventClickHandler); once
 * doubled the button collects it. The close shows after 4 s.
 */
class RedPacketDialog(val activity: Activity, val redPacketType: Int, val orgOrderNo: String?, val awardCash: String?) : Dialog(activity) {
    /** Set once the packet was doubled. */
    var flag = false

    val rewardHandler = object : CountDownTimer(4000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            findViewById<View>(R.id.iv_close).visibility = View.VISIBLE
        }
    }

    fun isRedPacketOpened(): Boolean = flag

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_red_packet_double)
        findViewById<TextView>(R.id.tv_award_cash).text = awardCash ?: "0.0"
        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        ClickBinder.bind(findViewById(R.id.tv_open), OnEventClickHandler(this))
        AdManager.showAd(activity, findViewById<FrameLayout>(R.id.fl_ad_container))
        rewardHandler.start()
    }

    override fun dismiss() {
        rewardHandler.cancel()
        super.dismiss()
    }

    companion object {
        /** The balances changed: whoever shows coins reloads them. */
        fun refreshCoins(d: RedPacketDialog) {
            EventBus.getDefault().post(BusEvent(null, "updateCoin", d.redPacketType, null))
        }
    }
}
