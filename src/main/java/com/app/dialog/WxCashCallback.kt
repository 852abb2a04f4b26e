/*
 * Once an ad completes, shows a verify dialog whose action submits the fragment's cash request;
 * failures are ignored.
 */
package com.app.dialog

import app.ads.AdHelper
import app.util.AdManager

class WxCashCallback(val fragment: WxCashFragment) : AdManager.AdCallbackAdapter() {
	override fun onComplete(click: Int?, ecpm: String?) {
		AdHelper.showVerifyDialog(fragment.requireActivity(), WxCashCompleteAction(this))
	}

	override fun onFailed() {
	}
}
