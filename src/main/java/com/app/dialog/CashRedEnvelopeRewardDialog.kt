package com.app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util.SoundManager
import com.sc.battery.ysdcws.R

/**
 * The cash the envelope paid: bind names the order and the amount; the button closes it and the
 * envelope's opener, and offers the order's doubling (RedPacketDialog).
 */
class CashRedEnvelopeRewardDialog(
    val hostActivity: FragmentActivity,
    val tracker: CashEnvelopeFragment.Tracker,
    var orderNo: String,
    var awardCash: String?,
    var isDouble: Boolean,
    var taskId: Int,
    val parentFragmentRef: Fragment,
    var sourcePage: String
) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_cash_envelope_reward, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.rewards_envelope_confirm).setOnClickListener {
            tracker.close()
            RedPacketDialog(hostActivity, parentFragmentRef, sourcePage, orderNo, getString(R.string.rewards_envelope_title), awardCash?.toDouble() ?: 0.0, isDouble) { tracker.close() }.showDialog(parentFragmentRef.childFragmentManager)
            dismiss()
        }
        showAmount()
    }

    fun bind(orderNo: String, awardCash: String?, isDouble: Boolean, taskId: Int) {
        this.orderNo = orderNo
        this.awardCash = awardCash
        this.isDouble = isDouble
        this.taskId = taskId
        showAmount()
        SoundManager.play("coin")
    }

    private fun showAmount() {
        view?.findViewById<TextView>(R.id.rewards_envelope_amount)?.text = "${awardCash ?: "0.00"}元"
    }
}
