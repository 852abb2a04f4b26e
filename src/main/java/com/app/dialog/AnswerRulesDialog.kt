/*
 * Shows the answer rules in a dialog nine tenths of the screen wide, with no enter or exit
 * animation, closable by an outside tap, the back key, or its close view.
 */
package com.app.dialog

import android.content.Context
import app.ui.dialog.BaseDialog
import com.androidx.plate.PlateTools
import com.sc.battery.ysdcws.R
import kotlinx.android.synthetic.main.dialog_answer_rules.*

//答题规则弹框
class AnswerRulesDialog(context: Context) : BaseDialog(context, R.layout.dialog_answer_rules) {

    override fun getWidthRatio(): Float {
        return 0.9f
    }

    override fun getEnterAnimator(): Nothing? {
        return null
    }

    override fun getExitAnimator(): Nothing? {
        return null
    }

    override fun initViews() {
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // Only when both PlateTools checks return true is the first string used; if either is
        // false, the dialog shows the second string.
        if(PlateTools.isTotalOnoff() && PlateTools.isExistMarker2()){
            pduxwo_zwmdei_zuom.text = context.getString(R.string.jalqk_urmry)
        }else{

            pduxwo_zwmdei_zuom.text = context.getString(R.string.ctuy_yzlx_jvkg)
        }
        civwuaz_gstha.setOnClickListener { dismiss() }
    }
}
