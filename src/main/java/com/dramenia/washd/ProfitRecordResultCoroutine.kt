/*
 * Fetches profit records via the parent view model's repository, passing along the parent's map.
 */
package com.dramenia.washd

import com.app.redpacket.HundredRedPacketProfitRecord
import com.app.redpacket.result.ApiResult

class ProfitRecordResultCoroutine(
    val parent: ProfitRecordCoroutine
) {
    suspend operator fun invoke(): ApiResult<List<HundredRedPacketProfitRecord>> {
        // Returned unchanged; the parent publishes only Success.
        return parent.viewModel.repository.getRedPacketProfitRecord(parent.map)
    }
}
