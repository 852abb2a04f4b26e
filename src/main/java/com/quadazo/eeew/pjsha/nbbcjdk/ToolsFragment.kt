/*
 * Builds a tools tab whose image tiles and text links each open another screen, and shows one
 * native ad in a container on that tab. initView wires every click handler and stores the
 * persisted key isFirst3 as true. onResume reads and clears that key, so the ad loads once for
 * each call to initView rather than on every return to the tab, and only when both PlateTools
 * switches are on.
 */
package com.quadazo.eeew.pjsha.nbbcjdk

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ads.AdHelper
import app.util.AdController
import com.androidx.plate.PlateTools
import com.androidx.utils.PlateMmkvUtils
import com.sc.battery.ysdcws.R
import com.quadazo.eeew.base.BaseFragment
import com.quadazo.eeew.pjsha.kkmndf.ContentActivity
import com.quadazo.eeew.pjsha.weather.ToolActivityR
import com.quadazo.eeew.mortgage.result.ToolActivityQ
import com.quadazo.eeew.pjsha.cooling.CoolingActivity
import com.quadazo.eeew.reward.CommonQuestionActivity
import com.quadazo.eeew.rule.RuleActivity

open class ToolsFragment:BaseFragment() {
    override fun onResume() {
        super.onResume()
        // The ad is shown only on the first resume after initView has set the flag.
        if (PlateTools.isTotalOnoff() && PlateTools.isInsideOnoff() && PlateMmkvUtils.getBoolean("isFirst3")) {
            // Clearing the flag before the load means a later resume, such as coming back from a
            // tool screen, skips the ad even if this load fails.
            PlateMmkvUtils.set("isFirst3",false)
            // requireView throws when the fragment has no view, so this relies on onResume running
            // while the layout exists.
            AdHelper.loadDefaultNativeAd(requireActivity(),requireView().findViewById<FrameLayout>(R.id.nxlzirg_eain),0)
        }
    }
    override fun setLayoutResId(): Int =R.layout.tools_freagment
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView() {
        PlateMmkvUtils.set("isFirst3",true)
        // The first three tiles start their screens straight from onEventClick, with no extras.
        AdController.setOnEventClick(requireView().findViewById<ImageView>(R.id.ukoyux_eaep),object : AdController.ConfirmListener {
            override fun onEventClick() {
                startActivity(Intent(requireActivity(),ToolActivityQ::class.java))
            }
        })
        AdController.setOnEventClick(requireView().findViewById<ImageView>(R.id.vkniowe_uzjkhw_rorfgq),object : AdController.ConfirmListener {
            override fun onEventClick() {
                startActivity(Intent(requireActivity(),ToolActivityR::class.java))
            }
        })
        AdController.setOnEventClick(requireView().findViewById<ImageView>(R.id.iqnuhax_hjnaf_zhtln),object : AdController.ConfirmListener {
            override fun onEventClick() {
                startActivity(Intent(requireActivity(),ThirdToolActivity::class.java))
            }
        })
        AdController.setOnEventClick(requireView().findViewById<ImageView>(R.id.ymxxx_elwhv_kkphc),object : AdController.ConfirmListener {
            override fun onEventClick() {
                // This tile alone waits for the loadFullAd callback before starting
                // ContentActivity, and passes contentType 4 for that screen to read.
                AdHelper.loadFullAd(requireActivity()){
                    startActivity(Intent(requireActivity(), ContentActivity::class.java).putExtra("contentType", 4))
                }
            }
        })
        // Cooling, the rules and the FAQ have no other opener; the tab lists them under the tools.
        requireView().findViewById<TextView>(R.id.tools_open_cooling).setOnClickListener { startActivity(Intent(requireActivity(), CoolingActivity::class.java)) }
        // The rule screen gets rule_type set to withdraw, while the cooling and FAQ links pass no
        // extras.
        requireView().findViewById<TextView>(R.id.tools_open_rule).setOnClickListener { startActivity(Intent(requireActivity(), RuleActivity::class.java).putExtra("rule_type", "withdraw")) }
        requireView().findViewById<TextView>(R.id.tools_open_question).setOnClickListener { startActivity(Intent(requireActivity(), CommonQuestionActivity::class.java)) }

    }


    /**
     * Left empty, because the tab loads no data of its own.
     */
    override fun initData() {

    }

    /**
     * Adds nothing to the superclass behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }



}
