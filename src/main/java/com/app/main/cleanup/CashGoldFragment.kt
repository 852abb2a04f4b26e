package com.app.main.cleanup

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.ui.dialog.RedPacketOverDialog
import app.ui.dialog.RedPacketSignDialog
import app.ui.dialog.ShakePhoneWelfareDialog
import app.ui.dialog.ShakeRedPacketDialog
import app.ui.dialog.ShakeRedPacketFinishDialog
import com.app.api.ApiClientConfig
import com.quadazo.eeew.cleanup.RedrawCommon
import kotlinx.coroutines.launch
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
        // The 100-yuan event opens at its sign-in: today's amount of the server's sign-in days and the gap to 100; watching on ends it.
        view.findViewById<View>(R.id.rewards_hundred_entry).setOnClickListener {
            CoroutineScope(Dispatchers.Main).launch {
                val days = runCatching { ApiClientConfig(1).getService().checkInRedPacket(1).data }.getOrNull() ?: return@launch
                val today = days.firstOrNull { it.isNow == 1 } ?: return@launch
                RedPacketSignDialog(requireActivity()).apply {
                    updateVideoCallback { RedPacketOverDialog(requireActivity()).apply { show(); startCountdown() } }
                    show(); showRewardInfo(today.cash, days.filter { it.hasCheckIn == 1 || it === today }.sumOf { it.cash })
                }
            }
        }
        // The shake event opens at the welfare invite; two shakes, then today's finish with its countdown.
        view.findViewById<View>(R.id.rewards_shake_entry).setOnClickListener {
            ShakePhoneWelfareDialog(requireActivity()).apply {
                setShakeListener(object : ShakePhoneWelfareDialog.ShakeDialogListener { override fun onAction() = shake(2) })
                show(); startTimer()
            }
        }
    }

    private fun shake(left: Int) {
        if (left == 0) return ShakeRedPacketFinishDialog(requireActivity()).run { show(); startCountdown((System.currentTimeMillis() / 1000).toInt()) }
        ShakeRedPacketDialog(requireActivity(), object : RedrawCommon.RedrawCommonListener { override fun onDismiss() {} }).apply {
            setShakeCallback(object : ShakeRedPacketDialog.ShakeCallback { override fun shake() = shake(left - 1); override fun onDismiss() {} })
            show(); updateRewardView(left, 1)
        }
    }
}
