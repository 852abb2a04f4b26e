/*
 * Handles the end of a reward video by building a signed reward request and running
 * RedPacketOnCompleteCoroutine with it on the main dispatcher.
 */
package com.app.dialog

import app.util.AdManager
import app.api.client.Signer
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdCompleteCallback(private val handler: EventClickHandler) : AdManager.AdCallbackAdapter() {
    override fun onComplete(click: Int?, ecpm: String?) {
        val params = buildMap<String, Any> {
            put("redPacketType", 151)
            put("videoId", "")
            put("ecpm", ecpm ?: "0")
            // A null click is sent as the string "null".
            put("click", click.toString())
            put("orderNo", UUID.randomUUID().toString())
            // Signs ecpm then orderNo, joined with no separator; a null ecpm is sent and signed as
            // "0".
            put("sign", Signer.sign("${get("ecpm")}${get("orderNo")}"))
        }

        CoroutineScope(Dispatchers.Main).launch {
            RedPacketOnCompleteCoroutine(handler.fragment, params).run()
        }
    }

    override fun onFailed() {
    }
}
