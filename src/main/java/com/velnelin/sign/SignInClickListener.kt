/*
 * Handles the sign-in click by refusing a second sign-in on the same day, or else logging an
 * analytics event and playing a rewarded video whose completion goes to SignInClickCallback.
 */
package com.velnelin.sign

import app.util.AdController
import app.util.ClickBinder
import app.util.ToastUtils
import com.umeng.analytics.MobclickAgent

class SignInClickListener(val dialog: SignInDialog) : ClickBinder.ClickCallback {

    override fun onEventClick() {
        if (dialog.isSignedToday) {
            ToastUtils.showToast("今日已签到，请明日再来！")
            return
        }
        MobclickAgent.onEvent(dialog.hostContext, "sign_get")
        AdController.showRewardVideo(
            dialog.hostContext,
            SignInClickCallback(this)
        )
    }
}
