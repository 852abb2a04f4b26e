/*
 * Shows an account-cancellation confirmation dialog whose title, button and body texts depend on
 * the step value, and loads a banner into a frame. The confirm view calls the stored listener's
 * onConfirm and then dismisses the dialog. The other bound view only dismisses it. The listener
 * must be set through either setter before the click for onConfirm to run.
 */
package com.app.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import android.widget.FrameLayout
import android.widget.TextView
import app.util.ClickBinder
import app.util.AdManager
import com.androidx.plate.PlateTools
import com.sc.battery.ysdcws.R

class CancelAccountDialog(context: Context,private val step:Int) :
    BaseAnimDialog(context) {
    private var onClickListen: OnClickListen? = null

    fun setOnClickListen(onClickListen: OnClickListen?) {
        this.onClickListen = onClickListen
    }

    override fun initView() {
        // The banner only loads when a context is present.
        context?.let {
            AdManager.showBanner(it,findViewById<FrameLayout>(R.id.nxlzirg_eain),1)
        }

        // Step 1 uses one fixed wording. Any other value uses the other wording, whose body text
        // also depends on two PlateTools checks.
        if (step==1){
            findViewById<TextView>(R.id.zbilk_clnpcki_htqdlr).text="确定"
            findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).text="确认注销"
            findViewById<TextView>(R.id.pduxwo_zwmdei_zuom).text = Html.fromHtml("我们将彻底删除你的相关信息，一旦删除将不可恢复，请确认是否注销")
        }else{
            findViewById<TextView>(R.id.zbilk_clnpcki_htqdlr).text="注销"
            findViewById<TextView>(R.id.kpfjla_aelsnt_jglaicb).text="温馨提示"
            findViewById<TextView>(R.id.pduxwo_zwmdei_zuom).text = Html.fromHtml(
                if (PlateTools.isTotalOnoff() && PlateTools.isExistMarker2()) "注销账户会删除账户所有信息，包括会员信息，确认是否注销？"
                else "注销账号是不可恢复的操作，操作之前请确认与账号相关的服务均可进行妥善处理")
        }

        ClickBinder.bind(findViewById<TextView>(R.id.zbilk_clnpcki_htqdlr)) {
            // With no listener set, this click only dismisses the dialog.
            getOnClickListen()?.onConfirm()
            dismiss()
        }
        ClickBinder.bind(findViewById<TextView>(R.id.zcbqtvp_discib_mcwnby)) { dismiss() }
    }

    /** 获取确定事件监听  */
    fun getOnClickListen(): OnClickListen? {
        return onClickListen
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    /** 设置确定事件监听  */
    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getLayoutId(): Int
        = R.layout.cs_dialog_delete

    override fun getWidthRatio(): Float {
        return 1f
    }

    /** 确定事件监听  */
    interface OnClickListen {
        fun onConfirm()
    }
}
