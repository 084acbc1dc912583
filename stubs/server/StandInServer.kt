// Stand-in for the app's backend server, which is not part of this repository. It answers the paths that
// com.torsatro.app.network.ApiService calls on a loopback port, keeps its data in memory (seeded from
// stubs/server/seed.json on the class path) and computes every answer from the requests it got.
// Each area registers its paths in its own file (AuthRoutes.kt, AccountRoutes.kt, …) through route().
package stubs.server

import com.google.firebase.database.FirebaseDatabase
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class StandInServer {
    val store = Store(Seed.load())
    private val routes = mutableListOf<Route>()
    private val areaState = mutableMapOf<String, Any>()
    private var http: HttpServer? = null

    /** Log of the server, one line a request, plus the text messages it "sends". */
    val log = mutableListOf<String>()

    init {
        authRoutes()
        accountRoutes()
        mediaRoutes()
        catalogueRoutes()
        roomRoutes()
        roomExtrasRoutes()
        roomListsRoutes()
        liveRoutes()
        groupRoutes()
        walletRoutes()
        mapRoutes()
        agentRoutes()
        familyRoutes()
        eventRoutes()
        gameRoutes()
        requestRoutes()
        scoreboardRoutes()
        luckyBagRoutes()
    }

    /** The root URL the app's setting `torsatro.backend.url` is pointed at: this machine's loopback address and the port. */
    val baseUrl: String
        get() {
            val address = http!!.address
            val host = address.address.let { if (it is Inet6Address) "[${it.hostAddress}]" else it.hostAddress }
            return "http://$host:${address.port}/"
        }

    fun start(port: Int = 0): StandInServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange -> exchange.use { serve(it) } }
        server.start()
        http = server
        println("stand-in server listening on $baseUrl")
        return this
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    /** Registers a handler; [pattern] is a path below /api/ with {name} parts, e.g. "users/{id}/followers". */
    fun route(method: String, pattern: String, handler: Call.() -> Answer) {
        routes += Route(method, pattern.trim('/').split('/'), handler)
    }

    /** State an area keeps between requests, created on first use. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> state(key: String, init: () -> T): T = areaState.getOrPut(key, init) as T

    /** The last one-time code texted or mailed to [to] (a "+<dial code><number>" or an e-mail address). */
    fun lastOtp(to: String): String? = store.otps[to]

    /** A notification the app lists and counts: written to the user's node of the realtime database. */
    fun notify(userKey: String, type: String, title: String, description: String, extra: Map<String, String> = emptyMap()) {
        FirebaseDatabase.getInstance().getReference("Nottifications/$userKey").push().setValue(mapOf(
            "notificationType" to type, "title" to title, "title_en" to title, "description" to description,
            "description_en" to description, "read" to "0", "seen" to "0",
            "createdAt" to dayFirstTime(), "createdDate" to yearFirstTime()) + extra)
    }

    fun say(line: String) {
        synchronized(log) { log += line }
        println("[stand-in] $line")
    }

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.trim('/')
        val answer = try {
            if (!path.startsWith("api/")) {
                mediaAnswer(path)
            } else {
                val call = Call(this, exchange, path.removePrefix("api/"))
                val segments = call.path.split('/')
                // Where several patterns fit, the one with the most fixed parts wins ("rooms/mike-skins" over "rooms/{id}").
                val matched = routes.mapNotNull { r -> r.match(exchange.requestMethod, segments)?.let { r to it } }
                    .maxByOrNull { (r, _) -> r.parts.count { !it.startsWith("{") } }
                if (matched == null) {
                    // A path whose area has no handler yet: reads find nothing, actions are refused.
                    say("no handler yet for ${exchange.requestMethod} /$path")
                    if (exchange.requestMethod == "GET") ok("Nothing here yet", null)
                    else refused("This action is not available on the stand-in server yet.")
                } else {
                    call.pathParams = matched.second
                    matched.first.handler(call)
                }
            }
        } catch (e: Refusal) {
            Answer.json(e.httpStatus, obj("status" to "0", "message" to e.message))
        } catch (e: Exception) {
            e.printStackTrace()
            Answer.json(500, obj("status" to "0", "message" to "Server error: ${e.message}"))
        }
        say("${exchange.requestMethod} /$path -> ${answer.httpStatus}")
        // Picture fields hold "media/…" keys; the app gets them as absolute URLs of this server.
        val body = if (!answer.contentType.startsWith("application/json")) answer.body
        else String(answer.body).replace("\"media/", "\"${baseUrl}media/").toByteArray()
        exchange.responseHeaders.add("Content-Type", answer.contentType)
        exchange.sendResponseHeaders(answer.httpStatus, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.write(body)
    }

    private class Route(val method: String, val parts: List<String>, val handler: Call.() -> Answer) {
        fun match(requestMethod: String, segments: List<String>): Map<String, String>? {
            if (requestMethod != method || segments.size != parts.size) return null
            val params = mutableMapOf<String, String>()
            parts.forEachIndexed { i, part ->
                when {
                    part.startsWith("{") -> params[part.trim('{', '}')] = URLDecoder.decode(segments[i], "UTF-8")
                    part != segments[i] -> return null
                }
            }
            return params
        }
    }
}

/** A refused request: answered with `status:"0"` and the message, under the given HTTP status. */
class Refusal(message: String, val httpStatus: Int = 200) : Exception(message)

/** What a handler sends back. */
class Answer(val httpStatus: Int, val contentType: String, val body: ByteArray) {
    companion object {
        fun json(httpStatus: Int, body: JsonElement) =
            Answer(httpStatus, "application/json; charset=utf-8", body.toString().toByteArray())
    }
}

/** `status:"1"` with a message and `oData`. */
fun ok(message: String = "Success", oData: Any? = null): Answer =
    Answer.json(200, obj("status" to "1", "message" to message, "oData" to oData))

/** `status:"1"` with a message and the given top-level fields (for the answers that keep their data outside oData). */
fun okTop(message: String = "Success", vararg fields: Pair<String, Any?>): Answer =
    Answer.json(200, obj("status" to "1", "message" to message, *fields))

/** A refused request: `status` "0" (or another business status) and the reason. */
fun refused(message: String, status: String = "0"): Answer =
    Answer.json(200, obj("status" to status, "message" to message))

fun JsonObject.str(key: String): String? = (this[key] as? kotlinx.serialization.json.JsonPrimitive)?.content
