package com.app.dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.callback.DialogCallback
import app.util.AdController
import app.util.AdManager
import app.util.ClickBinder
import com.sc.battery.ysdcws.R

/**
 * A cash red packet of amount: "double" plays an ad (EventClickListener, 46) that opens
 * RedPacketRewardDialog; "withdraw" plays one (RewardVideoCallback, 148) that opens the withdrawal.
 */
class RedPacketDialog(
    val hostContext: FragmentActivity,
    val homeFragment: Fragment,
    val rewardMode: String,
    val orgOrderNo: String?,
    val title: String,
    val amount: Double,
    val listener: Boolean,
    val rewardListener: RewardListener
) : RouletteBaseDialog() {

    fun interface RewardListener {
        fun onComplete()
    }

    fun interface DismissListener {
        fun onDismiss()
    }

    var dismissListener: DismissListener? = null
    var cashRedEnvelopeRewardDialog: RedPacketRewardDialog? = null
    var resultCallback: DialogCallback? = null

    override fun getLayoutId(): Int = R.layout.dialog_reward_simple

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.hezss_jvig).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.rewards_simple_title).text = title
        view.findViewById<TextView>(R.id.rewards_simple_amount).text = "%.2f元".format(amount)
        view.findViewById<TextView>(R.id.rewards_simple_button).text = "看视频翻倍"
        ClickBinder.bind(view.findViewById(R.id.rewards_simple_button), EventClickListener(this))
        view.findViewById<TextView>(R.id.rewards_simple_second).apply {
            visibility = View.VISIBLE
            text = "去提现"
            setOnClickListener { AdController.showRewardVideo(hostContext, RewardVideoCallback(this@RedPacketDialog)) }
        }
        AdManager.showAd(hostContext, view.findViewById<FrameLayout>(R.id.fl_ad_container))
    }

    companion object {
        /** Alipay is not bound: the dialog that asks to bind it. */
        fun goBindZfb(d: RedPacketDialog) {
            ResultDialog(d.hostContext, 5, d.amount, d.resultCallback).show()
        }
    }
}
