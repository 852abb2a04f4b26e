/*
 * Turns a finished ad into a reward request: onComplete builds an ordered parameter map, signs it,
 * then runs GetbenefitOnComplete on the main dispatcher, while onFailed does nothing.
 */
package com.quadazo.eeew.cleanup

import app.util.AdManager
import com.app.main.cleanup.CashGoldFragment
import com.app.main.cleanup.GetbenefitOnComplete
import app.api.client.Signer
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BenefitAdCallback(
    val fragment: CashGoldFragment
) : AdManager.AdCallbackAdapter() {

    override fun onComplete(click: Int?, ecpm: String?) {
        val reqMap = linkedMapOf<String, Any?>(
            "redPacketType" to 47,
            "videoId" to "",
            "ecpm" to (ecpm ?: "0"),
            "click" to click.toString(),
            "orderNo" to UUID.randomUUID().toString(),
        )
        // The signature covers only ecpm then orderNo, so a null ecpm signs "0" plus the fresh
        // UUID.
        reqMap["sign"] = Signer.sign(reqMap["ecpm"].toString() + reqMap["orderNo"].toString())
        CoroutineScope(Dispatchers.Main).launch { GetbenefitOnComplete(fragment, reqMap)() }
    }

    override fun onFailed() {
    }
}
