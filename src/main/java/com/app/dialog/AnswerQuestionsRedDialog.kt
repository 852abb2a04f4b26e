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
 * The second envelope of the day: its cash, and the invitation to the answer-questions red packet.
 */
class AnswerQuestionsRedDialog(
    val hostActivity: FragmentActivity,
    val tracker: CashEnvelopeFragment.Tracker,
    var orderNo: String,
    var awardCash: String?,
    val parentFragmentRef: Fragment,
    var sourcePage: String
) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_cash_envelope_reward, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.rewards_envelope_title).text = "答题红包"
        view.findViewById<TextView>(R.id.rewards_envelope_confirm).setOnClickListener {
            tracker.close()
            AnswerDialog(RouletteWheelDialog(hostActivity, orderNo), parentFragmentRef).show(parentFragmentRef.childFragmentManager)
            dismiss()
        }
        showAmount()
    }

    fun bind(orderNo: String, awardCash: String?, sourcePage: String) {
        this.orderNo = orderNo
        this.awardCash = awardCash
        this.sourcePage = sourcePage
        showAmount()
        SoundManager.play("coin")
    }

    private fun showAmount() {
        view?.findViewById<TextView>(R.id.rewards_envelope_amount)?.text = "${awardCash ?: "0.00"}元"
    }
}
