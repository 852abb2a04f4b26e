/*
 * Fetches wallet and red-packet data from the optional RedPacketApi and publishes it through
 * LiveData fields. Each public fetch runs through launchUI, which starts a coroutine in
 * viewModelScope, so pending requests are cancelled when the ViewModel is cleared. Only an
 * ApiResult.Success updates its LiveData. Any other result, or a null dataSource, leaves the
 * previous value in place.
 */
package com.calbebex.washd.redpacket

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.redpacket.BarrageBean
import com.app.redpacket.CashPayResult
import com.app.redpacket.UpdateStatusResult
import com.app.redpacket.UpdateStatusRequest
import com.app.redpacket.RewardData
import com.app.redpacket.CheckInReward
import com.app.redpacket.ShakeRedPacketFirstAward
import com.app.redpacket.BindWxResult
import com.app.redpacket.UserBindInfo
import com.app.redpacket.result.ApiResult
import com.mobile.data.repository.RedPacketApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class WalletViewModel(val dataSource: RedPacketApi? = null) : ViewModel(),
    LifecycleObserver {
    /**
     * Holds only the dataList taken from the barrage response, not the whole response object.
     */
    val barrageList = MutableLiveData<MutableList<BarrageBean>>()
    val videoAward = MutableLiveData<RewardData>()
    val accountInfo = MutableLiveData<UserBindInfo>()
    val redDetail = MutableLiveData<CheckInReward>()
    val updateBean = MutableLiveData<UpdateStatusResult>()
    val firstAward = MutableLiveData<ShakeRedPacketFirstAward>()
    val toCashPay = MutableLiveData<CashPayResult>()
    val toBindWx = MutableLiveData<BindWxResult>()

    fun getFirstAward(map: MutableMap<String, Any>) =
        launchUI {
            // The value can be assigned directly because viewModelScope dispatches on the main
            // thread.
            when (val bean = dataSource?.getFirstAward(map)) {
                is ApiResult.Success -> firstAward.value = bean.data
            }
        }
    fun getAccount() =
        launchUI {
            when (val bean = dataSource?.getUser()) {
                is ApiResult.Success -> accountInfo.value = bean.data
            }
        }
    fun getVideoAward(map: MutableMap<String, Any>) =
        launchUI {
            when (val bean = dataSource?.getAward(map)) {
                is ApiResult.Success -> videoAward.value = bean.data
            }
        }

    fun getBarrageList(map: MutableMap<String, Any>) =
        launchUI {
            // Each success replaces any earlier list rather than appending to it.
            when (val bean = dataSource?.getBarrageList(map)) {
                is ApiResult.Success -> barrageList.value = bean.data.dataList
            }
        }
    fun getUpdate(body: UpdateStatusRequest) =
        launchUI {
            when (val bean = dataSource?.getUpdateStatu(body)) {
                is ApiResult.Success -> updateBean.value = bean.data
            }
        }
    /**
     * A null type is passed to getRedDetail unchanged.
     */
    fun getRedDetail(type: Int? = null) =
        launchUI {
            when (val bean = dataSource?.getRedDetail(type)) {
                is ApiResult.Success -> redDetail.value = bean.data
            }
        }
    /**
     * Returns the launched Job, so every fetch method also returns it and a caller may cancel or
     * join that single request.
     */
    fun launchUI(blk: suspend CoroutineScope.() -> Unit) = viewModelScope.launch { blk() }
    /**
     * The function shares its name with the toCashPay property. Inside the block, toCashPay.value
     * resolves to the property.
     */
    fun toCashPay(map: MutableMap<String, Any>) =
        launchUI {
            when (val bean = dataSource?.toCashPay(map)) {
                is ApiResult.Success -> toCashPay.value = bean.data
            }
        }
    fun toBindWx(map: MutableMap<String, Any>) =
        launchUI {
            when (val bean = dataSource?.toBindWx(map)) {
                is ApiResult.Success -> toBindWx.value = bean.data
            }
        }
}
