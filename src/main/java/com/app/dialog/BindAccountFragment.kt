package com.app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ads.AppConstants
import app.settings.AgreementPrefs
import app.util.ClickBinder
import app.util.ConfigReader
import app.util.PrefsHelper
import app.util.ToastUtils
import com.app.api.ApiClientConfig
import com.sc.battery.ysdcws.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The account page: binds an Alipay account by its account name and the holder's real name
 * (BindClickListener does the request); deletes the account (CancelAccountDialog, two steps) or
 * withdraws the consent (DeleteUserDialog), either of which deletes the user on the server, clears
 * the token, the login and the consent, and leaves the app.
 */
class BindAccountFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.withdrawals_bind, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ClickBinder.bind(view.findViewById(R.id.withdrawals_bind_ok), BindClickListener(this))
        ClickBinder.bind(view.findViewById(R.id.withdrawals_bind_cancel)) {
            CancelAccountDialog(requireActivity(), 1).apply {
                setOnClickListen(object : CancelAccountDialog.OnClickListen {
                    override fun onConfirm() = CancelAccountDialog(requireActivity(), 2).apply {
                        setOnClickListen(object : CancelAccountDialog.OnClickListen {
                            override fun onConfirm() = deleteAccount()
                        })
                    }.show()
                })
            }.show()
        }
        ClickBinder.bind(view.findViewById(R.id.withdrawals_bind_revoke)) {
            DeleteUserDialog(requireActivity()).apply {
                setSureListen(object : DeleteUserDialog.OnConfirmListener {
                    override fun onConfirm() = deleteAccount()
                })
            }.show()
        }
    }

    fun onBindSuccess() {
        ToastUtils.show(getString(R.string.withdrawals_bound))
    }

    private fun deleteAccount() {
        val activity = requireActivity()
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = ApiClientConfig(1).getService().resetCheckIn()
                if (response.code == 200) {
                    PrefsHelper.put("token", "")
                    ConfigReader.putBoolean(AppConstants.IS_LOGIN, false)
                    AgreementPrefs.setAgreementStatus(false)
                    ToastUtils.show(activity.getString(R.string.withdrawals_deleted))
                    activity.finishAffinity()
                } else {
                    ToastUtils.show(response.message)
                }
            } catch (e: Exception) {
                ToastUtils.show(e.message)
            }
        }
    }
}
