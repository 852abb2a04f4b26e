package com.app.main.cleanup

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.ui.dialog.ShakeEventOverDialog
import app.ui.dialog.ShakePhoneWelfareDialog
import app.ui.dialog.ShakeRedPacketDialog
import app.ui.dialog.ShakeRedPacketFinishDialog
import com.app.api.ApiClientConfig
import com.quadazo.eeew.cleanup.RedrawCommon
import kotlinx.coroutines.launch
import app.util.AdController
import com.app.dialog.AdLoadingDialog
import com.app.dialog.CoinRewardDialog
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
    var rewardDialog: CoinRewardDialog? = null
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
        // The 100-yuan event has its own screen: its check-in days, total and tasks.
        view.findViewById<View>(R.id.rewards_hundred_entry).setOnClickListener { startActivity(Intent(requireActivity(), HundredRedPacketActivity::class.java)) }
        // The shake event opens at the welfare invite; two shakes, the last claiming the welfare cash, then today's finish with its countdown.
        view.findViewById<View>(R.id.rewards_shake_entry).setOnClickListener {
            ShakePhoneWelfareDialog(requireActivity()).apply {
                setShakeListener(object : ShakePhoneWelfareDialog.ShakeDialogListener { override fun onAction() = shake(2) })
                show(); startTimer()
            }
        }
    }

    private fun shake(left: Int) {
        if (left == 0) return firstAward()
        ShakeRedPacketDialog(requireActivity(), object : RedrawCommon.RedrawCommonListener { override fun onDismiss() {} }).apply {
            setShakeCallback(object : ShakeRedPacketDialog.ShakeCallback { override fun shake() = shake(left - 1); override fun onDismiss() {} })
            show(); updateRewardView(left, 1)
        }
    }

    /** The last shake claims the welfare cash (摇红包领取首冲奖励) before today's finish; refused (already taken), the event's over dialog with its countdown. */
    private fun firstAward() {
        CoroutineScope(Dispatchers.Main).launch {
            val response = runCatching { ApiClientConfig(1).getService().getFirstAward(mapOf()) }.getOrNull() ?: return@launch
            if (response.code != 200) return@launch ShakeEventOverDialog(requireActivity()).run { show(); startCountdown() }
            ShakeRedPacketFinishDialog(requireActivity()).run { show(); startCountdown((System.currentTimeMillis() / 1000).toInt()) }
        }
    }
}
