package com.app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdHelper
import app.ads.AppConstants
import app.api.client.Signer
import app.callback.DialogCallback
import app.settings.GameState
import app.settings.RiskManager
import app.ui.dialog.AdNumberDialog
import app.ui.dialog.InsufficientBalanceDialog
import app.ui.dialog.WithdrawSuccessDialog
import app.ui.dialog.WithdrawSuccessDialog2
import app.util.AdController
import app.util.AdManager
import app.util.PrefsHelper
import app.util.ToastUtils
import com.app.api.ApiClientConfig
import com.app.redpacket.Amount
import com.app.redpacket.BusEvent
import com.sc.battery.ysdcws.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ui.adapter.AmountAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The cash-out page: the cash balance, a choice of amounts (AmountAdapter), and withdrawal to Alipay
 * or WeChat. An amount needing more reward videos than were watched (nowVideoCnt) opens AdNumberDialog first;
 * a paid cash-out uses up the videos its amount needed.
 * Alipay: an unbound account goes through ResultDialog (authorise, bind, pay); a bound one is paid
 * after the risk check. WeChat: the reward ad, then the cash-out; when the server answers that no
 * WeChat account is bound, WeChat's authorisation is asked for, and its reply (WXEntryActivity's
 * BusEvent) binds the account and retries.
 */
class WxCashFragment : Fragment() {

    /** videoCnt: the reward videos an amount needs watched before it is paid. */
    private val amounts = listOf(Amount("0.3", "", "", 1, 0, 0, true), Amount("1", "", "", 1, 0, 3), Amount("5", "", "", 1, 0, 5))
    var selected = amounts[0].amount.toDouble()
        private set
    private val amountAdapter = AmountAdapter()

    /** Once a success dialog closes (WithdrawSuccessDialog2's close confirms): the paid amount's videos are used up, and the balance reloads. */
    private val refresh = object : DialogCallback {
        override fun onClose() {}
        override fun onConfirm() = paid()
        override fun onCancel() {}
        override fun onResult() {}
        override fun onResult(type: Int) {}
        override fun onBeforeDismiss() {}
        override fun onAfterDismiss() = paid()
    }

