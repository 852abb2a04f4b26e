package com.app.main.cleanup

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.client.Signer
import app.ui.dialog.RedPacketAdDialog
import app.ui.dialog.RedPacketGiveDialog
import app.ui.dialog.RedPacketLeaveDialog
import app.ui.dialog.RedPacketOverDialog
import app.ui.dialog.RedPacketResultDialog
import app.ui.dialog.RedPacketSignDialog
import app.ui.dialog.RedPacketWithdrawalDialog
import app.util.AdController
import app.util.AdManager
import app.util.FeatureFlags
import app.util.ToastUtils
import com.app.api.ApiClientConfig
import com.app.dialog.WxCashDialog
import com.app.redpacket.Amount
import com.dramenia.washd.TaskViewModel
import com.quadazo.eeew.base.BaseActivity
import com.quadazo.eeew.rule.RuleActivity
import com.sc.battery.ysdcws.R
import com.ui.adapter.CheckInAdapter
import com.ui.adapter.RedPacketTaskAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.UUID

/**
 * The 100-yuan red-packet event: the server's check-in days (today's button signs in), the total of
 * the checked-in days toward 100 yuan and its gap, and the event's tasks. Reaching 100 offers the
 * withdrawal; back asks through the leave dialog.
 */
class HundredRedPacketActivity : BaseActivity() {
    private val taskViewModel: TaskViewModel by viewModel()
    val checkInAdapter = CheckInAdapter()
    private val taskAdapter = RedPacketTaskAdapter()

    override fun setLayoutId() = R.layout.activity_hundred_red_packet

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.hundred_rule).setOnClickListener { startActivity(Intent(this, RuleActivity::class.java).putExtra("rule_type", "hundred")) }
        findViewById<RecyclerView>(R.id.hundred_days).apply { layoutManager = GridLayoutManager(context, 7); adapter = checkInAdapter }
        checkInAdapter.setOnItemClickListener { AdController.showRewardVideo(this, signCallback) }
        // The days open the event at its sign-in while today is unsigned: today's amount and the total it makes.
        taskViewModel.checkInLiveData.observe(this) { days ->
            checkInAdapter.setList(days)
            showTotal()
            // Signed today already: the event is over until tomorrow.
            val today = days.firstOrNull { it.isNow == 1 && it.hasCheckIn != 1 } ?: return@observe RedPacketOverDialog(this).run { show(); startCountdown() }
            RedPacketSignDialog(this).apply {
                updateVideoCallback { AdController.showRewardVideo(this@HundredRedPacketActivity, signCallback) }
                show(); showRewardInfo(today.cash, total() + today.cash)
            }
        }
        // The event's tasks: a completed, unclaimed one claims its award, shown in 1/10000 yuan as the list shows it; the list reloads.
        findViewById<RecyclerView>(R.id.hundred_tasks).apply { layoutManager = LinearLayoutManager(context); adapter = taskAdapter }
        taskAdapter.setOnItemClickListener { if (it.isComplete && !it.isAward) taskViewModel.getTaskAward(mutableMapOf("taskId" to it.taskId)) }
        taskViewModel.taskListLiveData.observe(this) { taskAdapter.setList(it) }
        taskViewModel._awardLiveData.observe(this) {
            RedPacketResultDialog(this).apply { show(); showReward(it.awardRedPacket.toInt()) }
            taskViewModel.getTaskList()
        }
    }

    override fun initData() {
        taskViewModel.getRedPacketCheckIn(1)
        taskViewModel.getTaskList()
    }

    /** The checked-in days' amounts (redPacket, in 1/10000 yuan) in yuan. */
    fun total() = checkInAdapter.data.filter { it.hasCheckIn == 1 }.sumOf { it.redPacket } / 10000.0

    /** The total and its gap to 100; at 100 the withdrawal is offered (confirmed, the WeChat cash-out of 100 yuan). */
    private fun showTotal() {
        findViewById<TextView>(R.id.hundred_total).text = String.format("%.2f", total())
        findViewById<TextView>(R.id.hundred_gap).text = String.format("仅差%.2f元", 100 - total())
        if (total() < 100) return
        RedPacketWithdrawalDialog(this).apply {
            setListenerCallback(object : RedPacketWithdrawalDialog.WithdrawListener {
                override fun onConfirm() = WxCashDialog(this@HundredRedPacketActivity, Amount("100", "", "", 0, 0, 0)).show()
                override fun onReject() {}
            })
            show(); startTimer()
        }
    }

    override fun onBackPressed() {
        RedPacketLeaveDialog(this).apply { show(); showWithdrawHint(total()) }
    }

    /**
     * The sign-in's video pays today's amount (redPacketType 2, signed as the daily sign-in is): the
     * day turns checked and the ad dialog shows it with the new total, its video hands the amount
     * over; refused, the server's message.
     */
    private val signCallback = object : AdManager.AdCallbackAdapter() {
        override fun onComplete(click: Int?, ecpm: String?) {
            val signParams = linkedMapOf<String, Any?>("redPacketType" to 2, "videoId" to "", "orgOrderNo" to "",
                "ecpm" to (ecpm ?: "0"), "click" to click.toString(), "orderNo" to UUID.randomUUID().toString())
            signParams["sign"] = Signer.sign("" + signParams["ecpm"] + signParams["orderNo"])
            CoroutineScope(Dispatchers.Main).launch {
                val response = runCatching { ApiClientConfig(1).getService().getRewardedV2(signParams) }.getOrNull() ?: return@launch
                if (response.code == 200 && FeatureFlags.isValid(response.data)) {
                    AdController.reportReward(response.data.cash, response.data.coin, signParams["redPacketType"].toString(), "sign")
                    val today = checkInAdapter.data.first { it.isNow == 1 }
                    today.hasCheckIn = 1
                    checkInAdapter.notifyDataSetChanged()
                    showTotal()
                    RedPacketAdDialog(this@HundredRedPacketActivity).apply {
                        setVideoListener(object : RedPacketAdDialog.VideoListener {
                            override fun video() = AdController.showRewardVideo(this@HundredRedPacketActivity, object : AdManager.AdCallbackAdapter() {
                                override fun onComplete(click: Int?, ecpm: String?) = RedPacketGiveDialog(this@HundredRedPacketActivity).run { show(); showAmount(today.cash) }
                            })
                        })
                        show(); showRewardResult(today.cash, total())
                    }
                    taskViewModel.getTaskList()
                } else if (!response.message.isNullOrEmpty()) ToastUtils.show(response.message.toString())
            }
        }
    }
}
