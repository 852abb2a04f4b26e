/*
 * Forwards red-packet task, award, check-in and profit-record requests to a RedPacketApi and
 * returns its ApiResult to the caller. It keeps no state of its own, so calls can come in any
 * order.
 */
package com.mobile.data

import com.app.redpacket.HundredRedPacketAward
import com.app.redpacket.HundredRedPacketProfitRecord
import com.app.redpacket.HundredRedPacketSign
import com.app.redpacket.HundredRedPacketTask
import com.app.redpacket.result.ApiResult
import com.mobile.data.repository.RedPacketApi

/**
 * The injected RedPacketApi is the only data source, and every method passes its arguments to it
 * unchanged.
 */
class TaskRepository(private val hundredRedPacketRepository: RedPacketApi) {

    suspend fun getTaskList(): ApiResult<List<HundredRedPacketTask>> {
        // apply returns its receiver, so the API's ApiResult reaches the caller as the same
        // object, whether Success or not.
        return hundredRedPacketRepository.getTaskList().apply {
            if (this is ApiResult.Success) {

            }
        }
    }

    /**
     * The map goes straight to the API and is not read here.
     */
    suspend fun getTaskAward(map: MutableMap<String, Any>): ApiResult<HundredRedPacketAward> {
        return hundredRedPacketRepository.getTaskAward(map).apply {
            if (this is ApiResult.Success) {

            }
        }
    }

    /**
     * type is forwarded as given, with no range check in this class.
     */
    suspend fun getRedPacketCheckIn(type: Int): ApiResult<List<HundredRedPacketSign>> {
        return hundredRedPacketRepository.getRedPacketCheckIn(type).apply {
            if (this is ApiResult.Success) {

            }
        }
    }

    suspend fun getTaskComplete(map: MutableMap<String, Any>): ApiResult<HundredRedPacketTask> {
        return hundredRedPacketRepository.getTaskComplete(map).apply {
            if (this is ApiResult.Success) {

            }
        }
    }

    suspend fun getRedPacketProfitRecord(map: MutableMap<String, Any>): ApiResult<List<HundredRedPacketProfitRecord>> {
        return hundredRedPacketRepository.getRedPacketProfitRecord(map).apply {
            if (this is ApiResult.Success) {

            }
        }
    }
}
