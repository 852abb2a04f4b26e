/*
 * Records when a rewarded ad completes, then builds a signed parameter map and passes it to a
 * coroutine on the main dispatcher.
 */
package com.app.dialog

import app.api.client.Signer
import app.util.ConfigReader
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RewardFetchCallback(val fragment: CashEnvelopeFragment) : app.util.AdManager.AdCallbackAdapter() {
	/**
	 * Failure records nothing and sends nothing.
	 */
	override fun onFailed() {}
	override fun onComplete(click: Int?, ecpm: String?) {
		ConfigReader.putLong("isFirstCashEnvelopOpenTime", System.currentTimeMillis())
		val params = mutableMapOf<String, String>()
		params["redPacketType"] = fragment.redPacketType()
		params["videoId"] = ""
		params["ecpm"] = ecpm ?: "0"
		// A null click becomes the string "null".
		params["click"] = click.toString()
		params["orderNo"] = UUID.randomUUID().toString()
		// The signature covers only ecpm followed by orderNo, so a null ecpm is signed as "0".
		params["sign"] = Signer.sign(params["ecpm"] + params["orderNo"])

		CoroutineScope(Dispatchers.Main).launch(block = RewardCompleteCoroutine(this, params))
	}
}
