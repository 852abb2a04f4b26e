/*
 * Declares the HTTP endpoints the app calls for login and tokens, configuration, check-in and
 * red-packet tasks, rewards, binding and withdrawal, feedback, and word-game content, as a
 * Retrofit interface that is implemented at runtime. Every method is a suspend function, so the
 * caller's coroutine waits for the response, which the configured converter then parses into the
 * declared return type. Most paths are relative and resolve against the base URL of whichever
 * Retrofit instance creates the service; the last two methods use absolute URLs on another host.
 * Most methods return the server's ApiResponse envelope, while the few that return a bare type
 * expect the payload at the top level of the response.
 */
package app.api.client

import com.app.redpacket.AccessTokenResponse
import com.app.redpacket.ActiveConfig
import com.app.redpacket.BindWxResult
import com.app.redpacket.CashPayResult
import com.app.redpacket.CheckInReward
import com.app.redpacket.ConfigListItem
import com.app.redpacket.ConfigListRequest
import com.app.redpacket.FeedbackRequest
import com.app.redpacket.HundredRedPacketAward
import com.app.redpacket.HundredRedPacketProfitRecord
import com.app.redpacket.HundredRedPacketSign
import com.app.redpacket.HundredRedPacketTask
import com.app.redpacket.IdiomDataList
import com.app.redpacket.IdiomDetail
import com.app.redpacket.IdiomQuestion
import com.app.redpacket.IdiomQueryResult
import com.app.redpacket.LoginResponse
import com.app.redpacket.PowerWithdrawResult
import com.app.redpacket.ProtocolItem
import com.app.redpacket.RankItem
import com.app.redpacket.RankProgress
import com.app.redpacket.RewardData
import com.app.redpacket.SearchResult
import com.app.redpacket.ShakeRedPacketFirstAward
import com.app.redpacket.TokenInfo
import com.app.redpacket.TranslationResponse
import com.app.redpacket.UpdateStatusRequest
import com.app.redpacket.UpdateStatusResult
import com.app.redpacket.UserBindInfo
import com.app.redpacket.UserInfo
import com.app.redpacket.ZfbBindResult
import com.app.api.ApiResponse
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.QueryMap
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody

interface ApiService {
        /**
         * This is a bare GET with no query and no body, so the returned task list depends only on
         * the server side and may be empty.
         */
        @GET("ntyyap/agmbrv/earn/config/taskList.json")
        suspend fun getTaskList(): ApiResponse<List<HundredRedPacketTask>>







        // 活动配置接口
        @POST("ntyyap/agmbrv/configInfo/getConfigInfoActiveConfig.json")
        suspend fun getActiveConfig(): ApiResponse<List<ActiveConfig>>

        /**
         * The request object is serialized into the POST body by the converter, and the reply is
         * decoded as a single ConfigListItem object.
         */
        @POST("ntyyap/agmbrv/configInfo/list.json")
        suspend fun getConfigList(@Body request: ConfigListRequest): ApiResponse<ConfigListItem>

        /**
         * Although this is a POST, the phone number and code travel in the URL query string and
         * the request has no body. Each deviceInfos entry becomes its own request header using its
         * value's toString(); for example, the entry "os" to "android" adds the header os:
         * android.
         */
        @POST("ntyyap/agmbrv/user/phoneLoginAccount.json")
        suspend fun phoneLogin(
            @Query("phoneNumber") phoneNumber: String,
            @Query("code") code: String,
            @HeaderMap deviceInfos: Map<String, @JvmSuppressWildcards Any>
        ): ApiResponse<LoginResponse>


        /**
         * 游客注册/获取信息
         */
        @POST("ntyyap/agmbrv/user/touristsRegisterOrGetInfo.json")
        suspend fun touristsRegisterOrGetInfo(
            @Body request: Map<String, @JvmSuppressWildcards Any>,
            @Header("reqimei") reqimei: String
        ): ApiResponse<LoginResponse>

