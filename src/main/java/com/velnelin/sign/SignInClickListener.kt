package com.velnelin.sign

import app.util.common.AdController
import app.util.common.ClickBinder
import app.util.common.ToastUtils
import com.umeng.analytics.MobclickAgent

class SignInClickListener(val dialog: SignInDialog) : ClickBinder.EventCallback {

    override fun onEventClick() {
        // Already signed today: return before the analytics event and the ad, so neither fires
        // again.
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
