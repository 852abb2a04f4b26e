/*
 * Runs the cash-pay request on the IO dispatcher through CashPayResultLoader, which reads this
 * loader's owner and map, then publishes successful data to toCashPay.
 */
package com.calbebex.washd.redpacket

import androidx.lifecycle.MutableLiveData
import com.app.redpacket.CashPayResult
import com.app.redpacket.result.ApiResult
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class CashPayLoader(
    val owner: WalletViewModel,
    val map: Map<String, Any>,
) {

    suspend fun load() {
        val result = withContext(Dispatchers.IO) { CashPayResultLoader(this@CashPayLoader).load() }
        // A failure, or null when the owner has no dataSource, leaves toCashPay unchanged.
        if (result is ApiResult.Success) {
            (owner.toCashPay as MutableLiveData<CashPayResult?>).value = result.data
        }
    }
}
