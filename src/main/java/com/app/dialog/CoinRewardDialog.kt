package com.app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.util.AdController
import app.util.AdManager
import app.util.SoundManager
import com.sc.battery.app.R

/**
 * The coins an ad paid: the award, the coin balance and what it is worth, with "double it" (another
 * ad, redPacketType 55 on the same order) and a close that also closes baseDialog.
 */
class CoinRewardDialog(
    val hostActivity: FragmentActivity,
    val baseDialog: Dialog?,
    var awardCoin: String,
    var orderNo: String,
    var type: Int,
    var coin: Int?,
    var coinRMB: String?
) : DialogFragment() {

    /** The order the double is claimed against. */
    var orgOrderNo: String? = orderNo

    fun hostContext(): Context = hostActivity

    /** "0" once this order was doubled: the double button then only hides its hint. */
    fun rewardKey(): String = if (doubled) "0" else type.toString()

    private var doubled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_coin_reward, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AdManager.showAd(hostActivity, view.findViewById<FrameLayout>(R.id.ad_container))
        AdController.bindClick(view.findViewById(R.id.lottery_image), GoldDoubleClick(this))
        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            baseDialog?.dismiss()
            dismiss()
        }
        bindViews()
    }

    fun showReward(awardCoin: String, orderNo: String, type: Int, coin: Int?, coinRMB: String?) {
        this.awardCoin = awardCoin
        this.orderNo = orderNo
        this.orgOrderNo = orderNo
        this.type = type
        this.coin = coin
        this.coinRMB = coinRMB
        doubled = false
        view?.findViewById<View>(R.id.lottery_image)?.visibility = View.VISIBLE
        bindViews()
    }

    /** After the double: the button is spent. */
    fun updateLotteryViews() {
        doubled = true
    }

    private fun bindViews() {
        val root = view ?: return
        root.findViewById<TextView>(R.id.tv_award_coin).text = "${awardCoin}现金豆"
        root.findViewById<TextView>(R.id.tv_coin).text = "${coin}≈"
        root.findViewById<TextView>(R.id.tv_coin_rmb).text = "${coinRMB}元"
        SoundManager.play("coin")
    }
}