    private fun paid() {
        PrefsHelper.put("nowVideoCnt", PrefsHelper.getInt("nowVideoCnt") - amounts.first { it.isselect }.videoCnt)
        loadBalance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.withdrawals_cash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        view.findViewById<RecyclerView>(R.id.withdrawals_amounts).apply { layoutManager = GridLayoutManager(requireContext(), 3); adapter = amountAdapter }
        amountAdapter.setOnItemClickListener { selected = it.amount.toDouble() }
        amountAdapter.setList(amounts)
        view.findViewById<View>(R.id.withdrawals_zfb).setOnClickListener { withdrawZfb() }
        view.findViewById<View>(R.id.withdrawals_wx).setOnClickListener { withdrawWx() }
        loadBalance()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /** Short of the selected amount's videos: AdNumberDialog shows the progress, and each video its button plays counts one (nowVideoCnt of maxVideoCnt, as the cash envelope's bar reads them). */
    private fun videosShort(): Boolean {
        val need = amounts.first { it.isselect }.videoCnt
        if (PrefsHelper.getInt("nowVideoCnt") >= need) return false
        PrefsHelper.put("maxVideoCnt", need)
        AdNumberDialog(requireActivity(), PrefsHelper.getInt("nowVideoCnt"), need).apply {
            listener = object : AdNumberDialog.ClickListener {
                override fun onClick() = AdController.showRewardVideo(requireActivity(), object : AdManager.AdCallbackAdapter() {
                    override fun onComplete(click: Int?, ecpm: String?) {
                        PrefsHelper.put("nowVideoCnt", PrefsHelper.getInt("nowVideoCnt") + 1)
                        updateProgress(PrefsHelper.getInt("nowVideoCnt"))
                        if (PrefsHelper.getInt("nowVideoCnt") >= need) dismiss()
                    }
                })
            }
            show()
        }
        return true
    }

    /** The balance and the Alipay binding, as the server has them. */
    fun loadBalance() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = ApiClientConfig(1).getService().getPowerInfo()
                if (response.code == 200 && response.data != null) {
                    GameState.getInstance().pushData = response.data
                    view?.findViewById<TextView>(R.id.withdrawals_cash)?.text = response.data!!.cash
                }
            } catch (e: Exception) {
                ToastUtils.show(e.message)
            }
        }
    }

    /** "0.3", "1": the amount as the success dialog's voice keys name it. */
    private fun amountText(amount: Double) = java.math.BigDecimal(amount.toString()).stripTrailingZeros().toPlainString()

    private fun balance() = GameState.getInstance().pushData.cash?.toDoubleOrNull() ?: 0.0

    private fun withdrawZfb() {
        if (selected > balance()) {
            InsufficientBalanceDialog(requireActivity(), 2).show()
            return
        }
        if (videosShort()) return
        if (GameState.getInstance().pushData.isBindZfb) {
            val amount = selected
            AdManager.reportEvent(requireActivity(), RiskManager.getInstance()?.risk?.withdrawal, "withdrawal", object : AdManager.LoadCallback {
                override fun onComplete() {
                    doCash(1, amount)
                }

                override fun onError() {}
            }, amount = (amount * 100).toInt())
        } else {
            ResultDialog(requireActivity(), 9, selected, refresh).show()
        }
    }

    private fun withdrawWx() {
        if (selected > balance()) {
            InsufficientBalanceDialog(requireActivity(), 2).show()
            return
        }
        if (videosShort()) return
        AdManager.loadAd(requireActivity(), WxCashCallback(this))
    }

    /** Asks WeChat to authorise the login; the reply comes back through WXEntryActivity. */
    private fun requestWxLogin() {
        val api = WXAPIFactory.createWXAPI(requireContext(), AppConstants.WX_APP_ID, false)
        api.registerApp(AppConstants.WX_APP_ID)
        api.sendReq(SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "wx_cash"
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBusEvent(event: BusEvent) {
        when (event.message) {
            "WeChatLoginSuccess" -> bindWx(event.code.orEmpty())
            "WeChatLoginFail" -> ToastUtils.show(getString(R.string.withdrawals_wx_fail))
            "limitFiveDoCashSuccess" -> loadBalance()
        }
    }

    private fun bindWx(code: String) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = ApiClientConfig(1).getService().bindWx(mapOf("code" to code))
                if (response.code == 200) {
                    doCash(2, selected)
                } else {
                    ToastUtils.show(response.message)
                }
            } catch (e: Exception) {
                ToastUtils.show(e.message)
            }
        }
    }

    /** withdrawalVia 1 = Alipay, 2 = WeChat. */
    private fun doCash(via: Int, amount: Double) {
        val params = LinkedHashMap<String, Any?>()
        params["withdrawalVia"] = via
        params["withdrawalAmount"] = amount.toString()
        params["amountType"] = "5"
        params["alipayAccount"] = GameState.getInstance().pushData.zfbAccount ?: ""
        params["realName"] = GameState.getInstance().pushData.zfbName ?: ""
        params["blackBox"] = AdHelper.buildWithdrawalPayload((amount * 100).toInt())
        params["sign"] = Signer.sign(amount.toString())
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = ApiClientConfig(1).getService().doCash(params)
                when (response.code) {
                    200 -> if (via == 1) {
                        WithdrawSuccessDialog(requireActivity(), amount, refresh).show()
                    } else {
                        WithdrawSuccessDialog2(requireActivity(), amountText(amount), "wx", callback = refresh).show()
                    }
                    7001 -> InsufficientBalanceDialog(requireActivity(), 2).show()
                    7019 -> requestWxLogin()
                    else -> ToastUtils.show(response.message)
                }
            } catch (e: Exception) {
                ToastUtils.show(e.message)
            }
        }
    }

    companion object {
        /** The WeChat cash-out, once the reward ad and the verify step have passed. */
        fun submitWxCash(fragment: WxCashFragment) {
            fragment.doCash(2, fragment.selected)
        }
    }
}
