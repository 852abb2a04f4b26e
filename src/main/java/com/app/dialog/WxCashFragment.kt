package com.app.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ads.AdHelper
import app.ads.BaseDialog
import app.api.client.Signer
import app.callback.DialogCallback
import app.settings.GameState
import app.settings.RiskManager
import app.ui.dialog.InsufficientBalanceDialog
import app.ui.dialog.WithdrawSuccessDialog
import app.ui.dialog.WithdrawSuccessDialog2
import app.util.AdManager
import app.util.ToastUtils
import com.app.api.ApiClientConfig
import com.app.redpacket.BusEvent
import com.sc.battery.ysdcws.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The cash-out page: the cash balance, a choice of amounts, and withdrawal to Alipay or WeChat.
 * Alipay: an unbound account goes through ResultDialog (authorise, bind, pay); a bound one is paid
 * after the risk check. WeChat: the reward ad, then the cash-out; when the server answers that no
 * WeChat account is bound, WeChat's authorisation is asked for, and its reply (WXEntryActivity's
 * BusEvent) binds the account and retries.
 */
class WxCashFragment : Fragment() {

    private val amounts = listOf(0.3, 1.0, 5.0)
    var selected = amounts[0]
        private set

    /** Reloads the balance once a success dialog closes. */
    private val refresh = object : DialogCallback {
        override fun onClose() {}
        override fun onConfirm() {}
        override fun onCancel() {}
        override fun onResult() {}
        override fun onResult(type: Int) {}
        override fun onBeforeDismiss() {}
        override fun onAfterDismiss() = loadBalance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.withdrawals_cash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        val box = view.findViewById<LinearLayout>(R.id.withdrawals_amounts)
        for (amount in amounts) {
            box.addView(TextView(requireContext()).apply {
                text = getString(R.string.withdrawals_amount, amountText(amount))
                textSize = 18f
                setPadding(24, 16, 24, 16)
                setOnClickListener { selected = amount; showAmounts() }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        showAmounts()
        view.findViewById<View>(R.id.withdrawals_zfb).setOnClickListener { withdrawZfb() }
        view.findViewById<View>(R.id.withdrawals_wx).setOnClickListener { withdrawWx() }
        loadBalance()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun showAmounts() {
        val box = requireView().findViewById<LinearLayout>(R.id.withdrawals_amounts)
        for (i in amounts.indices) {
            (box.getChildAt(i) as TextView).setBackgroundColor(if (amounts[i] == selected) Color.parseColor("#FFE0B2") else Color.TRANSPARENT)
        }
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
        AdManager.loadAd(requireActivity(), WxCashCallback(this))
    }

    /** Asks WeChat to authorise the login; the reply comes back through WXEntryActivity. */
    private fun requestWxLogin() {
        val api = WXAPIFactory.createWXAPI(requireContext(), BaseDialog.WX_APP_ID, false)
        api.registerApp(BaseDialog.WX_APP_ID)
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
