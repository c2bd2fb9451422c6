// Stand-in for the mirror app's server, which cannot be had here: an HTTP server on 127.0.0.1 that
// answers the MirrorApi endpoints the app's jobs call. Its state lives in memory, seeded from
// stubs/data/mirror-server.json; each reply is worked out from the request (filters, pages,
// favourites, plans, records, settings). Sign-in is a plain stand-in: a member is made for the id
// the app signs in with. VIP is a purchase: the server answers "not a member" and refuses exchange
// codes unless a test's own call sets [vipPaid].
package mirrorstub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class MirrorServer private constructor(port: Int) {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val seed = JsonParser.parseReader(javaClass.getResourceAsStream("/mirror-server.json")!!.reader()).asJsonObject
    private val gson = Gson()
    private val routes = HashMap<String, (Map<String, String>) -> Any?>()

    private val members = ArrayList<JsonObject>()
    private val devices = HashMap<String, JsonObject>()
    val feedback = ArrayList<Map<String, String>>()

    /** Set only by a test's own call: the mirror's VIP was paid for. */
    @Volatile
    var vipPaid = false

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    init {
        routes()
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun answer(exchange: HttpExchange) {
        val params = HashMap<String, String>()
        parse(exchange.requestURI.rawQuery, params)
        parse(exchange.requestBody.readBytes().toString(Charsets.UTF_8), params)
        val route = routes[exchange.requestURI.path.trim('/')]
        val reply = JsonObject()
        try {
            val data = route?.invoke(params) ?: throw Refusal(if (route == null) 404 else 500, if (route == null) "no such endpoint" else "没有数据")
            reply.addProperty("code", 200)
            reply.addProperty("msg", "success")
            reply.add("data", gson.toJsonTree(data))
        } catch (refusal: Refusal) {
            reply.addProperty("code", refusal.code)
            reply.addProperty("msg", refusal.message)
        }
        val body = reply.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private class Refusal(val code: Int, message: String) : Exception(message)

    private fun parse(text: String?, into: MutableMap<String, String>) {
        text?.split('&')?.filter { it.contains('=') }?.forEach {
            into[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
    }

    // ---- state helpers

    private fun list(name: String): List<JsonObject> = seed.getAsJsonArray(name).map { it.asJsonObject }

    private fun course(id: String?): JsonObject? = (list("courses") + list("ai_courses")).firstOrNull { it.str("course_id") == id }

    private fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

    private fun JsonObject.ids(name: String): List<String> = getAsJsonArray(name)?.map { it.asString } ?: listOf()

    /** A course as the app reads it: everything but the server's own filter attributes. */
    private fun view(course: JsonObject, member: JsonObject?): JsonObject = course.deepCopy().apply {
        remove("filter")
        addProperty("is_favorite", if (member?.ids("favourites")?.contains(course.str("course_id")) == true) 1 else 0)
    }

    private fun member(params: Map<String, String>): JsonObject? = members.firstOrNull { it.str("token") == params["token"] }

    private fun signedIn(params: Map<String, String>): JsonObject = member(params) ?: throw Refusal(401, "请先登录")

    private fun memberInfo(member: JsonObject): JsonObject = JsonObject().apply {
        listOf("id", "nickName", "headImg", "token", "reminderTime", "notificationTime").forEach { add(it, member.get(it)) }
        add("isNotification", member.get("isNotification"))
    }

    private fun device(id: String?): JsonObject = devices.getOrPut(id ?: "") {
        JsonObject().apply {
            addProperty("server_device_id", "sd-${id ?: "none"}")
            add("cache", JsonArray())
        }
    }

    private fun deviceByServerId(serverId: String?): JsonObject? = devices.values.firstOrNull { it.str("server_device_id") == serverId }

    private fun records(member: JsonObject): List<JsonObject> = member.getAsJsonArray("history").map { it.asJsonObject }

    private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())

    private fun on(vararg paths: String, handler: (Map<String, String>) -> Any?) = paths.forEach { routes[it] = handler }

    // ---- endpoints

    private fun routes() {
        // sign-in and the member
        on("v3/member/authorizationApp") { p ->
            members.firstOrNull { it.str("unionid") == p["unionid"] } ?: JsonObject().apply {
                addProperty("unionid", p["unionid"])
                addProperty("id", "m${members.size + 1}")
                addProperty("nickName", "健身达人${members.size + 1}")
                addProperty("headImg", "https://img.mirror.local/head/default.png")
                addProperty("isNotification", 0)
                add("favourites", JsonArray())
                add("plans", JsonObject())
                add("history", seed.getAsJsonArray("history").deepCopy())
                add("ai_records", JsonArray())
                add("record", JsonObject())
                members.add(this)
            }.also { it.addProperty("token", "tk-" + UUID.randomUUID()) }.let { memberInfo(it) }
        }
        on("v3/member/info2") { p -> memberInfo(signedIn(p)) }
        on("v3/member/myInfo") { p ->
            val history = records(signedIn(p))
            mapOf(
                "total_time" to history.sumOf { it.str("exercise_time")!!.toInt() }.toString(),
                "total_kcal" to history.sumOf { it.str("kcal")!!.toInt() }.toString(),
                "total_num" to history.size.toString(),
                "mirror_days" to ((System.currentTimeMillis() - SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .parse(seed.str("mirror_days_since")!!)!!.time) / 86_400_000L).toString()
            )
        }
        on("v3/member/recordConfig") { seed.get("record_config") }
        on("v3/member/getMemberRecord") { p -> signedIn(p).getAsJsonObject("record") }
        on("v3/member/saveMemberRecord") { p ->
            val member = signedIn(p)
            p.filterKeys { it != "token" }.forEach { (key, value) ->
                when (key) {
                    "is_notification" -> member.addProperty("isNotification", value.toInt())
                    "notification_time" -> member.addProperty("notificationTime", value)
                    "reminder_time" -> member.addProperty("reminderTime", value)
                    else -> member.getAsJsonObject("record").addProperty(key, value)
                }
            }
            memberInfo(member)
        }
        on("v3/member/welcome") { p ->
            val member = member(p)
            mapOf("nick_name" to member?.str("nickName"), "is_plan" to if ((member?.getAsJsonObject("plans")?.size() ?: 0) > 0) 1 else 0)
        }
        on("m3/member/info") { p -> member(p)?.getAsJsonObject("record") ?: JsonObject() }

        // courses
        on("v3/course/config") { seed.getAsJsonObject("config").deepCopy().apply {
            add("coach", gson.toJsonTree(list("coaches").map { mapOf("id" to it.str("id"), "coach_name" to it.str("coach_name"), "head_url" to it.str("head_url")) }))
        } }
        on("v3/course/list") { p -> coursePage(p) }
        on("v3/course/detail2", "v3/course/liveDetail2", "m3/course/detail") { p ->
            val member = member(p)
            (course(p["course_id"]) ?: list("live").firstOrNull { it.str("course_id") == p["course_id"] })?.let { found ->
                view(found, member).apply {
                    addProperty("is_cache", if (deviceByServerId(p["server_device_id"])?.ids("cache")?.contains(p["course_id"]) == true) 1 else 0)
                    if (has("course_live")) {
                        addProperty("is_live", 1)
                        getAsJsonObject("course_live").addProperty("subscribe_flag", if (member?.ids("subscribed")?.contains(p["course_id"]) == true) 1 else 0)
                    }
                }
            }
        }
        on("v3/member/addFavorite") { p -> favourite(p, true) }
        on("v3/member/cancelFavorite") { p -> favourite(p, false) }
        on("v3/member/listFavorite") { p ->
            val member = signedIn(p)
            member.ids("favourites").mapNotNull { course(it) }.map { view(it, member) }
        }
        on("v3/course/getAppBanner") { seed.get("banners") }
        on("v3/coach/info") { p -> list("coaches").firstOrNull { it.str("id") == p["coach_id"] } }
        on("v3/topic/list") { list("topics").map { mapOf("topic_id" to it.str("topic_id"), "topic_name" to it.str("topic_name"), "topic_img" to it.str("topic_img")) } }
    }

    private fun favourite(p: Map<String, String>, add: Boolean): Boolean {
        val favourites = signedIn(p).getAsJsonArray("favourites")
        course(p["courseId"]) ?: throw Refusal(500, "课程不存在")
        favourites.remove(JsonPrimitive(p["courseId"]))
        if (add) favourites.add(p["courseId"])
        return true
    }

    /** One page of the course list: every filter in the query narrows it, `condition` sorts it. */
    private fun coursePage(p: Map<String, String>): Any {
        val member = member(p)
        val filters = listOf("course_type", "target", "level", "course_part", "equip_type", "time_interval", "coach_id", "is_vip", "type", "label", "mutual_type")
            .mapNotNull { key -> p[key]?.takeIf { it.isNotEmpty() }?.let { key to it.split(',').toSet() } }
        var found = list("courses").filter { course ->
            filters.all { (key, wanted) -> course.getAsJsonObject("filter").str(key) in wanted }
        }
        found = when (p["condition"]) {
            "1" -> found.sortedByDescending { it.str("release_time") }
            "2" -> found.sortedByDescending { it.get("exercise_num").asInt }
            else -> found
        }
        val size = p["size"]?.toIntOrNull() ?: 10
        val current = p["current"]?.toIntOrNull() ?: 1
        return mapOf(
            "records" to found.drop((current - 1) * size).take(size).map { view(it, member) },
            "total" to found.size,
            "current" to current
        )
    }

    companion object {
        /** Starts a server on [port], or on a free port when it is 0. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): MirrorServer = MirrorServer(port)
    }
}
