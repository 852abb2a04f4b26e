package com.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util.AdManager
import com.sc.battery.ysdcws.R

/**
 * "Reward paid" after an ad; its close shows once ImageRevealTimer ends, its button opens the
 * dialog it was handed (the wheel), if any.
 */
class RewardPaidDialog(val hostActivity: FragmentActivity, val baseDialog: Dialog?, val fragment: Fragment) : RouletteBaseDialog() {
    private var timer: ImageRevealTimer? = null

    override fun getLayoutId(): Int = R.layout.dialog_reward_simple

    fun setup() {
        timer = ImageRevealTimer(4000, 1000, this)
    }

    fun <T : View> findViewById(id: Int): T? = view?.findViewById(id)

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.hezss_jvig).visibility = View.GONE
        view.findViewById<View>(R.id.hezss_jvig).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.rewards_simple_title).text = "奖励已到账"
        view.findViewById<TextView>(R.id.rewards_simple_button).text = "继续"
        view.findViewById<TextView>(R.id.rewards_simple_button).setOnClickListener {
            baseDialog?.show()
            dismiss()
        }
        AdManager.showAd(hostActivity, view.findViewById<FrameLayout>(R.id.fl_ad_container))
        timer?.start()
    }

    override fun onDestroyView() {
        timer?.cancel()
        super.onDestroyView()
    }
}
