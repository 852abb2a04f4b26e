package com.app.dialog

import app.util.AdManager
import app.util.common.ClickBinder
import app.util.common.ToastUtils
import com.umeng.analytics.MobclickAgent

class SignInClickListener(val dialog: SignInDialog2) : ClickBinder.Callback2 {
    override fun onEventClick() {
        if (SignInDialog2.isSignedToday(dialog)) {
            ToastUtils.showToast("请明日再来！")
        } else {
            MobclickAgent.onEvent(dialog.hostContext, "sign_get")
            // Sign-in is only requested after the ad completes, inside
            // SignInAdCallback.onComplete.
            AdManager.showAd(dialog.hostContext, SignInAdCallback(this))
        }
    }
}
