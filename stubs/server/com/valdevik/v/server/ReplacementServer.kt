/*
 * The replacement backend (the app's real server can't be had): an okhttp MockWebServer on
 * 127.0.0.1 whose dispatcher answers the app's form POSTs. Its data is stubs/server/data.json;
 * accounts, tokens, phone codes, collections, feedback and submissions are kept in memory. Every
 * reply is computed from the request and that data, in the shape of the app's beans:
 * {code, msg, ...fields}, code 1 for success, any other code with msg saying why.
 */
package com.valdevik.v.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.util.UUID

class ReplacementServer(dataFile: File = File("stubs/server/data.json")) {
    val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val server = MockWebServer()
    private val placeholder = File(dataFile.parentFile, "placeholder.png").readBytes()
    private val accounts = data.list("users").associateByTo(LinkedHashMap()) { it.str("account") }
    private val tokens = HashMap<String, String>()
    /** The last code sent to each phone (there is no SMS: it is logged, and tests read it here). */
    val phoneCodes = HashMap<String, String>()
    val feedback = ArrayList<JsonObject>()
    /** Per "kind:account": what that account collected, newest first. */
    val collections = HashMap<String, MutableList<JsonObject>>()
    /** Per account: its graded submissions, newest first, and its wrong answers. */
    val results = HashMap<String, MutableList<JsonObject>>()
    val wrongAnswers = HashMap<String, MutableList<JsonObject>>()
    /** Papers built for practice or on request, taken like any exam. */
    val papers = ArrayList<JsonObject>()
    /** Per account: the videos it played, newest first. */
    val playedVideos = HashMap<String, MutableList<JsonObject>>()
    private val routes = HashMap<String, (Map<String, String>) -> JsonObject>()

    val url: String get() = "http://127.0.0.1:${server.port}/"
    val requestCount: Int get() = server.requestCount

    fun accountOf(token: String) = tokens[token]

    init {
        UserRoutes(this).register()
        CourseRoutes(this).register()
        ExamRoutes(this).register()
        MineRoutes(this).register()
        PaperRoutes(this).register()
    }

    fun route(path: String, handler: (Map<String, String>) -> JsonObject) {
        routes[path] = handler
    }

    fun start(): ReplacementServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return this
    }

    fun shutdown() = server.shutdown()

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.path.substringBefore('?').trimStart('/')
        if (path.startsWith("image/")) {
            return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(placeholder))
        }
        val form = parseForm(request.body.readUtf8())
        val reply = routes[path]?.let {
            try {
                it(form)
            } catch (e: Refused) {
                fail(e.message!!)
            }
        } ?: fail("no such endpoint: $path")
        return MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(reply.toString())
    }

    /** Form fields; a "data" field holding a JSON object is opened into fields as well. */
    private fun parseForm(body: String): Map<String, String> {
        val form = body.split('&').filter { it.contains('=') }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }.toMutableMap()
        form["data"]?.takeIf { it.startsWith("{") }?.let { json ->
            JsonParser.parseString(json).asJsonObject.entrySet().forEach { (k, v) -> form[k] = if (v.isJsonPrimitive) v.asString else v.toString() }
        }
        return form
    }

    // ---------------------------------------------------------------- accounts and tokens
    fun account(account: String): JsonObject? = accounts[account]

    fun addAccount(user: JsonObject) {
        accounts[user.str("account")] = user
    }

    fun newToken(account: String) = UUID.randomUUID().toString().also { tokens[it] = account }

    /** The account a token belongs to; a call that sends a wrong token is refused. */
    fun user(form: Map<String, String>): String {
        val account = tokens[form["token"]] ?: throw Refused("登录已失效，请重新登录")
        form["account"]?.takeIf { it.isNotEmpty() && it != account }?.let { throw Refused("账号与登录信息不符") }
        return account
    }

    fun newPhoneCode(phone: String) = (100000 + (Math.random() * 900000).toInt()).toString().also {
        phoneCodes[phone] = it
        println("ReplacementServer: code $it sent to $phone")
    }

    class Refused(message: String) : Exception(message)
}

// ---------------------------------------------------------------- reply helpers
fun ok(msg: String = "成功", build: JsonObject.() -> Unit = {}) = JsonObject().apply {
    addProperty("code", 1)
    addProperty("msg", msg)
    build()
}

fun fail(msg: String) = JsonObject().apply {
    addProperty("code", 0)
    addProperty("msg", msg)
}

fun JsonObject.list(name: String): List<JsonObject> = getAsJsonArray(name)?.map { it.asJsonObject } ?: emptyList()

fun JsonObject.str(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""

fun Iterable<JsonElement>.toJsonArray() = JsonArray().also { array -> forEach { array.add(it) } }

/** One page (1-based) of 20, or of the "limit" the request asks for. */
fun <T> List<T>.page(form: Map<String, String>): List<T> {
    val limit = form["limit"]?.toIntOrNull() ?: 20
    val page = form["page"]?.toIntOrNull() ?: 1
    return drop((page - 1).coerceAtLeast(0) * limit).take(limit)
}

/** "like" finds the keyword inside the value; any other matching only the whole value. */
fun matches(value: String, form: Map<String, String>): Boolean {
    val keyword = form.need("keyword")
    return if (form["matching"] == "like") value.contains(keyword) else value == keyword
}

fun copy(json: JsonObject): JsonObject = json.deepCopy()

fun today(): String = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')
