package com.app.main.cleanup

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util.AdController
import com.app.dialog.AdLoadingDialog
import com.app.dialog.HomeFragment
import com.app.dialog.RewardDialog
import com.quadazo.eeew.cleanup.BenefitAdCallback
import com.quadazo.eeew.cleanup.CashGoldCallback
import com.sc.battery.ysdcws.R

/**
 * Cash gold: watch an ad for coins (redPacketType 148); the coin dialog shows what was paid and the
 * new balance, and offers to double it.
 */
class CashGoldFragment : Fragment() {
    lateinit var progressDialog: AdLoadingDialog
    var rewardDialog: HomeFragment? = null
    /** The cash-benefit offer (redPacketType 47), built once. */
    var benefitDialog: RewardDialog? = null
    /** Closed with the coin dialog; cash gold keeps nothing open behind it. */
    var baseDialog: Dialog? = null
    private var rewardStatus = 0

    fun setRewardStatus(status: Int) {
        rewardStatus = status
    }

    /** A charged claim is spent once paid. */
    fun resetChargeState() {
        rewardStatus = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_cash_gold, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressDialog = AdLoadingDialog(requireActivity())
        view.findViewById<View>(R.id.rewards_cash_gold_button).setOnClickListener {
            progressDialog.show()
            AdController.showRewardVideo(requireActivity(), CashGoldCallback(this, 148, false, 0))
        }
        view.findViewById<View>(R.id.rewards_cash_gold_benefit).setOnClickListener {
            progressDialog.show()
            AdController.showRewardVideo(requireActivity(), BenefitAdCallback(this))
        }
    }
}
