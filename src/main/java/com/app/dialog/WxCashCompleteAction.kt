/*
 * Zero-argument action that submits the cash request for the callback's fragment when invoked.
 */
package com.app.dialog

class WxCashCompleteAction(private val callback: WxCashCallback) : Function0<Unit> {
	override fun invoke() {
		WxCashFragment.submitWxCash(callback.fragment)
	}
}
