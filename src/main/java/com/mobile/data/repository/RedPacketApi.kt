/*
 * Wraps the remote service from ApiClientConfig(1) as suspend functions that return ApiResult
 * values. Each private helper makes one service call and maps the response's code to a result.
 * Code 200 becomes ApiResult.Success with the response data, and any other code becomes
 * ApiResult.Error holding an IOException built from the response message. A public wrapper hands
 * each helper to safeApiCall. getTranslation is public and skips safeApiCall, treats code 0 as
 * success, and also rejects data that FeatureFlags.isBlocked flags. The class keeps no fields, so
 * calls need no set-up or order.
 */
package com.mobile.data.repository

import android.os.Handler
import android.os.Looper
import app.util.FeatureFlags
import com.app.redpacket.ActiveConfig
import com.app.redpacket.BindWxResult
import com.app.redpacket.CashPayResult
import com.app.redpacket.CheckInReward
import com.app.redpacket.FeedbackRequest
import com.app.redpacket.HundredRedPacketAward
import com.app.redpacket.HundredRedPacketProfitRecord
import com.app.redpacket.HundredRedPacketSign
import com.app.redpacket.HundredRedPacketTask
import com.app.redpacket.IdiomDataList
import com.app.redpacket.IdiomQuestion
import com.app.redpacket.LoginResponse
import com.app.redpacket.RankItem
import com.app.redpacket.RankProgress
import com.app.redpacket.RewardData
import com.app.redpacket.ShakeRedPacketFirstAward
import com.app.redpacket.TokenInfo
import com.app.redpacket.TranslationResponse
import com.app.redpacket.UpdateStatusRequest
import com.app.redpacket.UpdateStatusResult
import com.app.redpacket.UserBindInfo
import com.app.redpacket.result.ApiResult
import com.remote.call.safeApiCall
import com.app.api.ApiClientConfig
import java.io.IOException
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Keeps no state: every helper builds a new ApiClientConfig(1) on each request, so nothing is
 * shared between calls or between instances.
 */
class RedPacketApi {

