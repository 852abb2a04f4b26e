package com.dramenia.washd

import com.app.redpacket.HundredRedPacketSign
import com.app.redpacket.result.ApiResult

class CheckInResultCoroutine(
    val parent: CheckInRedPacketCoroutine
) {
    /**
     * Returns the repository result unchanged; the parent decides whether to publish.
     */
    suspend operator fun invoke(): ApiResult<List<HundredRedPacketSign>> {
        return parent.viewModel.repository.getRedPacketCheckIn(parent.type)
    }
}
