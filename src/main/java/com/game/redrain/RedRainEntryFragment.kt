package com.game.redrain

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sc.battery.ysdcws.R

/**
 * Reward mode's red rain tab: one button that opens the game. No screen in the code opens
 * RedRainActivity, so MarkerActivity lists this tab.
 */
class RedRainEntryFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val open = TextView(requireContext()).apply {
            text = getString(R.string.redrain_entry)
            textSize = 20f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.redrain_claim)
            setOnClickListener { startActivity(Intent(requireContext(), RedRainActivity::class.java)) }
        }
        val density = resources.displayMetrics.density
        return FrameLayout(requireContext()).apply {
            addView(open, FrameLayout.LayoutParams((200 * density).toInt(), (56 * density).toInt(), Gravity.CENTER))
        }
    }
}
