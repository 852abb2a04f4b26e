package com.app.main.cleanup

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import app.util.AdManager
import app.util.FeatureFlags
import app.util.ToastUtils
import app.api.client.Signer
import com.dramenia.washd.TaskViewModel
import com.ui.adapter.RedPacketTaskAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.UUID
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
    /** The 100-yuan event's check-in days and tasks. */
    private val taskViewModel: TaskViewModel by viewModel()
    private val taskAdapter = RedPacketTaskAdapter()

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
        // The 100-yuan event opens at its sign-in: today's amount of the server's sign-in days and the gap to 100; watching claims it and ends it.
        view.findViewById<View>(R.id.rewards_hundred_entry).setOnClickListener { taskViewModel.getRedPacketCheckIn(1) }
        taskViewModel.checkInLiveData.observe(viewLifecycleOwner) { days ->
            val today = days.firstOrNull { it.isNow == 1 } ?: return@observe
            RedPacketSignDialog(requireActivity()).apply {
                updateVideoCallback { AdController.showRewardVideo(requireActivity(), signCallback) }
                show(); showRewardInfo(today.cash, days.filter { it.hasCheckIn == 1 || it === today }.sumOf { it.cash })
            }
        }
        // The event's tasks: a completed, unclaimed one claims its award, and the list reloads.
        view.findViewById<RecyclerView>(R.id.rewards_task_list).apply { layoutManager = LinearLayoutManager(requireContext()); adapter = taskAdapter }
        taskAdapter.setOnItemClickListener { if (it.isComplete && !it.isAward) taskViewModel.getTaskAward(mutableMapOf("taskId" to it.taskId)) }
        taskViewModel.taskListLiveData.observe(viewLifecycleOwner) { taskAdapter.setList(it) }
        taskViewModel._awardLiveData.observe(viewLifecycleOwner) { taskViewModel.getTaskList() }
        taskViewModel.getTaskList()
        // The shake event opens at the welfare invite; two shakes, the last claiming the welfare cash, then today's finish with its countdown.
        view.findViewById<View>(R.id.rewards_shake_entry).setOnClickListener {
            ShakePhoneWelfareDialog(requireActivity()).apply {
                setShakeListener(object : ShakePhoneWelfareDialog.ShakeDialogListener { override fun onAction() = shake(2) })
                show(); startTimer()
            }
        }
    }

    /** The sign-in's video pays today's amount (redPacketType 2, signed as the daily sign-in is); paid, the event ends; refused, the server's message. */
    private val signCallback = object : AdManager.AdCallback2() {
        override fun onComplete(click: Int?, ecpm: String?) {
            val signParams = linkedMapOf<String, Any?>("redPacketType" to 2, "videoId" to "", "orgOrderNo" to "",
                "ecpm" to (ecpm ?: "0"), "click" to click.toString(), "orderNo" to UUID.randomUUID().toString())
            signParams["sign"] = Signer.sign("" + signParams["ecpm"] + signParams["orderNo"])
            CoroutineScope(Dispatchers.Main).launch {
                val response = runCatching { ApiClientConfig(1).getService().getRewardedV2(signParams) }.getOrNull() ?: return@launch
                if (response.code == 200 && FeatureFlags.isValid(response.data)) {
                    AdController.reportReward(response.data.cash, response.data.coin, signParams["redPacketType"].toString(), "sign")
                    RedPacketOverDialog(requireActivity()).apply { show(); startCountdown() }
                    taskViewModel.getTaskList()
                } else if (!response.message.isNullOrEmpty()) ToastUtils.show(response.message.toString())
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

    /** The last shake claims the welfare cash (摇红包领取首冲奖励) before today's finish; a refusal shows the server's message. */
    private fun firstAward() {
        CoroutineScope(Dispatchers.Main).launch {
            val response = runCatching { ApiClientConfig(1).getService().getFirstAward(mapOf()) }.getOrNull() ?: return@launch
            if (response.code != 200) return@launch ToastUtils.show(response.message)
            ShakeRedPacketFinishDialog(requireActivity()).run { show(); startCountdown((System.currentTimeMillis() / 1000).toInt()) }
        }
    }
}
