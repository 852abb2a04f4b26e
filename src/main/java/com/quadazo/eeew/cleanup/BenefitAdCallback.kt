package com.quadazo.eeew.cleanup

import app.ads.core.AdController
import app.common.util.SignUtils
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BenefitAdCallback(
    val fragment: CashGoldFragment
) : AdController.AdCallback2() {

    override fun onComplete(click: Int?, ecpm: String?) {
        // A null click is sent as the text "null"; a null ecpm becomes "0".
        val reqMap = linkedMapOf<String, Any?>(
            "redPacketType" to 47,
            "videoId" to "",
            "ecpm" to (ecpm ?: "0"),
            "click" to click.toString(),
            "orderNo" to UUID.randomUUID().toString(),
        )
        // Signs ecpm followed by orderNo, so both must be final before this line.
        reqMap["sign"] = SignUtils.sign(reqMap["ecpm"].toString() + reqMap["orderNo"].toString())
        CoroutineScope(Dispatchers.ゐガゐガ()).launch(block = BenefitOnComplete(this, reqMap))
    }

    override fun onFailed() {
    }
}
