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
    /** Web pages the app shows in a WebView: help by id, and the store. */
    private val pages = mapOf<String, (Map<String, String>) -> String?>(
        "help" to { p -> list("faq").firstOrNull { it.str("id") == p["id"] }?.let { "<h3>${it.str("title")}</h3><p>${it.str("content")}</p>" } },
        "store" to { _ -> list("vip_products").joinToString("", "<h3>mirror商城</h3>") { "<p>${it.str("vip_name")} ￥${it.str("discount_price")}</p>" } }
    )

    private val members = ArrayList<JsonObject>()
    /** The service's other members, whose favourites count in the rankings. */
    private val others = list("members")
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
        pages[exchange.requestURI.path.trim('/')]?.let { page ->
            val html = "<html><body>${page(params) ?: "页面不存在"}</body></html>".toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(200, html.size.toLong())
            exchange.responseBody.write(html)
            return
        }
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
                    "sportGoal" -> member.getAsJsonObject("record").addProperty("exercise_target", value)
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
        on("v3/topic/detail") { p ->
            list("topics").firstOrNull { it.str("topic_id") == p["topic_id"] }?.let { topic ->
                topic.deepCopy().apply { add("package_list", gson.toJsonTree(topic.ids("packages").map { aiPackage(it) })) }
            }
        }

        // home lists and rankings
        on("v3/course/rookieList") { p -> seed.ids("rookie").mapNotNull { course(it) }.map { view(it, member(p)) } }
        on("v3/plan/getMemberPlanAndMayLike") { p ->
            val member = member(p)
            mapOf("plan" to member?.getAsJsonObject("plans")?.keySet()?.flatMap { plan(it)!!.ids("courses") }?.mapNotNull { course(it) }?.map { view(it, member) },
                "may_like" to list("courses").sortedByDescending { it.get("exercise_num").asInt }.take(4).map { view(it, member) })
        }
        on("v3/member/plan") { p ->
            signedIn(p).getAsJsonObject("plans").keySet().firstOrNull()?.let { id ->
                mapOf("plan_name" to plan(id)!!.str("plan_name"), "courses" to planCourses(plan(id)!!, signedIn(p)))
            }
        }
        on("v3/course/groupList") { p ->
            seed.ids("mirror_knows").mapNotNull { course(it) }.map { found ->
                view(found, member(p)).apply {
                    add("billboards", gson.toJsonTree(BILLBOARDS.filterKeys { type -> billboard(type).take(3).any { it.str("course_id") == found.str("course_id") } }
                        .map { mapOf("label" to it.value) }))
                }
            }
        }
        on("v3/course/getListInformation") {
            mapOf("billboards" to BILLBOARDS.keys.map { type -> mapOf("billboard_type" to type.toInt(), "list" to billboard(type).take(3)) })
        }
        on("v3/course/getBillboard") { p -> billboard(p["billboard_type"]!!) }

        // live courses
        on("v3/course/liveList2", "v3/course/liveHomeList2") { p ->
            val subscribed = member(p)?.ids("subscribed") ?: listOf()
            mapOf("records" to list("live").map { live ->
                live.deepCopy().apply { getAsJsonObject("course_live").addProperty("subscribe_flag", if (live.str("course_id") in subscribed) 1 else 0) }
            })
        }
        on("v3/course/subscribeLiveCourse") { p -> signedIn(p).array("subscribed").run { remove(JsonPrimitive(p["course_id"])); add(p["course_id"]); true } }
        on("v3/course/unsubscribeLiveCourse") { p -> signedIn(p).array("subscribed").remove(JsonPrimitive(p["course_id"])) }

        // the mirror: VIP state, course cache
        on("v3/mirror/device/info2") { p ->
            device(p["device_id"]).let { mapOf("server_device_id" to it.str("server_device_id"), "is_mirror_vip" to if (vipPaid) 1 else 0, "last_mirror_vip_days" to if (vipPaid) "365" else null) }
        }
        on("m3/mirror/device/config", "v3/course/liveConfig") { p -> mapOf("server_device_id" to p["server_device_id"]) }
        on("v3/course/addCourseCache") { p -> cache(p["server_device_id"]).run { remove(JsonPrimitive(p["course_id"])); add(p["course_id"]); true } }
        on("v3/course/delCourseCache") { p -> p["course_ids"]!!.split(',').forEach { cache(p["server_device_id"]).remove(JsonPrimitive(it)) }; true }
        on("m3/course/cacheDetailList") { p -> cache(p["server_device_id"]).mapNotNull { course(it.asString) } }
        on("v3/course/cacheList") { p ->
            val member = member(p)
            p["course_ids"].orEmpty().split(',').mapNotNull { course(it) }.map { view(it, member) } +
                p["package_ids"].orEmpty().split(',').mapNotNull { id -> aiPackage(id)?.let { mapOf("course_id" to id, "course_name" to it.str("package_name"), "course_type" to 3, "is_release" to 1, "file_size" to it.get("file_size")) } }
        }
        on("v3/course/getPackageConfig") { mapOf("list" to mapOf("package_config" to seed.get("package_config"))) }

        // AI test
        // The package of the asked type, and the AI topic with all its packages, in one body.
        on("v3/course/aiPackageList") { p ->
            val topic = list("topics").first { it.has("packages") }
            aiPackage(seed.getAsJsonArray("ai_packages").map { it.asJsonObject }.firstOrNull { it.get("package_type").asString == (p["package_type"] ?: "1") }?.str("package_id"))?.apply {
                listOf("topic_id", "topic_name", "topic_img").forEach { add(it, topic.get(it)) }
                add("package_list", gson.toJsonTree(topic.ids("packages").map { aiPackage(it) }))
            }
        }
        on("v3/course/getActionInfo") { seed.get("action_info") }
        on("v3/exerciseRecord/aiCourseExerciseRecord") { p -> aiRecord(signedIn(p), p) }
        on("v3/exerciseRecord/aiRecordDetail") { p -> signedIn(p).array("ai_records").map { it.asJsonObject }.firstOrNull { it.str("record_id") == p["record_id"] } }
        on("v3/exerciseRecord/aiPersonalRecord") { p -> signedIn(p).array("ai_records").reversed() }

        // training records
        on("v3/exerciseRecord/personalRecord") { p ->
            // The day heads the first record of each day.
            val history = records(signedIn(p)).sortedByDescending { it.str("begin_time") }.let { sorted ->
                sorted.mapIndexed { index, record ->
                    record.deepCopy().apply {
                        val found = course(record.str("course_id")) ?: list("live").first { it.str("course_id") == record.str("course_id") }
                        listOf("course_name", "coach_name", "course_tags__NAME", "list_img").forEach { add(it, found.get(it)) }
                        val day = record.str("begin_time")!!.substring(0, 10)
                        if (index == 0 || sorted[index - 1].str("begin_time")!!.substring(0, 10) != day) addProperty("showTitleStr", day)
                    }
                }
            }
            val size = p["size"]?.toIntOrNull() ?: 10
            val current = p["current"]?.toIntOrNull() ?: 1
            mapOf("records" to history.drop((current - 1) * size).take(size), "total" to history.size)
        }
        // What the mirror reports when a course was trained on it to its end.
        on("m3/exerciseRecord/add") { p ->
            val course = course(p["course_id"]) ?: throw Refusal(500, "课程不存在")
            course.addProperty("exercise_num", course.get("exercise_num").asInt + 1)
            val history = signedIn(p).getAsJsonArray("history")
            history.add(JsonObject().apply {
                addProperty("record_id", "r-" + UUID.randomUUID())
                listOf("course_id", "course_type", "exercise_time", "kcal", "begin_time", "end_time").forEach { addProperty(it, p[it]) }
            })
            true
        }
        on("v3/exerciseRecord/detail") { p ->
            records(signedIn(p)).firstOrNull { it.str("record_id") == p["record_id"] }?.deepCopy()?.apply {
                add("course_name", (course(str("course_id")) ?: list("live").first { it.str("course_id") == str("course_id") }).get("course_name"))
            }
        }
        on("v3/exerciseRecord/updateRemark") { p ->
            records(signedIn(p)).firstOrNull { it.str("record_id") == p["id"] }?.also { record -> p.forEach { (k, v) -> if (k != "token" && k != "id") record.addProperty(k, v) } }?.let { true }
        }

        // plans: tab 1 lists every plan, signed out too, tab 2 the member's own
        on("v3/plan/list") { p ->
            val member = if (p["tab"] == "2") signedIn(p) else member(p)
            list("plans").filter { p["tab"] != "2" || member!!.getAsJsonObject("plans").has(it.str("plan_id")) }.map { planView(it, member) }
        }
        on("v3/plan/member/join") { p -> signedIn(p).getAsJsonObject("plans").add(plan(p["plan_id"])?.str("plan_id") ?: throw Refusal(500, "计划不存在"), JsonObject()); true }
        on("v3/plan/member/quit") { p -> signedIn(p).getAsJsonObject("plans").remove(p["plan_id"]) != null }
        on("v3/plan/member/settings") { p ->
            val settings = signedIn(p).getAsJsonObject("plans").getAsJsonObject(p["plan_id"]) ?: throw Refusal(500, "未加入该计划")
            mapOf("loopOpen" to "loop_open", "plan_start_date" to "start_date", "push_days" to "push_days", "reminder_time" to "reminder_time", "reminder_type" to "reminder_type")
                .forEach { (field, key) -> p[field]?.let { settings.addProperty(key, it) } }
            true
        }

        // VIP
        on("v3/vip/product") { mapOf("list" to seed.get("vip_products")) }
        on("v3/vip/exchangeVipCode") { p -> signedIn(p); if (vipPaid) mapOf("vip_days" to 365) else throw Refusal(500, "兑换码无效") }

        // help and feedback
        on("v3/mirror/getBeginnerGuide") { seed.get("faq") }
        on("v3/mirror/getDetails") { p -> list("faq").firstOrNull { it.str("id") == p["id"] } }
        on("v3/mirror/addBeginnerGuide") { true }
        on("v3/mirror/feedback") { p -> signedIn(p); feedback.add(p); true }
        on("system/lastSystemVersion") { mapOf("version" to "1.0.0") }
    }

    private fun JsonObject.array(name: String): JsonArray = getAsJsonArray(name) ?: JsonArray().also { add(name, it) }

    private fun cache(serverDeviceId: String?): JsonArray = (deviceByServerId(serverDeviceId) ?: throw Refusal(500, "设备不存在")).getAsJsonArray("cache")

    private fun plan(id: String?): JsonObject? = list("plans").firstOrNull { it.str("plan_id") == id }

    private fun planView(plan: JsonObject, member: JsonObject?): JsonObject = plan.deepCopy().apply {
        remove("courses")
        val settings = member?.getAsJsonObject("plans")?.getAsJsonObject(plan.str("plan_id"))
        addProperty("is_join", if (settings != null) 1 else 0)
        settings?.entrySet()?.forEach { (key, value) -> add(key, value) }
        add("plan_details", gson.toJsonTree(planCourses(plan, member)))
    }

    /** A plan's courses for its member: each with the plan's name and whether the member has trained it. */
    private fun planCourses(plan: JsonObject, member: JsonObject?): List<JsonObject> {
        val done = member?.let { records(it) }.orEmpty().map { it.str("course_id") }
        return plan.ids("courses").mapNotNull { course(it) }.map {
            view(it, member).apply {
                addProperty("plan_name", plan.str("plan_name"))
                addProperty("complete_flag", if (it.str("course_id") in done) "1" else "0")
            }
        }
    }

    private fun aiPackage(id: String?): JsonObject? = seed.getAsJsonArray("ai_packages").map { it.asJsonObject }.firstOrNull { it.str("package_id") == id }?.let { found ->
        found.deepCopy().apply { remove("courses"); add("course_detail", gson.toJsonTree(found.ids("courses").mapNotNull { course(it) })) }
    }

    /**
     * The ranked courses of one list, rank_no from 1: 训练榜 by how often each course was trained,
     * 收藏榜 by how many members favourite it, 男生/女生喜欢榜 the same among men or women (the
     * profile's gender 1 or 2), 新课榜 by release date.
     */
    private fun billboard(type: String): List<JsonObject> {
        val likes = { gender: String? ->
            (members + others).filter { gender == null || it.getAsJsonObject("record")?.str("gender") == gender }
                .flatMap { it.ids("favourites") }.groupingBy { it }.eachCount()
        }
        val courses = list("courses")
        val ranked = when (type) {
            "10001" -> courses.sortedByDescending { it.get("exercise_num").asInt }
            "10002", "10003", "10004" -> likes(mapOf("10003" to "1", "10004" to "2")[type]).let { count ->
                courses.filter { (count[it.str("course_id")] ?: 0) > 0 }.sortedByDescending { count[it.str("course_id")] }
            }
            "10006" -> courses.sortedByDescending { it.str("release_time") }
            else -> throw Refusal(500, "没有该榜单")
        }
        return ranked.take(10).mapIndexed { index, found -> view(found, null).apply { addProperty("rank_no", index + 1) } }
    }

    /**
     * Records one action of an AI test: the first action of a test (no record id) opens a record,
     * and each action is scored by how many repetitions it counted, 1 the best (30 or more) to 4 the
     * weakest (under 10). The body age grows with the scores.
     */
    private fun aiRecord(member: JsonObject, p: Map<String, String>): String {
        val records = member.array("ai_records")
        val record = records.map { it.asJsonObject }.firstOrNull { it.str("record_id") == p["record_id"] } ?: JsonObject().apply {
            addProperty("record_id", "ai-" + (records.size() + 1))
            addProperty("pack_name", aiPackage(p["package_id"])?.str("package_name") ?: "AI体测")
            addProperty("nick_name", member.str("nickName"))
            addProperty("head_img", member.str("headImg"))
            addProperty("record_time", p["begin_time"] ?: now())
            add("record_course", JsonArray())
            records.add(this)
        }
        p["action_type"]?.toIntOrNull()?.let { type ->
            val count = p["action_num"]?.toIntOrNull() ?: 0
            val score = 4 - (count / 10).coerceAtMost(3)
            val info = list("action_info").first { it.get("actionType").asInt == type }
            record.getAsJsonArray("record_course").add(gson.toJsonTree(mapOf(
                "action_type" to type, "action_name" to info.str("actionName"), "action_type_name" to info.str("function"),
                "action_num" to count, "action_score" to score, "score_title" to "${info.str("function")}${SCORES[score - 1]}",
                "score_text" to "${info.str("actionName")}完成${count}次"
            )))
        }
        if (p["is_end"] == "1") {
            val scores = record.getAsJsonArray("record_course").map { it.asJsonObject.get("action_score").asInt }
            record.addProperty("monitor_age", (20 + scores.sum()).toString())
        }
        return record.str("record_id")!!
    }

    private fun favourite(p: Map<String, String>, add: Boolean): Boolean {
        val favourites = signedIn(p).getAsJsonArray("favourites")
        course(p["courseId"]) ?: throw Refusal(500, "课程不存在")
        favourites.remove(JsonPrimitive(p["courseId"]))
        if (add) favourites.add(p["courseId"])
        return true
    }

    /** One page of the course list: every filter in the query narrows it, `condition` sorts it (3 as listed, 4 newest, 5/6 most/least trained, 7/8 shortest/longest). */
    private fun coursePage(p: Map<String, String>): Any {
        val member = member(p)
        val filters = listOf("course_type", "target", "level", "course_part", "equip_type", "time_interval", "coach_id", "is_vip", "type", "label", "mutual_type")
            .mapNotNull { key -> p[key]?.takeIf { it.isNotEmpty() }?.let { key to it.split(',').toSet() } }
        var found = list("courses").filter { course ->
            filters.all { (key, wanted) -> course.getAsJsonObject("filter").str(key) in wanted }
        }
        val minutes = { course: JsonObject -> course.str("video_detail_time")!!.toInt() }
        found = when (p["condition"]) {
            "4" -> found.sortedByDescending { it.str("release_time") }
            "5" -> found.sortedByDescending { it.get("exercise_num").asInt }
            "6" -> found.sortedBy { it.get("exercise_num").asInt }
            "7" -> found.sortedBy(minutes)
            "8" -> found.sortedByDescending(minutes)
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
        private val BILLBOARDS = mapOf("10001" to "训练榜", "10002" to "收藏榜", "10003" to "男生喜欢榜", "10004" to "女生喜欢榜", "10006" to "新课榜")
        private val SCORES = listOf("极好", "较好", "一般", "较弱")

        /** Starts a server on [port], or on a free port when it is 0. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): MirrorServer = MirrorServer(port)
    }
}
