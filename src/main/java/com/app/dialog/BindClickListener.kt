/*
 * Validates two text fields from the fragment's view and sends them to the server to bind an
 * Alipay account. Both fields are read from the view and trimmed, and an empty one stops the click
 * with a toast. The bind request runs in a coroutine on the main dispatcher. A 200 reply records
 * the account in the shared GameState push data. It then reports a "withdrawal" event through
 * AdManager, and only that event's completion calls back into the fragment.
 */
package com.app.dialog

import android.widget.EditText
import app.util.ClickBinder
import app.util.AdManager
import app.util.ToastUtils
import app.settings.GameState
import app.settings.RiskManager
import com.app.api.ApiClientConfig
import com.sc.battery.ysdcws.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BindClickListener(private val fragment: BindAccountFragment) :
    ClickBinder.ClickCallback {
    override fun onEventClick() {
        // Trimming first means a field of only spaces counts as empty and is rejected.
        val zfbAccount =
            fragment.requireView().findViewById<EditText>(R.id.slgl_vzgjcr_glfw).text.toString()
                .trim()

        if (zfbAccount.isEmpty()) {
            ToastUtils.show("支付宝账号不能为空")
            return
        }

        val realName =
            fragment.requireView().findViewById<EditText>(R.id.keej_ecyhogx_logo).text.toString()
                .trim()

        if (realName.isEmpty()) {
            ToastUtils.show("支付宝姓名不能为空")
            return
        }

        CoroutineScope(Dispatchers.Main).launch {
            try {
                val params = LinkedHashMap<String, Any>()
                // The values are read from the view again here instead of reusing the checked
                // locals.
                params["zfbAccount"] =
                    fragment.requireView().findViewById<EditText>(R.id.slgl_vzgjcr_glfw).text.toString()
                        .trim()
                params["realName"] =
                    fragment.requireView().findViewById<EditText>(R.id.keej_ecyhogx_logo).text.toString()
                        .trim()
                val api = ApiClientConfig(1).getService()
                val bindResponse = api.bindZfb(params)
                // Only code 200 is success; any other code gets the same toast as a thrown
                // exception.
                if (bindResponse.code == 200) {
                    GameState.getInstance().pushData.isBindZfb = true
                    GameState.getInstance().pushData.zfbAccount =
                        fragment.requireView().findViewById<EditText>(R.id.slgl_vzgjcr_glfw).text.toString()
                            .trim()
                    GameState.getInstance().pushData.zfbName =
                        fragment.requireView().findViewById<EditText>(R.id.keej_ecyhogx_logo).text.toString()
                            .trim()
                    // The risk value may be null through the safe calls; onError does nothing, so
                    // the fragment is told of success only on completion.
                    AdManager.reportEvent(
                        fragment.requireActivity(),
                        RiskManager.getInstance()?.risk?.withdrawal,
                        "withdrawal",
                        object : AdManager.LoadCallback {
                            override fun onComplete() {
                                fragment.onBindSuccess()
                            }

                            override fun onError() {
                            }
                        }
                    )
                } else {
                    ToastUtils.show("绑定失败，请稍后再试～")
                }
            } catch (e: Exception) {
                ToastUtils.show("绑定失败，请稍后再试～")
            }
        }
    }
}
