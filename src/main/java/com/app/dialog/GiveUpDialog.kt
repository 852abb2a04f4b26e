/*
 * Shows a full-width confirmation dialog that loads a native ad into its container once its view
 * exists. Cancel only closes the dialog, while confirm calls the registered OnDisMissListen first
 * and then closes it, so the listener must be set before confirm is tapped.
 */
package com.app.dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ads.AdHelper
import com.sc.battery.app.R

class GiveUpDialog(var hostActivity:FragmentActivity) : RouletteBaseDialog() {
    private var onDisMissListen:OnDisMissListen? = null

    fun setOnDisMissListen(onDisMissListen: OnDisMissListen) {
        this.onDisMissListen = onDisMissListen
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_roulette_wheel_give_up
    }

    override fun setWidthScale(): Float {
        return 1.0f
    }
    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        // Uses hostActivity rather than the fragment as the ad host.
        AdHelper.loadDefaultNativeAd(hostActivity,requireView().findViewById<FrameLayout>(R.id.fl_ad_container))
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        // Notifies the listener before closing the dialog
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // With no listener set, confirm closes the dialog just as cancel does.
            onDisMissListen?.onDismiss()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnDisMissListen{
        fun onDismiss()
    }
}
