/*
 * Shows the home screen, wires its tappable entries to navigation, and fills a native ad slot once
 * after each view creation. initView runs first and sets the "isFirst2" flag in PlateMmkvUtils,
 * and onResume clears it, so this stored flag links the two calls and fixes their order. Each
 * image tile calls AdHelper.loadFullAd with a callback that opens FunctionalDisplayActivity with
 * that tile's contentType. The linear-layout entry opens FeedbackActivity directly. Every click is
 * registered through AdController.setOnEventClick, not a plain click listener.
 */
package com.quadazo.eeew.home

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.ads.AdHelper
import com.androidx.plate.PlateTools
import com.androidx.utils.PlateMmkvUtils
import com.sc.battery.ysdcws.R
import com.quadazo.eeew.base.BaseFragment
import com.quadazo.eeew.reward.FeedbackActivity
import app.util.AdController

open class HomeFragment : BaseFragment() {
    /**
     * The lookups in initView and onResume use the results of findViewById without null checks, so
     * they expect every id they use to be present in this layout.
     */
    override fun setLayoutResId(): Int =R.layout.fragment_huoshan

    /**
     * Left empty; all setup for this screen happens in initView.
     */
    override fun initData() {

    }



    override fun onResume() {
        super.onResume()
        // "isFirst2" is set in initView, so the ad is shown once per created view
        if (PlateTools.isTotalOnoff()&&PlateTools.isInsideOnoff()&&PlateMmkvUtils.getBoolean("isFirst2")){
            // Clearing the flag before the ad load means a later resume of the same view skips the
            // load even when both PlateTools switches stay on. Returning from
            // FunctionalDisplayActivity is one such resume.
            PlateMmkvUtils.set("isFirst2",false)
            AdHelper.loadDefaultNativeAd(requireActivity(),view!!.findViewById<FrameLayout>(R.id.nxlzirg_eain))
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView() {
        // Setting the flag here sets up the one-time native ad load in onResume again. If either
        // PlateTools switch is off at that resume, the flag stays true, and a later resume with
        // both switches on still loads the ad.
        PlateMmkvUtils.set("isFirst2", true)
        // The feedback entry skips loadFullAd and starts FeedbackActivity at once with
        // feedbackType 2.
        AdController.setOnEventClick(requireView().findViewById<LinearLayout>(R.id.uagzqy_dwmo), object : AdController.ConfirmListener {
            override fun onEventClick() {
                startActivity(
                    Intent(
                        requireActivity(),
                        FeedbackActivity::class.java
                    ).putExtra("feedbackType", 2)
                )
            }
        })
        // The image tiles from here on share one pattern: the navigation is the lambda passed to
        // AdHelper.loadFullAd, so the moment the next screen opens depends on when that helper
        // invokes it. Tiles differ only in view id and contentType; this one passes 11, the next
        // 10.
        AdController
            .setOnEventClick(requireView().findViewById<ImageView>(R.id.tzwqpk_ilmb_qddblqd), object : AdController.ConfirmListener {
                override fun onEventClick() {
                    AdHelper.loadFullAd(
                        requireActivity()
                    ) { toFunctionalDisplayActivity(11) }
                }
            })
        AdController
            .setOnEventClick(requireView().findViewById<ImageView>(R.id.gnfyz_indkhzp_zbhc), object : AdController.ConfirmListener {
                override fun onEventClick() {
                    AdHelper.loadFullAd(
                        requireActivity()
                    ) { toFunctionalDisplayActivity(10) }
                }
            })
        AdController
            .setOnEventClick(requireView().findViewById<ImageView>(R.id.amhshxe_egvlul), object : AdController.ConfirmListener {
                override fun onEventClick() {
                    AdHelper.loadFullAd(
                        requireActivity()
                    ) { toFunctionalDisplayActivity(23) }
                }
            })
        AdController
            .setOnEventClick(requireView().findViewById<ImageView>(R.id.gjear_nqml), object : AdController.ConfirmListener {
                override fun onEventClick() {
                    AdHelper.loadFullAd(
                        requireActivity()
                    ) { toFunctionalDisplayActivity(16) }
                }
            })
        AdController
            .setOnEventClick(requireView().findViewById<ImageView>(R.id.photo_tile_portrait), object : AdController.ConfirmListener {
                override fun onEventClick() {
                    AdHelper.loadFullAd(
                        requireActivity()
                    ) { toFunctionalDisplayActivity(22) }
                }
            })
        AdController
            .setOnEventClick(requireView().findViewById<ImageView>(R.id.photo_tile_video), object : AdController.ConfirmListener {
                override fun onEventClick() {
                    AdHelper.loadFullAd(
                        requireActivity()
                    ) { toFunctionalDisplayActivity(9) }
                }
            })
        AdController
            .setOnEventClick(requireView().findViewById<ImageView>(R.id.photo_tile_old), object : AdController.ConfirmListener {
                override fun onEventClick() {
                    AdHelper.loadFullAd(
                        requireActivity()
                    ) { toFunctionalDisplayActivity(12) }
                }
            })
        AdController
            .setOnEventClick(requireView().findViewById<ImageView>(R.id.photo_tile_beauty), object : AdController.ConfirmListener {
                override fun onEventClick() {
                    AdHelper.loadFullAd(
                        requireActivity()
                    ) { toFunctionalDisplayActivity(13) }
                }
            })
        AdController
            .setOnEventClick(requireView().findViewById<ImageView>(R.id.photo_tile_hair), object : AdController.ConfirmListener {
                override fun onEventClick() {
                    AdHelper.loadFullAd(
                        requireActivity()
                    ) { toFunctionalDisplayActivity(18) }
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Forwards to toNext with isShowVideo fixed to false.
     */
    private fun toFunctionalDisplayActivity(contentType: Int) {
        toNext(contentType, false)
    }

    /**
     * Only contentType is attached as an extra. requireActivity() throws IllegalStateException if
     * the fragment is no longer attached when an ad callback reaches this point.
     */
    private fun toNext(contentType: Int,isShowVideo: Boolean) {
        val intent = Intent(requireActivity(), FunctionalDisplayActivity::class.java)
            .putExtra("contentType", contentType)
        startActivity(intent)
    }

}
