// Stand-in for the app's server, which can't be had: a small in-memory HTTP server on 127.0.0.1 that answers the Retrofit interface app.api.client.ApiService.
package server

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Every reply is `{"code":..,"message":..,"data":..}` shaped for the app's beans; all state lives in
 * memory and is computed from the requests. The app sends its token in the `token` header (the common
 * params go out as headers); a missing or unknown token gets code 5001, which the app treats as an
 * illegal request / expired login. Point the app at it with `-Dapi.baseUrl=<url>` (and
 * `-Dapi.baseUrl3=<url>` for the jisu word lists). Money: cash is kept in cents and sent as yuan text
 * ("1.50"); coins are whole numbers, 10000 coins = 1 yuan.
 */
class StandInServer {

    /** What a test can see of one user. */
    data class Snapshot(
        val userId: Int, val token: String, val coins: Int, val cashCents: Long, val cash: String,
        val checkInDays: Int, val zfbAccount: String?, val wxOpenId: String?, val withdrawals: List<Withdrawal>
    )
    data class Withdrawal(val orderNo: String, val cents: Long, val via: Int, val account: String, val time: String)
    private data class Record(val id: Int, val type: Int, val value: Long, val note: String, val time: String)
    private class Task(val id: Int, val type: Int, val name: String, val sub: String, val btn: String, val max: Int, val coins: Int)

    private class User(val did: String, val userId: Int, val token: String) {
        var coins = 0
        var cashCents = 0L
        var checkInDays = 0
        var lastCheckIn: LocalDate? = null
        var score = 0 // activity ("power") points, earned by task awards and the idiom game's right answers
        var steps = 0
        var phone: String? = null
        var zfbAccount: String? = null
        var zfbName: String? = null
        var wxOpenId: String? = null
        var blackBox: String? = null // the device collector's blackbox, as the last token request carried it
        var registered = false
        var firstAwardTaken = false
        var quizCursor = 0
        val taskProgress = HashMap<Int, Int>()
        val taskAwarded = HashSet<Int>()
        val levelReachedAt = HashMap<Int, String>()
        val orders = HashSet<String>()
        val paid = HashMap<String, Pair<Int, Long>>() // orderNo -> (coins, cents) the reward paid
        val records = ArrayList<Record>()
        val withdrawals = ArrayList<Withdrawal>()
    }

    /** The key server and visual-effects API of the photo screens (VisualStandIn.kt). */
    val visual = VisualStandIn()
    /** When true every request gets HTTP 503, so tests can walk the app's error path. */
    @Volatile var down = false
    /** A reply a test sets for a path after the prefix (e.g. "withdrawal/doCash.json"), given in place of the stand-in's own. */
    val replies = java.util.concurrent.ConcurrentHashMap<String, Any>()
    /** The server's idea of today, for check-in streaks; tests may move it. */
    @Volatile var today: () -> LocalDate = { LocalDate.now() }

    private val gson = Gson()
    private val random = SecureRandom()
    private val byDid = HashMap<String, User>()
    private val byToken = HashMap<String, User>()
    private val smsCodes = HashMap<String, String>()
    private val feedbacks = ArrayList<String>()
    private val log = ArrayList<String>()
    private val lastParams = LinkedHashMap<String, Map<String, String>>()
    private val collected = ArrayList<String>()
    private var nextUserId = 10001
    private var nextId = 1
    private var http: HttpServer? = null

    lateinit var url: String
        private set

    fun start(port: Int = 0): StandInServer {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { ex -> handle(ex) }
        s.start()
        http = s
        val host = s.address.address.hostAddress.let { if (it.contains(':')) "[$it]" else it }
        url = "http://$host:${s.address.port}/"
        return this
    }

    fun stop() { http?.stop(0); http = null }

    // ---- inspection for tests ----
    @Synchronized fun state(did: String): Snapshot? = byDid[did]?.let {
        Snapshot(it.userId, it.token, it.coins, it.cashCents, yuan(it.cashCents), it.checkInDays,
            it.zfbAccount, it.wxOpenId, it.withdrawals.toList())
    }
    @Synchronized fun tokenOf(did: String): String? = byDid[did]?.token
    /** The blackBox the user's last token request carried. */
    @Synchronized fun blackBoxOf(did: String): String? = byDid[did]?.blackBox
    /** The bodies the device collector uploaded to [collectorUrl], oldest first. */
    @Synchronized fun collected(): List<String> = collected.toList()
    /** Where the device collector uploads (the app reads it from the system property collector.url). */
    val collectorUrl get() = "${url}$COLLECTOR_PATH"
    /** The last code sendAuthSms issued for the phone (there is no real SMS). */
    @Synchronized fun smsCode(phone: String): String? = smsCodes[phone]
    /** The parameters of the last request to a path ending in [suffix]. */
    @Synchronized fun lastParams(suffix: String): Map<String, String>? = lastParams.entries.lastOrNull { it.key.endsWith(suffix) }?.value
    /** "METHOD path" of every request seen, oldest first. */
    @Synchronized fun requests(): List<String> = log.toList()
    /** Adds coins, cash and activity points (levels) to a user, e.g. to set up a withdrawal. */
    @Synchronized fun credit(did: String, coins: Int, cents: Long, score: Int = 0) {
        val u = byDid[did] ?: error("no user for did $did")
        u.score += score
        earn(u, coins, cents, "test credit")
    }

