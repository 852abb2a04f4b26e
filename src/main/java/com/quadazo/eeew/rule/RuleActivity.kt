/*
 * Shows a rules screen whose body text is chosen by the rule_type string extra, while the back
 * icon closes the screen. The layout is bound and the click handler set before the extra is read,
 * so both apply even when no type is given.
 */
package com.quadazo.eeew.rule

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.common.LayoutHelper
import com.sc.battery.ysdcws.R
import com.quadazo.eeew.base.BaseActivity

class RuleActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_actity_rule
    override fun initView(savedInstanceState: Bundle?) {
        LayoutHelper.bindLayout(this, findViewById<RelativeLayout>(R.id.ywqr_tiitbv_rill))
        findViewById<ImageView>(R.id.fsxbd_zjyfwy_dmiywem).setOnClickListener { finish() }
        val intent = intent
        // With no intent or no rule_type extra, initView stops here and the text views keep
        // whatever the layout gives them.
        val type = intent?.getStringExtra("rule_type") ?: return

        // Each known type sets the same title and a different rule string, and a type matching no
        // branch changes nothing.
        when (type) {
            "shake" -> {
                findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).text = "活动规则"
                findViewById<TextView>(R.id.vlboq_gins).setText(R.string.lnvv_hikeuki)
                return
            }
            "withdraw" -> {
                findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).text = "活动规则"
                findViewById<TextView>(R.id.vlboq_gins).setText(R.string.kblc_tywre_vumkd)
                return
            }
            "hundred" -> {
                findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).text = "活动规则"
                findViewById<TextView>(R.id.vlboq_gins).setText(R.string.umxgce_ediizhb_bafxzi)
                return
            }
        }
    }

    override fun initData() {
    }
}
