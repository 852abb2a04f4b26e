package com.velnelin.sign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.SignRuleDialog
import app.util.ClickBinder
import com.app.api.ApiClientConfig
import com.sc.battery.ysdcws.R
import com.ui.adapter.SignInAdapter
import kotlinx.coroutines.launch

/**
 * Daily sign-in: the seven days of the streak (today's marked), the sign-in button (signed today →
 * a message; else the reward ad, then the sign-in reward) and the rules. Shown as a dialog it
 * closes after signing; kept as a page (a tab) it stays and reloads.
 */
class SignInDialog : DialogFragment() {

    fun interface RefreshListener {
        fun onRefresh()
    }

    val hostContext: FragmentActivity get() = requireActivity()
    var isSignedToday = false
    /** Days signed in the current streak. */
    var signInState = 0
    lateinit var pageHelper: SignInAdapter
    val refreshListener = RefreshListener { load() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_sign_in, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageHelper = SignInAdapter(requireActivity())
        view.findViewById<RecyclerView>(R.id.rewards_sign_list).apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = pageHelper
        }
        ClickBinder.bind(view.findViewById(R.id.rewards_sign_button), SignInClickListener(this))
        view.findViewById<View>(R.id.rewards_sign_rule).setOnClickListener { SignRuleDialog(requireActivity()).show() }
        load()
    }

    private fun load() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = ApiClientConfig(1).getService().checkInRedPacket(1)
                val days = response.data ?: return@launch
                isSignedToday = days.any { it.isNow == 1 && it.hasCheckIn == 1 }
                signInState = days.count { it.hasCheckIn == 1 }
                pageHelper.setList(days)
                view?.findViewById<TextView>(R.id.rewards_sign_days)?.text = "已连续签到${signInState}天"
            } catch (e: Exception) {
            }
        }
    }

    override fun dismiss() {
        if (showsDialog) super.dismiss()
    }
}