        /**
         * 上报设备信息获取 token
         * Sent as a JSON body, so entries whose value is null are left out instead of failing.
         */
        @POST("ntyyap/agmbrv/user/getToken.json")
        suspend fun getToken(@Body request: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<TokenInfo>

    /**
     * The debug:1 header and the isDelAccount=1 query are fixed in the annotations, so every call
     * sends exactly those and nothing else. The body comes back wrapped as ApiResponse<String>.
     */
    @Headers("debug:1")
    @GET("ntyyap/agmbrv/test/reset/cash/checkIn.json?isDelAccount=1")
    suspend fun resetCheckIn(): ApiResponse<String>





        /**
         * 查询用户信息（user/getUserById.json）
         */
        @POST("ntyyap/agmbrv/user/getUserById.json")
        suspend fun getUserById(
            @Body request: Map<String, @JvmSuppressWildcards Any>
        ): ApiResponse<UserInfo>



        /**
         * 查询协议配置（protocol/config/getConfig.json）
         */
        @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
        suspend fun getProtocolConfig(): ApiResponse<List<ProtocolItem>>

        /**
         * 绑定微信（user/account/bindWx.json）
         */
        @POST("ntyyap/agmbrv/user/account/bindWx.json")
        @FormUrlEncoded
        suspend fun bindWx(@FieldMap body: Map<String, @JvmSuppressWildcards Any>): ApiResponse<BindWxResult>

        /**
         * 发送登录验证码 / 修改手机号
         * user/sendAuthSms.json
         */
        @POST("ntyyap/agmbrv/user/sendAuthSms.json")
        suspend fun sendAuthSms(
            @HeaderMap deviceInfos: Map<String, @JvmSuppressWildcards Any>,
            @Query("phoneNumber") phoneNumber: String,
            @Query("from") from: String
        ): ApiResponse<Any>

        /**
         * The type argument is required and non-null; for example, type = 1 produces
         * checkIn.json?type=1. The reply is a list of sign-in entries inside the envelope.
         */
        @GET("ntyyap/agmbrv/earn/config/redPacket/checkIn.json")
        suspend fun checkInRedPacket(@Query("type") type: Int): ApiResponse<List<HundredRedPacketSign>>

        // 任务完成提交
        @POST("ntyyap/agmbrv/earn/active/complete.json")
        suspend fun completeTask(@Body body: Map<String, @JvmSuppressWildcards Any>): ApiResponse<HundredRedPacketTask>

        /** 官方奖励&我的等级进度提交 */
        @POST("ntyyap/agmbrv/earn/active/award.json")
        suspend fun activeAward(@Body body: Map<String, @JvmSuppressWildcards Any>): ApiResponse<HundredRedPacketAward>

        // 查询官方奖励领取进度
        @GET("ntyyap/agmbrv/earn/active/getOfficialAwardInfo.json")
        suspend fun getOfficialAwardInfo(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<RankProgress>

        // 查询红包明细列表
        @GET("ntyyap/agmbrv/earn/account/wifi/redPacket/detail.json")
        suspend fun getRedPacketDetail(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<List<HundredRedPacketProfitRecord>>

        /** 摇红包领取首冲奖励 */
        @POST("ntyyap/agmbrv/earn/account/wifi/act/firstAward.json")
        suspend fun getFirstAward(@Body body: Map<String, @JvmSuppressWildcards Any>): ApiResponse<ShakeRedPacketFirstAward>

        /**
         * 查询活力值及绑定信息
         */
        @GET("ntyyap/agmbrv/earn/account/power/info.json")
        suspend fun getPowerInfo(): ApiResponse<UserBindInfo>

        /**
         * 获取红包签到统计详情
         * @param type 类型（可选参数）
         */
        @GET("ntyyap/agmbrv/earn/account/wifi/redPacket.json")
        suspend fun getRedDetail(@Query("type") type: Int? = null): ApiResponse<CheckInReward>

        /**
         * 更新状态（RedPacketApi.getUpdateStatu）; the request object is sent as the JSON body.
         */
        @POST("ntyyap/agmbrv/user/updateStatus.json")
        suspend fun updateStatu(@Body body: UpdateStatusRequest): ApiResponse<UpdateStatusResult>

        /**
         * 绑定支付宝
         */
        @POST("ntyyap/agmbrv/earn/account/bindZfb.json")
        suspend fun bindZfb(@Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<ZfbBindResult>

        /**
         * 发起提现
         */
        @POST("ntyyap/agmbrv/withdrawal/doCash.json")
        @FormUrlEncoded
        suspend fun doCash(@FieldMap body: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<CashPayResult>

        /**
         * 拉新提现
         */
        @GET("ntyyap/agmbrv/earn/account/power/withdraw.json")
        suspend fun withdrawPower(@Query("type") type: Int): ApiResponse<PowerWithdrawResult>

        /**
         * 上传反馈
         * POST JSON
         */
        @POST("ntyyap/agmbrv/feedback/add.json")
        suspend fun addFeedback(@Body body: FeedbackRequest): ApiResponse<String>

        /**
         * 获取成语连连看答题列表
         */
        @GET("ntyyap/agmbrv/library/idiom/double.json")
        suspend fun getIdiomDouble(
            @QueryMap params: Map<String, @JvmSuppressWildcards Any?>
        ): ApiResponse<List<IdiomQuestion>>

        /** 节气连连看字库 */
        @GET("jieqi/query")
        suspend fun queryJieqi(@Query("appkey") appkey: String): IdiomQueryResult

        /** 节气连连看详情 */
        @FormUrlEncoded
        @POST("jieqi/detail")
        suspend fun getJieqiDetail(@FieldMap body: Map<String, @JvmSuppressWildcards Any>): IdiomDetail

        /**
         * 获取语录字库
         */
        @GET("jzw/search")
        suspend fun searchJzw(
            @QueryMap params: Map<String, @JvmSuppressWildcards Any?>
        ): SearchResult

        @FormUrlEncoded
        @POST("ntyyap/agmbrv/barrage/library/getBarrageLibrary.json")
        suspend fun getBarrageLibrary(@FieldMap body: Map<String, @JvmSuppressWildcards Any>): ApiResponse<IdiomDataList>

        /**
         * 激励广告奖励查询
         */
        @POST("ntyyap/agmbrv/user/account/getRewardedV2.json")
        @FormUrlEncoded
        suspend fun getRewardedV2(@FieldMap body: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<RewardData>



        /**
         * 获取步数排行榜
         */
        @FormUrlEncoded
        @POST("ntyyap/agmbrv/step/page/getRankList.json")
        suspend fun getRankList(@FieldMap body: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<List<RankItem>>

        // 成语宝库答题列表
        @GET("ntyyap/agmbrv/library/idiom/treasure.json")
        suspend fun getIdiomTreasure(
            @QueryMap params: Map<String, @JvmSuppressWildcards Any?>
        ): ApiResponse<List<IdiomQuestion>>

    /**
     * An absolute URL in the annotation replaces the base URL for this method only. As a multipart
     * request, each PartMap entry becomes a part named by its key, followed by the file part,
     * while the access token goes in the query string rather than in a part.
     */
    @POST("https://aip.baidubce.com/file/2.0/mt/pictrans/v1")
    @Multipart
    suspend fun translatePicture(
        @Query("access_token") accessToken: String,
        @PartMap params: HashMap<String, RequestBody>,
        @Part file: MultipartBody.Part
    ): ApiResponse<TranslationResponse>


    @POST("https://aip.baidubce.com/oauth/2.0/token?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&grant_type=client_credentials")
    suspend fun baiduAccessToken(): AccessTokenResponse
}
