/*
 * Shows a non-cancellable consent dialog whose body text links to the privacy policy and user
 * agreement, and reports the user's choice through AgreementCallBack. The companion show() builds
 * the dialog, attaches the callback and owner activity, then shows it. onCreate sets up the window
 * and then calls initView, which wires the links and the two buttons. Helper opens the agreement
 * pages and records a click flag before each one.
 */
package com.sc.battery.ysdcws.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.androidx.utils.PlateMmkvUtils
import com.text.span.SpannableBuilder
import com.sc.battery.ysdcws.R

class SplashAgreementDialog : Dialog {

    /**
     * Both button handlers force-unwrap this, so it must be set before the user taps either one.
     */
    private var callBack: AgreementCallBack? = null
    fun setCallBack(callBack: AgreementCallBack?) {
        this.callBack = callBack
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * Must run after setContentView, because every findViewById here looks into the inflated
     * agreement layout.
     */
    private fun initView() {

        // 设置标题
        findViewById<TextView>(com.sc.battery.ysdcws.R.id.kpfjla_aelsnt_jglaicb).setText("欢迎使用${context.getString(R.string.app_name)}")

        findViewById<TextView>(com.sc.battery.ysdcws.R.id.aiavk_elift_hxnt).apply{
            // A transparent highlight keeps a tapped link from showing a coloured press
            // background.
            setHighlightColor(Color.TRANSPARENT)
            SpannableBuilder.from(this)
                .append("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读")
                .append("《隐私政策》")
                .setForegroundColor(Color.parseColor("#48C9E6"))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Helper.showPrivacyAgreement(this@SplashAgreementDialog.context)
                    }

                    // The colour and underline are set after super, so they replace the default
                    // link styling for both titles.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#48C9E6")
                        ds.isUnderlineText = true
                    }
                })
                .append("和")
                .append("《用户服务协议》")
                .setForegroundColor(Color.parseColor("#48C9E6"))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Helper.showUserAgreement(this@SplashAgreementDialog.context)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#48C9E6")
                        ds.isUnderlineText = true
                    }
                })
                .append("全部条款。点击\"同意\"视为您已同意上述协议的全部内容。")
                .create()
        }

        // Reject only notifies the callback and leaves the dialog open, so the caller decides what
        // happens next.
        findViewById<TextView>(com.sc.battery.ysdcws.R.id.zcbqtvp_discib_mcwnby).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                callBack!!.onReject()
            }
        })

        // Agree notifies the callback first and then dismisses. This is the only path in this
        // class that closes the dialog.
        findViewById<LottieAnimationView>(com.sc.battery.ysdcws.R.id.snay_qqlp_sbufmt).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                callBack!!.onAgree()
                dismiss()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This has to come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(com.sc.battery.ysdcws.R.layout.cs_app_splash_dialog_agreement)
        // Taps outside the dialog do not close it, so the user must choose one of the buttons.
        setCanceledOnTouchOutside(false)
        // A colour value of 0 gives the window a transparent background, so only the layout's own
        // background shows.
        window!!.setBackgroundDrawable(ColorDrawable(0))
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT)

        initView()
    }


    // 返回键关闭所属的 Activity，所有按键事件都被消费
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val ownerActivity = ownerActivity
            ownerActivity?.finish()
        }
        // super is never called, so the default back-key cancel never runs.
        return true
    }

    interface AgreementCallBack {
        fun onAgree()
        fun onReject()
    }

    companion object {
        /**
         * A null activity creates no dialog, and the callback is never invoked.
         */
        fun show(activity: Activity?, callBack: AgreementCallBack?) {
            val dialog = activity?.let { SplashAgreementDialog(it) }
            dialog?.apply {
                setCallBack(callBack)
                // The owner activity is what onKeyDown finishes when the back key is pressed.
                ownerActivity = activity!!
                show()
            }
        }
    }

    object Helper {
        fun showUserAgreement(context: Context) {
            // The flag is stored before the page opens, so it is recorded even if opening the page
            // fails.
            PlateMmkvUtils.set("agreementDialogIsClick",true)
            com.quadazo.eeew.rule.AgreementWebActivity.open(
                context,
                "user_agreement",
                "用户协议",
                1
            )
        }

        fun showPrivacyAgreement(context: Context) {
            PlateMmkvUtils.set("agreementDialogIsClick",true)

            com.quadazo.eeew.rule.AgreementWebActivity.open(
                context,
                "privacy_agreement",
                "隐私协议",
                1
            )
        }
    }
}
