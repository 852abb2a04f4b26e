/*
 * Shows a frequently asked questions screen made of six collapsible rows, each pairing a clickable
 * LinearLayout with an ImageView and an answer TextView. initView wires everything once: it binds
 * the root layout, sets up the back button and the title, and gives each row a click listener that
 * flips the row's selected state and then makes the icon and answer visibility match it. The
 * selected flag on each row view is the only per-row state, so rows open and close independently
 * of one another. Pausing the screen stores a flag through PlateMmkvUtils.
 */
package com.quadazo.eeew.reward

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.androidx.utils.PlateMmkvUtils
import com.sc.battery.ysdcws.R
import com.quadazo.eeew.base.BaseActivity
import app.util.common.LayoutHelper

class CommonQuestionActivity : BaseActivity() {

    /**
     * Runs on every pause, not only when the screen closes, so the flag is written as true even if
     * the user just switches apps; nothing in this class sets it back to false.
     */
    override fun onPause() {
        super.onPause()
        PlateMmkvUtils.set("isFirst4", true)
    }

    /**
     * Every id looked up in initView must exist in this layout; otherwise findViewById returns
     * null and the chained calls on it throw.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_common_question
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The root RelativeLayout is handed to LayoutHelper together with the activity before any
        // other view is set up.
        LayoutHelper.bindLayout(
            this, findViewById<RelativeLayout>(R.id.ywqr_tiitbv_rill)
        )

        // The back image closes the activity with finish, which also passes through onPause and so
        // writes the flag.
        findViewById<ImageView>(R.id.fsxbd_zjyfwy_dmiywem).setOnClickListener { finish() }

        findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb)
                .setText("常见问题")

        // Each row starts deselected, but its starting icon and answer visibility come from the
        // layout, because only the click handler below changes them.
        findViewById<LinearLayout>(R.id.aklstn_ueti)
            .setSelected(false)
        findViewById<LinearLayout>(R.id.aklstn_ueti)
            .setOnClickListener {
                // The state is flipped first and read back afterwards, so the branch sees the new
                // value: starting from false, the first tap makes it true, shows whcovp_bgnlcbb
                // and makes the answer VISIBLE; a second tap returns it to false, shows
                // xdchhu_vjud and sets the answer to GONE, which also frees its space in the
                // layout.
                findViewById<LinearLayout>(R.id.aklstn_ueti)
                    .setSelected(!findViewById<LinearLayout>(R.id.aklstn_ueti)
                        .isSelected());
                if (findViewById<LinearLayout>(R.id.aklstn_ueti)
                        .isSelected()) {
                    findViewById<ImageView>(R.id.bjab_qkvswp_rsygesg).setImageResource(R.mipmap.whcovp_bgnlcbb)
                    findViewById<TextView>(R.id.vzyb_cafvzz).setVisibility(View.VISIBLE)
                } else {
                    findViewById<ImageView>(R.id.bjab_qkvswp_rsygesg).setImageResource(R.mipmap.xdchhu_vjud)
                    findViewById<TextView>(R.id.vzyb_cafvzz).setVisibility(View.GONE)
                }

            }
        // The second row uses the same toggle pattern with its own icon and answer views; opening
        // it leaves the other rows as they are.
        findViewById<LinearLayout>(R.id.pqxqx_rbkuzfa)
            .setSelected(false)

        findViewById<LinearLayout>(R.id.pqxqx_rbkuzfa)
            .setOnClickListener {
                findViewById<LinearLayout>(R.id.pqxqx_rbkuzfa).setSelected(!findViewById<LinearLayout>(R.id.pqxqx_rbkuzfa).isSelected());
                if (findViewById<LinearLayout>(R.id.pqxqx_rbkuzfa).isSelected()) {
                    findViewById<ImageView>(R.id.kpicf_btuyc).setImageResource(R.mipmap.whcovp_bgnlcbb)
                    findViewById<TextView>(R.id.acxu_uuturd).setVisibility(View.VISIBLE)
                } else {
                    findViewById<ImageView>(R.id.kpicf_btuyc).setImageResource(R.mipmap.xdchhu_vjud)
                    findViewById<TextView>(R.id.acxu_uuturd).setVisibility(View.GONE)

                }

            }

        // The third row follows the same flip-then-read order and uses the same two images for its
        // open and closed states.
        findViewById<LinearLayout>(R.id.nkfi_jymcdr)
            .setSelected(false)
        findViewById<LinearLayout>(R.id.nkfi_jymcdr)
            .setOnClickListener {
                findViewById<LinearLayout>(R.id.nkfi_jymcdr).setSelected(!findViewById<LinearLayout>(R.id.nkfi_jymcdr).isSelected());
                if (findViewById<LinearLayout>(R.id.nkfi_jymcdr).isSelected()) {
                    findViewById<ImageView>(R.id.oujpuy_mqkmyi).setImageResource(R.mipmap.whcovp_bgnlcbb)
                    findViewById<TextView>(R.id.oovo_xarau).setVisibility(View.VISIBLE)
                } else {
                    findViewById<ImageView>(R.id.oujpuy_mqkmyi).setImageResource(R.mipmap.xdchhu_vjud)
                    findViewById<TextView>(R.id.oovo_xarau).setVisibility(View.GONE)
                }
            }

        // The fourth row toggles only its own icon and answer, so several rows can be open at
        // once.
        findViewById<LinearLayout>(R.id.xoqvs_dgjsnj_twepmxn)
            .setSelected(false)
        findViewById<LinearLayout>(R.id.xoqvs_dgjsnj_twepmxn)
            .setOnClickListener {
                findViewById<LinearLayout>(R.id.xoqvs_dgjsnj_twepmxn)
                    .setSelected(!findViewById<LinearLayout>(R.id.xoqvs_dgjsnj_twepmxn).isSelected())
                if (findViewById<LinearLayout>(R.id.xoqvs_dgjsnj_twepmxn).isSelected()) {
                    findViewById<ImageView>(R.id.rigbw_mobqeu).setImageResource(R.mipmap.whcovp_bgnlcbb)
                    findViewById<TextView>(R.id.fmnjl_suubxj).setVisibility(View.VISIBLE)
                } else {
                    findViewById<ImageView>(R.id.rigbw_mobqeu).setImageResource(R.mipmap.xdchhu_vjud)
                    findViewById<TextView>(R.id.fmnjl_suubxj).setVisibility(View.GONE)
                }
            }

        // The fifth row repeats the pattern; the selected flag on the row view is the only record
        // of whether it is open.
        findViewById<LinearLayout>(R.id.xpobtde_tqzwzc)
            .setSelected(false)
        findViewById<LinearLayout>(R.id.xpobtde_tqzwzc)
            .setOnClickListener {
                findViewById<LinearLayout>(R.id.xpobtde_tqzwzc)
                    .setSelected(
                        !findViewById<LinearLayout>(R.id.xpobtde_tqzwzc).isSelected()
                    );
                if (findViewById<LinearLayout>(R.id.xpobtde_tqzwzc)
                        .isSelected()
                ) {
                    findViewById<ImageView>(R.id.iovsff_knwppdm)
                        .setImageResource(R.mipmap.whcovp_bgnlcbb)
                    findViewById<TextView>(R.id.polm_bnqefkr).setVisibility(View.VISIBLE)
                } else {
                    findViewById<ImageView>(R.id.iovsff_knwppdm).setImageResource(R.mipmap.xdchhu_vjud)
                    findViewById<TextView>(R.id.polm_bnqefkr).setVisibility(View.GONE)
                }
            }

        // The sixth and last row uses the same logic, keeping all rows consistent in how they show
        // and hide their answers.
        findViewById<LinearLayout>(R.id.hnqt_hgsxxz_nfbedjj)
            .setSelected(false)
        findViewById<LinearLayout>(R.id.hnqt_hgsxxz_nfbedjj)
            .setOnClickListener {
                findViewById<LinearLayout>(R.id.hnqt_hgsxxz_nfbedjj)
                    .setSelected(!findViewById<LinearLayout>(R.id.hnqt_hgsxxz_nfbedjj).isSelected())
                if (findViewById<LinearLayout>(R.id.hnqt_hgsxxz_nfbedjj).isSelected()) {
                    findViewById<ImageView>(R.id.wevbua_pexir).setImageResource(R.mipmap.whcovp_bgnlcbb)
                    findViewById<TextView>(R.id.bhfu_aykipfk_gvdfs).setVisibility(View.VISIBLE)
                } else {
                    findViewById<ImageView>(R.id.wevbua_pexir).setImageResource(R.mipmap.xdchhu_vjud)
                    findViewById<TextView>(R.id.bhfu_aykipfk_gvdfs).setVisibility(View.GONE)
                }

            }
    }

    /**
     * Left empty, since all content on this screen is static and is set up in initView.
     */
    override fun initData() {

    }
}