    // ---- HTTP plumbing ----
    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            synchronized(this) { log.add("${ex.requestMethod} $path") }
            if (down) return send(ex, 503, "application/json", """{"code":503,"message":"server down"}""")
            if (path.startsWith("/page/")) {
                val html = page(path.removePrefix("/page/")) ?: return send(ex, 404, "text/plain", "not found")
                return send(ex, 200, "text/html; charset=utf-8", html)
            }
            if (path == "/$COLLECTOR_PATH") return ex.requestBody.readBytes().toString(Charsets.UTF_8).let { body ->
                val n = synchronized(this) { collected.add(body); collected.size }
                send(ex, 200, "application/json", """{"code":$OK,"data":{"received":$n,"bytes":${body.length}}}""")
            }
            if (path == "/" || path == VisualStandIn.KEY_PATH) return visual.handle(ex).let { (status, json) -> send(ex, status, "application/json; charset=utf-8", json) }
            if (path == TRANSLATE_PATH) return send(ex, 200, "application/json; charset=utf-8", gson.toJson(translatePicture(ex)))
            val p = params(ex)
            synchronized(this) { lastParams[path] = p }
            val reply = synchronized(this) { route(path, p, ex) }
                ?: return send(ex, 404, "text/plain", "not found")
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply))
        } catch (e: Exception) {
            send(ex, 500, "text/plain", e.toString())
        }
    }

    private fun send(ex: HttpExchange, status: Int, type: String, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** Query string, form body and top-level JSON body fields, merged as strings. */
    private fun params(ex: HttpExchange): Map<String, String> {
        val out = LinkedHashMap<String, String>()
        ex.requestURI.rawQuery?.let { form(it, out) }
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        if (body.isNotBlank()) {
            if (type.contains("json") || body.trimStart().startsWith("{")) {
                val el = JsonParser.parseString(body)
                if (el.isJsonObject) for ((k, v) in el.asJsonObject.entrySet()) {
                    if (!v.isJsonNull) out[k] = if (v.isJsonPrimitive) v.asString else v.toString()
                }
            } else if (type.contains("x-www-form-urlencoded")) form(body, out)
        }
        return out
    }

    private fun form(text: String, out: MutableMap<String, String>) {
        for (pair in text.split('&')) {
            if (pair.isEmpty()) continue
            val i = pair.indexOf('=')
            val k = URLDecoder.decode(if (i < 0) pair else pair.substring(0, i), "UTF-8")
            out[k] = if (i < 0) "" else URLDecoder.decode(pair.substring(i + 1), "UTF-8")
        }
    }

    private fun ok(data: Any?) = linkedMapOf("code" to OK, "message" to "ok", "data" to data)
    private fun fail(code: Int, message: String) = linkedMapOf<String, Any?>("code" to code, "message" to message)

    // ---- routing ----
    private fun route(path: String, p: Map<String, String>, ex: HttpExchange): Any? {
        when (path) { // the jisu word lists live on their own base url and take an appkey, not the token
            "/jieqi/query", "/jieqi/detail", "/jzw/search" -> return jisu(path, p)
        }
        if (path.startsWith("/risk/")) return ok(mapOf("type" to path.removePrefix("/risk/"), "isBlack" to false))
        if (!path.startsWith(PREFIX)) return null
        val name = path.removePrefix(PREFIX)
        when (name) { // public: the token request, and the agreement list the splash loads before any token
            "user/getToken.json" -> return getToken(p)
            "protocol/config/getConfig.json" -> return ok(protocols())
        }
        val u = byToken[ex.requestHeaders.getFirst("token").orEmpty()]
            ?: return fail(LOGIN_EXPIRED, "登录已过期，请重新登录")
        replies[name]?.let { return it }
        return when (name) {
            "configInfo/getConfigInfoActiveConfig.json" -> ok(ACTIVITIES.map { (type, n) -> mapOf("activeType" to type, "name" to n, "open" to true) })
            "configInfo/list.json" -> ok(config())
            "user/touristsRegisterOrGetInfo.json" -> { val isNew = !u.registered; u.registered = true; ok(userInfo(u) + ("isNew" to isNew)) }
            "user/getUserById.json" -> ok(userInfo(u))
            "user/sendAuthSms.json" -> sendSms(p)
            "user/phoneLoginAccount.json" -> phoneLogin(u, p)
            "user/account/bindWx.json" -> bindWx(u, p)
            "user/account/getRewardedV2.json" -> reward(u, p)
            "test/reset/cash/checkIn.json" -> resetCheckIn(u, p, ex.requestHeaders.getFirst("debug"))
            "earn/config/taskList.json" -> ok(TASKS.map { taskJson(u, it) })
            "earn/active/complete.json" -> completeTask(u, p)
            "earn/active/award.json" -> taskAward(u, p)
            "earn/active/getOfficialAwardInfo.json" -> ok(officialInfo(u))
            "earn/config/redPacket/checkIn.json" -> ok(checkInList(u))
            "earn/account/wifi/redPacket.json" -> ok(checkInStats(u))
            "earn/account/wifi/redPacket/detail.json" -> ok(profitRecords(u, p))
            "earn/account/wifi/act/firstAward.json" -> firstAward(u)
            "earn/account/power/info.json" -> ok(bindInfo(u))
            "earn/account/power/withdraw.json" -> withdrawPower(u, p)
            "earn/account/bindZfb.json" -> bindZfb(u, p)
            "withdrawal/doCash.json" -> doCash(u, p)
            "feedback/add.json" -> { feedbacks.add("${u.did} ${gson.toJson(p)}"); ok(feedbacks.size.toString()) }
            "library/idiom/double.json", "library/idiom/treasure.json" -> ok(quiz(u, p))
            "barrage/library/getBarrageLibrary.json" -> ok(mapOf("dataList" to quiz(u, p).mapIndexed { i, q ->
                mapOf("pic" to "", "nick" to "网友${u.quizCursor * 10 + i}", "barrageType" to (int(p, "barrageType") ?: 1), "barrageValueType" to (int(p, "barrageType") ?: 1), "barrageValue" to gson.toJson(q))
            }))
            "step/page/getRankList.json" -> rankList(u, p)
            else -> null
        }
    }

    // ---- token, users, agreements, config ----
    private fun getToken(p: Map<String, String>): Any {
        val did = p["did"]?.trim().orEmpty()
        if (did.isEmpty()) return fail(BAD_REQUEST, "缺少设备号 did")
        val u = byDid.getOrPut(did) {
            val bytes = ByteArray(16).also { random.nextBytes(it) }
            User(did, nextUserId++, bytes.joinToString("") { "%02x".format(Locale.ROOT, it) }).also { byToken[it.token] = it }
        }
        u.blackBox = p["blackBox"]
        val risk = mapOf("innit" to "${url}risk/innit", "withdrawal" to "${url}risk/withdrawal", "firstReward" to "${url}risk/firstReward")
        return ok(mapOf("token" to u.token, "risk" to risk, "globalBlack" to 0))
    }

    private fun protocols() = PAGES.map { (type, slug, _) -> mapOf("protocolType" to type, "protocolUrl" to "${url}page/$slug") }

    private fun page(slug: String): String? {
        val title = PAGES.firstOrNull { it.second == slug }?.third ?: return null
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head>" +
            "<body><h1>$title</h1><p>本页由本地替身服务器提供。</p></body></html>"
    }

    private fun config() = linkedMapOf(
        "minWithdrawAmount" to yuan(MIN_WITHDRAW_CENTS), "coinsPerYuan" to COINS_PER_YUAN,
        "protocols" to protocols(), "activities" to ACTIVITIES.map { it.second }
    )

    private fun userInfo(u: User) = linkedMapOf(
        "userId" to u.userId, "did" to u.did, "phoneNumber" to u.phone, "token" to u.token,
        "coin" to u.coins, "coinRMB" to coinRmb(u.coins), "cash" to yuan(u.cashCents),
        "checkInDays" to streak(u), "isBindZfb" to (u.zfbAccount != null), "isBindWx" to (u.wxOpenId != null)
    )

    private fun sendSms(p: Map<String, String>): Any {
        val phone = p["phoneNumber"].orEmpty()
        if (!phone.matches(Regex("1\\d{10}"))) return fail(BAD_REQUEST, "手机号格式错误")
        smsCodes[phone] = "%06d".format(Locale.ROOT, random.nextInt(1_000_000))
        return ok(mapOf("phoneNumber" to phone, "from" to p["from"], "expireSeconds" to 300))
    }

    private fun phoneLogin(u: User, p: Map<String, String>): Any {
        val phone = p["phoneNumber"].orEmpty()
        if (smsCodes[phone] == null || smsCodes[phone] != p["code"]) return fail(WRONG_SMS_CODE, "验证码错误")
        smsCodes.remove(phone)
        u.phone = phone
        u.registered = true
        return ok(userInfo(u))
    }

    private fun resetCheckIn(u: User, p: Map<String, String>, debug: String?): Any {
        if (debug != "1") return fail(BAD_REQUEST, "仅限调试")
        if (p["isDelAccount"] == "1") { byDid.remove(u.did); byToken.remove(u.token); return ok("account deleted") }
        u.checkInDays = 0; u.lastCheckIn = null
        return ok("check-in reset")
    }

    // ---- coins and cash ----
    private fun earn(u: User, coins: Int, cents: Long, note: String) {
        val now = now()
        u.coins += coins
        u.cashCents += cents
        if (coins != 0) u.records.add(Record(nextId++, 1, coins.toLong(), note, now))
        if (cents != 0L) u.records.add(Record(nextId++, 2, cents, note, now))
    }

    /** Credits by redPacketType; type 2 is the daily sign-in, paid by streak day. */
    private fun reward(u: User, p: Map<String, String>): Any {
        val type = int(p, "redPacketType") ?: return fail(BAD_REQUEST, "缺少 redPacketType")
        val orderNo = p["orderNo"].orEmpty()
        if (orderNo.isNotEmpty() && orderNo in u.orders) return fail(ALREADY_DONE, "订单已领取")
        val coins: Int
        val cents: Long
        if (type == SIGN_IN_TYPE) {
            if (u.lastCheckIn == today()) return fail(ALREADY_DONE, "今日已签到")
            val day = streak(u) % CHECK_IN_CENTS.size + 1
            u.checkInDays = day; u.lastCheckIn = today()
            u.taskProgress[3] = 1
            coins = CHECK_IN_COINS[day - 1]; cents = CHECK_IN_CENTS[day - 1]
        } else {
            // A doubling (orgOrderNo) of a type with no set award pays the original order's award again.
            val r = REWARDS[type] ?: p["orgOrderNo"]?.let { u.paid[it] } ?: (100 to 0L)
            // The red rain's claim (37) pays the beans tapped: redCnt packets of 10 coins each.
            coins = if (type == 37) (int(p, "redCnt") ?: 0) * 10 else r.first; cents = r.second
            if (type == VIDEO_TYPE) u.taskProgress[1] = minOf(TASKS[0].max, (u.taskProgress[1] ?: 0) + 1)
            if (type == IDIOM_RIGHT_TYPE) addScore(u, 1)
        }
        if (orderNo.isNotEmpty()) u.orders.add(orderNo)
        if (orderNo.isNotEmpty()) u.paid[orderNo] = coins to cents
        earn(u, coins, cents, "红包奖励($type)")
        val progress = minOf(100L, u.cashCents * 100 / MIN_WITHDRAW_CENTS).toInt()
        return ok(linkedMapOf(
            "redPacketType" to type, "cash" to yuan(u.cashCents), "coin" to u.coins, "coinRMB" to coinRmb(u.coins),
            "awardCoin" to coins, "awardCash" to yuan(cents), "awardWelfareGold" to "0.00",
            "minWithdrawAmount" to yuan(MIN_WITHDRAW_CENTS), "progress" to progress,
            "latestCanDoCashAmount" to MIN_WITHDRAW_CENTS / 100.0, "canDoCash" to (u.cashCents >= MIN_WITHDRAW_CENTS),
            "canGetSignInBalance" to (u.cashCents >= MIN_WITHDRAW_CENTS),
            "showSignInBalance" to yuan(u.cashCents), "signInBalanceRMB" to yuan(u.cashCents)
        ))
    }

    private fun firstAward(u: User): Any {
        if (u.firstAwardTaken) return fail(ALREADY_DONE, "首次奖励已领取")
        u.firstAwardTaken = true
        earn(u, 0, FIRST_AWARD_CENTS, "首次奖励")
        return ok(mapOf("awardCash" to yuan(FIRST_AWARD_CENTS), "cash" to yuan(u.cashCents)))
    }

    private fun bindInfo(u: User) = linkedMapOf(
        "cash" to yuan(u.cashCents), "coinRMB" to coinRmb(u.coins), "isBindZfb" to (u.zfbAccount != null),
        "zfbAccount" to u.zfbAccount, "zfbName" to u.zfbName, "firstAward" to u.firstAwardTaken,
        "desktopAward" to 0, "level" to level(u.score)
    )

    /** Alipay binding: the auth code stands for the account unless the body names one (account and real name typed in). */
    private fun bindZfb(u: User, p: Map<String, String>): Any {
        val code = p["code"].orEmpty()
        if ((code.isEmpty() || code == "null") && p["zfbAccount"].isNullOrEmpty()) return fail(BAD_REQUEST, "缺少授权码")
        u.zfbAccount = p["zfbAccount"] ?: p["account"] ?: "zfb-$code"
        u.zfbName = p["zfbName"] ?: p["realName"] ?: p["name"] ?: "用户${u.userId}"
        return ok(mapOf("isBindZfb" to true, "zfbAccount" to u.zfbAccount, "zfbName" to u.zfbName))
    }

    private fun bindWx(u: User, p: Map<String, String>): Any {
        val code = p["code"].orEmpty()
        if (code.isEmpty()) return fail(BAD_REQUEST, "缺少授权码")
        u.wxOpenId = "wx-$code"
        return ok(mapOf("isBindWx" to true, "openId" to u.wxOpenId))
    }

    /** withdrawalVia 1 = Alipay (must be bound and match), 2 = WeChat; never above the cash balance. */
    private fun doCash(u: User, p: Map<String, String>): Any {
        val cents = cents(p["withdrawalAmount"]) ?: return fail(BAD_REQUEST, "提现金额错误")
        if (cents <= 0) return fail(BAD_REQUEST, "提现金额错误")
        val via = int(p, "withdrawalVia") ?: 1
        val account = when (via) {
            1 -> {
                val acc = u.zfbAccount ?: return fail(ALIPAY_ACCOUNT_BAD, "支付宝收款账号不存在或姓名有误")
                val reqAcc = p["alipayAccount"].orEmpty()
                val reqName = p["realName"].orEmpty()
                if ((reqAcc.isNotEmpty() && reqAcc != acc) || (reqName.isNotEmpty() && reqName != u.zfbName))
                    return fail(ALIPAY_ACCOUNT_BAD, "支付宝收款账号不存在或姓名有误")
                acc
            }
            2 -> u.wxOpenId ?: return fail(WX_NOT_BOUND, "请先绑定微信")
            else -> return fail(BAD_REQUEST, "不支持的提现方式")
        }
        if (cents > u.cashCents) return fail(NOT_ENOUGH, "余额不足")
        u.cashCents -= cents
        val w = Withdrawal("W${nextId++}", cents, via, account, now())
        u.withdrawals.add(w)
        u.records.add(Record(nextId++, 3, -cents, "提现", w.time))
        return ok(mapOf("orderNo" to w.orderNo, "amount" to yuan(cents), "cash" to yuan(u.cashCents)))
    }

    /** Referral ("power") withdrawal: trades POWER_PER_WITHDRAW activity points for cash. */
    private fun withdrawPower(u: User, p: Map<String, String>): Any {
        if (u.score < POWER_PER_WITHDRAW) return fail(NOT_ENOUGH, "活力值不足")
        u.score -= POWER_PER_WITHDRAW
        earn(u, 0, POWER_WITHDRAW_CENTS, "活力值提现(${p["type"]})")
        return ok(mapOf("type" to int(p, "type"), "amount" to yuan(POWER_WITHDRAW_CENTS), "cash" to yuan(u.cashCents), "power" to u.score))
    }

    // ---- tasks, sign-in, levels ----
    private fun taskJson(u: User, t: Task): Map<String, Any> {
        val progress = u.taskProgress[t.id] ?: 0
        return linkedMapOf(
            "taskId" to t.id, "taskType" to t.type, "targetUrl" to "", "taskName" to t.name, "taskSubName" to t.sub,
            "taskBtnName" to t.btn, "taskIcon" to "", "progress" to progress, "dayMaxCount" to t.max,
            "taskAward" to t.coins.toString(), "isComplete" to (progress >= t.max), "isAward" to (t.id in u.taskAwarded)
        )
    }

    private fun completeTask(u: User, p: Map<String, String>): Any {
        val t = TASKS.firstOrNull { it.id == int(p, "taskId") } ?: return fail(BAD_REQUEST, "任务不存在")
        val progress = u.taskProgress[t.id] ?: 0
        if (progress >= t.max) return fail(ALREADY_DONE, "今日任务已完成")
        u.taskProgress[t.id] = progress + 1
        return ok(taskJson(u, t))
    }

    private fun taskAward(u: User, p: Map<String, String>): Any {
        val t = TASKS.firstOrNull { it.id == int(p, "taskId") } ?: return fail(BAD_REQUEST, "任务不存在")
        if ((u.taskProgress[t.id] ?: 0) < t.max) return fail(NOT_ENOUGH, "任务未完成")
        if (!u.taskAwarded.add(t.id)) return fail(ALREADY_DONE, "奖励已领取")
        earn(u, t.coins, 0, t.name)
        addScore(u, t.coins / 10)
        return ok(linkedMapOf(
            "userId" to u.userId, "redPacket" to u.coins, "redPacketRMB" to u.coins.toDouble() / COINS_PER_YUAN,
            "awardRedPacket" to t.coins.toString(), "cash" to yuan(u.cashCents), "awardCash" to "0.00"
        ))
    }

    private fun addScore(u: User, n: Int) {
        u.score += n
        for (i in LEVELS.indices) if (u.score >= LEVELS[i].first) u.levelReachedAt.putIfAbsent(i, now())
    }

    private fun level(score: Int) = LEVELS.indexOfLast { score >= it.first } + 1

    private fun officialInfo(u: User): Map<String, Any?> {
        val lv = level(u.score)
        val next = minOf(lv + 1, LEVELS.size)
        return linkedMapOf(
            "currScore" to u.score, "lastScore" to LEVELS[lv - 1].first, "lastUpScore" to LEVELS[next - 1].first,
            "officialInfo" to LEVELS.indices.map { mapOf("awardDateTime" to u.levelReachedAt[it], "active" to LEVELS[it].first) },
            "officialLevel" to lv, "officialName" to LEVELS[lv - 1].second,
            "nextOfficialName" to LEVELS[next - 1].second, "nextOfficialLevel" to next
        )
    }

    /** Days in the current streak; a missed day breaks it. */
    private fun streak(u: User): Int {
        val last = u.lastCheckIn ?: return 0
        return if (last == today() || last == today().minusDays(1)) u.checkInDays else 0
    }

    private fun checkInList(u: User): List<Map<String, Any>> {
        val signedToday = u.lastCheckIn == today()
        val done = streak(u).let { if (!signedToday && it >= CHECK_IN_CENTS.size) 0 else it }
        val nowDay = if (signedToday) done else done + 1
        return CHECK_IN_CENTS.indices.map { i ->
            linkedMapOf(
                "show" to yuan(CHECK_IN_CENTS[i]) + "元", "cash" to CHECK_IN_CENTS[i] / 100.0, "redPacket" to CHECK_IN_CENTS[i] * 100,
                "hasCheckIn" to (if (i + 1 <= done) 1 else 0), "isNow" to (if (i + 1 == nowDay) 1 else 0),
                "cashDirectAwardReal" to CHECK_IN_CENTS[i] / 100.0
            )
        }
    }

    private fun checkInStats(u: User) = linkedMapOf(
        "checkInDays" to streak(u), "todayCheckIn" to (u.lastCheckIn == today()),
        "cash" to yuan(u.cashCents), "coin" to u.coins, "coinRMB" to coinRmb(u.coins)
    )

    /** Ledger, newest first; type 1 coins, 2 cash, 3 withdrawal; paged by page/pageSize. */
    private fun profitRecords(u: User, p: Map<String, String>): List<Map<String, Any>> {
        val type = int(p, "type")
        val page = maxOf(1, int(p, "page") ?: int(p, "pageNum") ?: 1)
        val size = maxOf(1, int(p, "pageSize") ?: int(p, "size") ?: 20)
        return u.records.reversed().filter { type == null || it.type == type }.drop((page - 1) * size).take(size).map {
            linkedMapOf(
                "id" to it.id, "userId" to u.userId, "targetValue" to it.value, "targetType" to it.type, "note" to it.note,
                "time" to it.time, "progress" to 0, "dayMaxCount" to 0,
                "taskAward" to if (it.type == 1) "+${it.value}金币" else (if (it.value < 0) "-" else "+") + yuan(Math.abs(it.value)) + "元",
                "isComplete" to true, "isAward" to true
            )
        }
    }

    // ---- idioms, barrage, ranking, word lists ----
    /** Next questions from the idiom bank; one character (position, 1-based) is blanked. */
    private fun quiz(u: User, p: Map<String, String>): List<Map<String, Any>> {
        val size = (int(p, "pageSize") ?: int(p, "size") ?: int(p, "num") ?: int(p, "count") ?: 5).coerceIn(1, 50)
        val start = u.quizCursor
        u.quizCursor += size
        return (start until start + size).map { n ->
            val (idiom, meaning) = IDIOMS[n % IDIOMS.size]
            val pos = n % 4 + 1
            val other = IDIOMS[(n + 1) % IDIOMS.size].first[pos - 1]
            val error = if (other == idiom[pos - 1]) "之" else other.toString()
            linkedMapOf("paraphrase" to meaning, "remark" to "", "error" to error, "answer" to idiom[pos - 1].toString(),
                "idiom" to idiom.map { it.toString() }, "position" to pos)
        }
    }

    private fun rankList(u: User, p: Map<String, String>): Any {
        (int(p, "step") ?: int(p, "steps") ?: int(p, "stepNum"))?.let { u.steps = it }
        val ranked = byDid.values.sortedWith(compareByDescending<User> { it.steps }.thenBy { it.userId })
        return ok(ranked.mapIndexed { i, r ->
            mapOf("scoreRank" to i + 1, "nick" to "用户${r.userId}", "score" to r.steps,
                "award" to (if (i < 3) "${(3 - i) * 100}金币" else ""), "pic" to "")
        })
    }

    /**
     * The outside picture translation service (the app reaches it through -Dtranslate.baseUrl): the
     * picture's text is its JPEG comment segment (FF FE, 2-byte length, UTF-8 text), since the
     * stand-in reads no pixels; it is translated by longest match over WORDS, in the direction of
     * the multipart fields from/to. Success is code 0, as that service answers.
     */
    private fun translatePicture(ex: HttpExchange): Any {
        val q = LinkedHashMap<String, String>().also { m -> ex.requestURI.rawQuery?.let { form(it, m) } }
        if (q["access_token"].isNullOrEmpty()) return fail(110, "Access token invalid or no longer valid")
        val body = ex.requestBody.readBytes()
        val text = body.toString(Charsets.ISO_8859_1)
        fun field(name: String) = Regex("name=\"$name\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)").find(text)?.groupValues?.get(1)
        val from = field("from") ?: "auto"
        val to = field("to") ?: return fail(BAD_REQUEST, "missing to")
        val at = (0 until body.size - 3).firstOrNull { body[it] == 0xFF.toByte() && body[it + 1] == 0xFE.toByte() }
            ?: return fail(69005, "no text found in the picture")
        val len = ((body[at + 2].toInt() and 0xFF) shl 8) or (body[at + 3].toInt() and 0xFF)
        val src = String(body, at + 4, len - 2, Charsets.UTF_8)
        val table = if (to == "zh") WORDS.entries.associate { it.value to it.key } else WORDS
        val out = ArrayList<String>()
        var i = 0
        while (i < src.length) {
            val key = table.keys.filter { src.startsWith(it, i) }.maxByOrNull { it.length }
            out += key?.let { table[it]!! } ?: src[i].toString()
            i += key?.length ?: 1
        }
        val dst = if (to == "zh") out.joinToString("") else out.filter { it.isNotBlank() }.joinToString(" ")
        return linkedMapOf("code" to 0, "message" to "success", "data" to mapOf("from" to from, "to" to to, "sumSrc" to src, "sumDst" to dst))
    }

    private fun jisu(path: String, p: Map<String, String>): Any {
        if (p["appkey"].isNullOrEmpty()) return mapOf("status" to 101, "msg" to "APPKEY为空或不存在")
        return when (path) {
            "/jieqi/query" -> {
                val year = today().year
                mapOf("status" to 0, "msg" to "ok", "result" to JIEQI.mapIndexed { i, n ->
                    mapOf("jieqiid" to i + 1, "name" to n, "pic" to "", "time" to "%04d-%02d-%02d".format(year, i / 2 + 1, jieqiDay(year, i)))
                })
            }
            "/jieqi/detail" -> {
                val id = int(p, "jieqiid") ?: 0
                if (id !in 1..JIEQI.size) mapOf("status" to 201, "msg" to "节气不存在")
                else mapOf("status" to 0, "msg" to "ok", "result" to mapOf("jieqiid" to id, "name" to JIEQI[id - 1]))
            }
            else -> { // paged by pagenum (from 1) and pagesize
                val size = maxOf(1, int(p, "pagesize") ?: 10)
                val page = maxOf(1, int(p, "pagenum") ?: 1)
                mapOf("status" to 0, "msg" to "ok", "result" to mapOf("total" to RIDDLES.size, "pagenum" to page, "pagesize" to size,
                    "list" to RIDDLES.drop((page - 1) * size).take(size).map { mapOf("content" to it.first, "answer" to it.second) }))
            }
        }
    }

    // ---- small helpers ----
    private fun int(p: Map<String, String>, key: String) = p[key]?.toDoubleOrNull()?.toInt()
    private fun cents(yuanText: String?): Long? = try {
        BigDecimal(yuanText!!.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact()
    } catch (e: Exception) { null }
    private fun yuan(cents: Long) = (if (cents < 0) "-" else "") + "${Math.abs(cents) / 100}." + "${Math.abs(cents) % 100}".padStart(2, '0')
    private fun coinRmb(coins: Int) = yuan(coins.toLong() * 100 / COINS_PER_YUAN)
    private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

    companion object {
        const val OK = 200
        const val COLLECTOR_PATH = "collector/upload"
        const val BAD_REQUEST = 400
        const val LOGIN_EXPIRED = 5001 // the app toasts "非法请求" / schedules its login-expired handling
        const val NOT_ENOUGH = 7001
        const val ALREADY_DONE = 7002
        const val WRONG_SMS_CODE = 7003
        const val ALIPAY_ACCOUNT_BAD = 7018 // the app's "支付宝收款账号不存在或姓名有误"
        const val WX_NOT_BOUND = 7019
        const val COINS_PER_YUAN = 10000
        const val MIN_WITHDRAW_CENTS = 30L
        const val FIRST_AWARD_CENTS = 30L
        const val POWER_PER_WITHDRAW = 100
        const val POWER_WITHDRAW_CENTS = 100L
        const val SIGN_IN_TYPE = 2
        const val VIDEO_TYPE = 148
        const val IDIOM_RIGHT_TYPE = 28 // the idiom game's right answer, paid by its reward ad: one point (level) of the rank
        private const val PREFIX = "/ntyyap/agmbrv/"
        private const val TRANSLATE_PATH = "/file/2.0/mt/pictrans/v1"
        private val WORDS = mapOf("你好" to "hello", "世界" to "world", "我" to "I", "爱" to "love", "学习" to "study",
            "成语" to "idioms", "中文" to "Chinese", "谢谢" to "thank you", "朋友" to "friend", "今天" to "today")

        /** redPacketType -> (coins, cents); other types get 100 coins. */
        val REWARDS = mapOf(
            148 to (300 to 0L), 145 to (500 to 0L), 56 to (200 to 0L), 28 to (100 to 0L), 55 to (150 to 0L),
            29 to (200 to 0L), 1 to (100 to 0L), 43 to (0 to 20L), 147 to (0 to 10L), 37 to (0 to 5L),
            47 to (0 to 30L)
        )
        private val CHECK_IN_CENTS = longArrayOf(30, 50, 80, 100, 150, 200, 300)
        private val CHECK_IN_COINS = intArrayOf(100, 150, 200, 250, 300, 400, 500)
        private val TASKS = listOf(
            Task(1, 1, "看视频领金币", "每看一次视频得金币", "去观看", 5, 300),
            Task(2, 2, "成语答题", "答对题目得金币", "去答题", 3, 200),
            Task(3, 3, "每日签到", "签到领现金", "去签到", 1, 300),
            Task(4, 4, "分享好友", "邀请好友一起赚", "去分享", 1, 500)
        )
        private val LEVELS = listOf(0 to "见习", 30 to "县令", 80 to "知府", 150 to "巡抚", 300 to "总督")
        private val PAGES = listOf(
            Triple(1, "privacy", "隐私政策"), Triple(2, "user", "用户协议"),
            Triple(7, "sdk", "第三方SDK清单"), Triple(8, "detail", "个人信息收集清单")
        )
        private val ACTIVITIES = listOf(1 to "签到", 2 to "看视频", 3 to "成语答题", 4 to "红包雨")
        private val IDIOMS = listOf(
            "一石二鸟" to "比喻做一件事得到两种好处", "画蛇添足" to "比喻做了多余的事，反而不恰当",
            "守株待兔" to "比喻死守经验，不知变通", "亡羊补牢" to "比喻出了问题以后想办法补救",
            "对牛弹琴" to "比喻对不懂道理的人讲道理", "井底之蛙" to "比喻见识狭窄的人",
            "半途而废" to "比喻做事有始无终", "一心一意" to "心思专一，没有别的念头"
        )
        /** The solar terms in calendar order, 小寒 first. */
        private val JIEQI = ("小寒 大寒 立春 雨水 惊蛰 春分 清明 谷雨 立夏 小满 芒种 夏至 " +
            "小暑 大暑 立秋 处暑 白露 秋分 寒露 霜降 立冬 小雪 大雪 冬至").split(' ')

        /** The 21st-century constants of the day formula, one a term, in JIEQI's order. */
        private val JIEQI_C = doubleArrayOf(5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04, 5.678, 21.37,
            7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94)

        /** Years where the formula misses by a day: year to (term index, correction). */
        private val JIEQI_FIXES = mapOf(2019 to (0 to -1), 2082 to (1 to 1), 2026 to (3 to -1), 2084 to (5 to 1),
            2008 to (9 to 1), 2016 to (12 to 1), 2002 to (14 to 1), 2089 to (19 to 1), 2021 to (23 to -1))

        /**
         * The day of term i in a year from 2001 to 2099 (month i / 2 + 1): [Y·0.2422 + C] − [L / 4], Y being
         * the year's last two digits and L = Y − 1 for the January and February terms, else Y.
         */
        private fun jieqiDay(year: Int, i: Int): Int {
            val y = year % 100
            val l = if (i < 4) y - 1 else y
            val day = Math.floor(y * 0.2422 + JIEQI_C[i]).toInt() - l / 4
            return day + (JIEQI_FIXES[year]?.takeIf { it.first == i }?.second ?: 0)
        }
        private val RIDDLES = listOf("什么东西越洗越脏？" to "水", "什么路最窄？" to "冤家路窄", "什么书买不到？" to "秘书",
            "什么东西有头无脚？" to "砖头", "什么人一年只工作一天？" to "圣诞老人", "什么车寸步难行？" to "风车",
            "什么布剪不断？" to "瀑布", "什么桥下没有水？" to "立交桥")

        fun start(port: Int = 0): StandInServer = StandInServer().start(port)

        @JvmStatic
        fun main(args: Array<String>) {
            val s = start(args.firstOrNull()?.toInt() ?: 0)
            println("Stand-in server at ${s.url} (run the app with -Dapi.baseUrl=${s.url})")
        }
    }
}
