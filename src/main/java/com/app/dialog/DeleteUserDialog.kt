/*
 * Shows a full-width dialog asking the user to confirm withdrawing consent to the privacy policy.
 * It loads a banner ad and builds the warning text with the app name placed in it. A confirm tap
 * is reported to any registered listener before the dialog closes.
 */
package com.app.dialog

import android.animation.AnimatorSet
import android.content.Context
import app.util.ClickBinder
import app.util.AdManager
import com.text.span.SpannableBuilder
import com.sc.battery.ysdcws.R
import kotlinx.android.synthetic.main.cs_dialog_delete_user.*

class DeleteUserDialog(context: Context) : BaseAnimDialog(context) {

    override fun getWidthRatio(): Float {
        return 1f
    }

    // Stays null until setSureListen is called; while null, confirming only closes the dialog.
    var onClickListen: OnConfirmListener? = null

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return  null
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

    fun setSureListen(li: OnConfirmListener) {
        onClickListen = li
    }

    override fun getLayoutId(): Int {
        return R.layout.cs_dialog_delete_user
    }

    override fun initView() {
        // When mContext is null, no banner is requested, and the rest of the setup still runs.
        mContext?.let {
            AdManager.showBanner(it, nxlzirg_eain, 1)
        }
        // The listener is called before dismiss, so its work starts while the dialog is still
        // showing.
        ClickBinder.bind(zbilk_clnpcki_htqdlr) {
            onClickListen?.onConfirm()
            dismiss()
        }
        ClickBinder.bind(zcbqtvp_discib_mcwnby) {
            dismiss()
        }
        // The app_name string resource is inserted at three points in the fixed warning text.
        SpannableBuilder.from(pduxwo_zwmdei_zuom)
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append(context.getString(R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(context.getString(R.string.app_name))
            .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
            .append(context.getString(R.string.app_name))
            .append("的服务。确定撤销?").create()
    }

}