    /**
     * JvmSuppressWildcards keeps the value type as plain Object in the JVM signature, not as a
     * wildcard. Only code 200 counts as success. For example, code 401 with message "expired"
     * yields Error(IOException("Failed to expired")).
     */
    private suspend fun token(map: Map<String, @JvmSuppressWildcards Any>): ApiResult<TokenInfo> {
        val response = ApiClientConfig(1).service.getToken(map)
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException("Failed to ${response.message}"))
    }

    private suspend fun officialAwardInfo(map: Map<String, @JvmSuppressWildcards Any>): ApiResult<RankProgress> {
        val response = ApiClientConfig(1).service.getOfficialAwardInfo(map)
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException("Failed to ${response.message}"))
    }

    /**
     * On success the list is returned as the server sent it, with no sorting or filtering here.
     */
    private suspend fun rankList(map: Map<String, @JvmSuppressWildcards Any>): ApiResult<List<RankItem>> {
        val response = ApiClientConfig(1).service.getRankList(map)
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException("Failed to ${response.message}"))
    }

    /**
     * The prefix here has no trailing space, so a message "busy" becomes "Failed to get
     * feedbackbusy".
     */
    private suspend fun requestFeedback(request: FeedbackRequest): ApiResult<String> {
        val response = ApiClientConfig(1).service.addFeedback(request)
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException("Failed to get feedback${response.message}"))
    }

    /**
     * The map is forwarded unchanged to completeTask. The success value is the single task object
     * from the response.
     */
    private suspend fun taskComplete(map: Map<String, @JvmSuppressWildcards Any>): ApiResult<HundredRedPacketTask> {
        val response = ApiClientConfig(1).service.completeTask(map)
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException("Failed to ${response.message}"))
    }

    /**
     * Takes no arguments, so the request carries nothing from the caller.
     */
    private suspend fun configInfoActiveConfig(): ApiResult<List<ActiveConfig>> {
        val response = ApiClientConfig(1).service.getActiveConfig()
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException("Failed to ${response.message}"))
    }

    /**
     * Calls getPowerInfo, yet the result is typed UserBindInfo. Callers get whatever that endpoint
     * returns under code 200.
     */
    private suspend fun user(): ApiResult<UserBindInfo> {
        val response = ApiClientConfig(1).service.getPowerInfo()
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException("Failed to ${response.message}"))
    }

    private suspend fun bindWx(map: Map<String, @JvmSuppressWildcards Any>): ApiResult<BindWxResult> {
        val response = ApiClientConfig(1).service.bindWx(map)
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException("Failed to ${response.message}"))
    }

    /**
     * Like configInfoActiveConfig, takes no input and returns the whole task list on code 200.
     */
    private suspend fun taskList(): ApiResult<List<HundredRedPacketTask>> {
        val response = ApiClientConfig(1).service.getTaskList()
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException("Failed to ${response.message}"))
    }

    /**
     * headers, phone and from are forwarded as given. On failure the message is used without the
     * "Failed to" prefix. Its toString() turns a null message into the text "null".
     */
    private suspend fun requestSMS(
        headers: Map<String, @JvmSuppressWildcards Any>,
        phone: String, from: String
    ): ApiResult<Any> {
        val response = ApiClientConfig(1).service.sendAuthSms(headers, phone, from)
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException(response.message.toString()))
    }

    /**
     * type is forwarded unchanged to checkInRedPacket. The sign-in list comes back only on code
     * 200.
     */
    private suspend fun redPacketCheckIn(type: Int): ApiResult<List<HundredRedPacketSign>> {
        val response = ApiClientConfig(1).service.checkInRedPacket(type)
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException("Failed to ${response.message}"))
    }

    /**
     * Same request map shape and result type as libraryIdiom, but it calls getIdiomTreasure
     * instead of getIdiomDouble.
     */
    private suspend fun idiomTreasure(map: Map<String, @JvmSuppressWildcards Any>): ApiResult<List<IdiomQuestion>> {
        val response = ApiClientConfig(1).service.getIdiomTreasure(map)
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException("Failed to ${response.message}"))
    }

    private suspend fun firstAward(map: Map<String, @JvmSuppressWildcards Any>): ApiResult<ShakeRedPacketFirstAward> {
        val response = ApiClientConfig(1).service.getFirstAward(map)
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException("Failed to ${response.message}"))
    }

    /**
     * This is the only helper that acts on a specific failure code. Code 5001 with message "token"
     * posts a LoginExpiredRunnable and still returns Error(IOException("Failed to token")). Any
     * other non-200 code only returns the Error.
     */
    private suspend fun award(map: Map<String, @JvmSuppressWildcards Any>): ApiResult<RewardData> {
        val response = ApiClientConfig(1).service.getRewardedV2(map)
        return  if(response.code == 200) ApiResult.Success(response.data) else{
            // Posting through a Handler on the main looper lets this run from a coroutine on any
            // thread. The runnable runs on the main thread, not inside this call.
            if (response.code == 5001) {
                val mainHandler = Handler(Looper.getMainLooper()) // 获取主线程Handler
                val loginExpiredTask = LoginExpiredRunnable() // 创建Runnable
                mainHandler.post(loginExpiredTask) // 在主线程上执行
            }
            ApiResult.Error(IOException("Failed to ${response.message}"))
        }
    }

    /**
     * Forwards the map to doCash. Any code other than 200 yields an Error, so callers cannot tell
     * one failure code from another except by the message text.
     */
    private suspend fun cashPay(map: Map<String, @JvmSuppressWildcards Any>): ApiResult<CashPayResult> {
        val response = ApiClientConfig(1).service.doCash(map)
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException("Failed to ${response.message}"))
    }

    /**
     * phone and code go to phoneLogin ahead of the map. As in requestSMS, a failure carries the
     * raw message with no prefix.
     */
    private suspend fun requestLogin(
        map: Map<String, @JvmSuppressWildcards Any>,
        phone: String,
        code: String
    ): ApiResult<LoginResponse> {
        val response =
            ApiClientConfig(1).service.phoneLogin(phone, code, map)
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException(response.message.toString()))
    }

    private suspend fun libraryIdiom(map: Map<String, @JvmSuppressWildcards Any>): ApiResult<List<IdiomQuestion>> {
        val response = ApiClientConfig(1).service.getIdiomDouble(map)
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException("Failed to ${response.message}"))
    }

    /**
     * Public and called without safeApiCall, so whatever translatePicture throws is not wrapped
     * here.
     */
    suspend fun getTranslation(
        access_token: String,
        mRequstBody: HashMap<String, @JvmSuppressWildcards RequestBody>,
        request_img_part: MultipartBody.Part
    ): ApiResult<TranslationResponse> {
        val response = ApiClientConfig(1).service
            .translatePicture(access_token, mRequstBody, request_img_part)
        // Success is code 0, not 200. Failures return ApiResult.ErrorMessage, not an Error holding
        // an IOException.
        return when (response.code) {
            0 -> {
                // Data that FeatureFlags.isBlocked reports is withheld and replaced by a fixed
                // error message, even though the code was 0.
                if(FeatureFlags.isBlocked(response.data)){
                    ApiResult.ErrorMessage("failed to translation")
                } else ApiResult.Success(response.data)
            }
            else -> ApiResult.ErrorMessage(response.message)
        }
    }

    /**
     * type defaults to null and is passed to getRedDetail as is. getRedDetail() below uses the
     * same default.
     */
    private suspend fun redDetail(type: Int? = null): ApiResult<CheckInReward> {
        val response = ApiClientConfig(1).service.getRedDetail(type)
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException("Failed to ${response.message}"))
    }

    /**
     * Sends the request body unchanged to updateStatu and returns its UpdateStatusResult on code
     * 200.
     */
    private suspend fun updateStatu(body: UpdateStatusRequest): ApiResult<UpdateStatusResult> {
        val response = ApiClientConfig(1).service.updateStatu(body)
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException("Failed to ${response.message}"))
    }

    /**
     * The map goes to getBarrageLibrary. The result is a single IdiomDataList, not a list.
     */
    private suspend fun barrageList(map: Map<String, @JvmSuppressWildcards Any>): ApiResult<IdiomDataList> {
        val response = ApiClientConfig(1).service.getBarrageLibrary(map)
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException("Failed to ${response.message}"))
    }

    /**
     * Forwards the map to activeAward and returns the award on code 200.
     */
    private suspend fun taskAward(map: Map<String, @JvmSuppressWildcards Any>): ApiResult<HundredRedPacketAward> {
        val response = ApiClientConfig(1).service.activeAward(map)
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException("Failed to ${response.message}"))
    }

    /**
     * Forwards the map to getRedPacketDetail and returns the profit records on code 200.
     */
    private suspend fun redPacketProfitRecord(map: Map<String, @JvmSuppressWildcards Any>): ApiResult<List<HundredRedPacketProfitRecord>> {
        val response = ApiClientConfig(1).service.getRedPacketDetail(map)
        return if (response.code == 200)
            ApiResult.Success(response.data)
        else ApiResult.Error(IOException("Failed to ${response.message}"))
    }











    /**
     * Each public wrapper runs its private helper inside safeApiCall, and the helper's ApiResult
     * is the lambda's value. The wrappers add no logic of their own.
     */
    suspend fun getToken(map: Map<String, Any>) = safeApiCall {
        token(map)
    }

    suspend fun getTaskList() = safeApiCall {
        taskList()
    }

    suspend fun getUser() = safeApiCall {
        user()
    }

    suspend fun getOfficialAwardInfo(map: Map<String, Any>) = safeApiCall {
        officialAwardInfo(map)
    }

    suspend fun getRankList(map: Map<String, Any>) = safeApiCall {
        rankList(map)
    }

    suspend fun feedback(request: FeedbackRequest) = safeApiCall {
        requestFeedback(request)
    }

    suspend fun getTaskComplete(map: Map<String, Any>) = safeApiCall {
        taskComplete(map)
    }

    suspend fun toBindWx(map: Map<String, Any>) = safeApiCall {
        bindWx(map)
    }

    /**
     * headers is a plain Map<String, Any> here and is passed to requestSMS unchanged.
     */
    suspend fun getSMS(headers: Map<String, Any>, phone: String, from: String) = safeApiCall {
        requestSMS(headers, phone, from)
    }

    suspend fun getRedPacketCheckIn(type: Int) = safeApiCall {
        redPacketCheckIn(type)
    }

    suspend fun getIdiomTreasure(map: Map<String, Any>) = safeApiCall {
        idiomTreasure(map)
    }

    suspend fun getFirstAward(map: Map<String, Any>) = safeApiCall {
        firstAward(map)
    }

    /**
     * Goes through award, so a 5001 response also posts the main-thread runnable.
     */
    suspend fun getAward(map: Map<String, Any>) = safeApiCall {
        award(map)
    }

    suspend fun toCashPay(map: Map<String, Any>) = safeApiCall {
        cashPay(map)
    }

    /**
     * Argument order is map, phone, code here, while requestLogin passes phone and code to the
     * service before the map.
     */
    suspend fun login(map: Map<String, Any>, phone: String, code: String) = safeApiCall {
        requestLogin(map, phone, code)
    }

    suspend fun getLibraryIdiom(map: Map<String, Any>) = safeApiCall {
        libraryIdiom(map)
    }

    /**
     * Calling with no argument sends a null type through redDetail.
     */
    suspend fun getRedDetail(type: Int? = null) = safeApiCall {
        redDetail(type)
    }

    suspend fun getRedPacketProfitRecord(map: Map<String, Any>) = safeApiCall {
        redPacketProfitRecord(map)
    }

    /**
     * The only wrapper that takes no arguments besides getTaskList and getUser.
     */
    suspend fun getConfigInfoActiveConfig() = safeApiCall {
        configInfoActiveConfig()
    }

    suspend fun getBarrageList(map: Map<String, Any>) = safeApiCall {
        barrageList(map)
    }

    /**
     * Wraps updateStatu, so the body passes through unchanged.
     */
    suspend fun getUpdateStatu(body: UpdateStatusRequest) = safeApiCall {
        updateStatu(body)
    }

    /**
     * Last wrapper: runs taskAward under safeApiCall with the caller's map.
     */
    suspend fun getTaskAward(map: Map<String, Any>) = safeApiCall {
        taskAward(map)
    }
}
