/*
 * After an ad completes, shows a verify dialog whose callback cashes out the stored amount; ad
 * failures are ignored.
 */
package com.app.dialog

import android.app.Activity
import app.ads.AdHelper
import app.util.AdManager
import com.app.redpacket.Amount

class WxCashAdCallback(private val owner: WxCashDialog, private val amount: Amount) : AdManager.AdCallbackAdapter() {
    override fun onFailed() {}

    override fun onComplete(click: Int?, ecpm: String?) {
        // Throws ClassCastException unless the owning dialog's context is an Activity.
        val context = owner.context as Activity
        AdHelper.showVerifyDialog(context) {
            WxCashDialog.doCashOut(owner, amount)
        }
    }
}
