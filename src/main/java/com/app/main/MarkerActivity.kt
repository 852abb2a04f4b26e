package com.app.main

/**
 * The home screen of reward mode (the remote switches on): the reward screens as tabs. The splash
 * starts it with extras "tag" and "fromTag".
 */
class MarkerActivity : MainActivity() {
    override val tabs: List<Pair<String, () -> androidx.fragment.app.Fragment>> = listOf(
        "现金红包" to { com.app.dialog.CashEnvelopeFragment() },
        "签到" to { com.velnelin.sign.SignInDialog() },
        "现金豆" to { com.app.main.cleanup.CashGoldFragment() },
        "脑筋急转弯" to { com.quararo.ui.rate.list.RateListFragment() },
        "红包雨" to { com.game.redrain.RedRainEntryFragment() },
        "提现" to { com.app.dialog.WxCashFragment() },
        "绑定账户" to { com.app.dialog.BindAccountFragment() },
    )
}
