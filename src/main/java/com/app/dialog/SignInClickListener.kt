/*
 * Handles the sign-in button: if the user already signed today it shows a toast, otherwise it logs
 * an analytics event and loads an ad whose completion claims the reward.
 */
package com.app.dialog

import app.util.AdManager
import app.util.ClickBinder
import app.util.ToastUtils
import com.velnelin.sign.SignInDialog
import com.umeng.analytics.MobclickAgent

class SignInClickListener(val dialog: SignInDialog) : ClickBinder.ClickCallback {
    override fun onEventClick() {
        if (dialog.isSignedToday) {
            ToastUtils.showToast("请明日再来！")
        } else {
            MobclickAgent.onEvent(dialog.hostContext, "sign_get")
            AdManager.loadAd(dialog.hostContext, SignInAdCallback(this))
        }
    }
}
