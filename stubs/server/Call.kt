// Part of the stand-in backend server (replaces the app's real backend): one request as the handlers see it,
// with its query, form-urlencoded or multipart fields, uploaded files and the signed-in user.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

class Upload(val fileName: String, val contentType: String, val bytes: ByteArray)

class Call(val server: StandInServer, private val exchange: HttpExchange, val path: String) {
    var pathParams: Map<String, String> = emptyMap()
    val query: Map<String, List<String>> = parseUrlEncoded(exchange.requestURI.rawQuery.orEmpty())
    val form = mutableMapOf<String, MutableList<String>>()
    val files = mutableMapOf<String, MutableList<Upload>>()
    val store: Store get() = server.store

    init {
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val body = exchange.requestBody.readBytes()
        when {
            type.startsWith("multipart/form-data") -> parseMultipart(body, type.substringAfter("boundary=").trim('"'))
            body.isNotEmpty() -> parseUrlEncoded(String(body)).forEach { (k, v) -> form.getOrPut(k) { mutableListOf() } += v }
        }
    }

    /** A path part, form field or query parameter, in that order; null when absent. */
    fun opt(name: String): String? = pathParams[name] ?: form[name]?.firstOrNull() ?: query[name]?.firstOrNull()

    /** Like [opt] but blank counts as absent, and an absent field refuses the request. */
    fun param(name: String): String = opt(name)?.takeIf { it.isNotBlank() }
        ?: throw Refusal("The ${name.replace('_', ' ')} field is required.")

    fun file(name: String): Upload? = files[name]?.firstOrNull()

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    val token: String?
        get() = opt("access_token")?.takeIf { it.isNotBlank() }
            ?: header("Authorization")?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotBlank() }

    /** The user the access token belongs to; an unknown or missing token is answered with HTTP 401. */
    val user: User
        get() = token?.let { store.userByToken(it) } ?: throw Refusal("Unauthenticated.", 401)

    val page: Int get() = opt("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
    val limit: Int get() = opt("limit")?.toIntOrNull()?.coerceAtLeast(1) ?: 20

    private fun parseMultipart(body: ByteArray, boundary: String) {
        val text = String(body, Charsets.ISO_8859_1)
        text.split("--$boundary").drop(1).forEach { part ->
            if (part.startsWith("--")) return@forEach
            val headerEnd = part.indexOf("\r\n\r\n")
            if (headerEnd < 0) return@forEach
            val headers = part.substring(0, headerEnd)
            val content = part.substring(headerEnd + 4).removeSuffix("\r\n")
            // Ktor quotes a part's name only when it needs quoting, so both forms are read.
            val name = Regex("[; ]name=\"?([^\";\r\n]*)\"?").find(headers)?.groupValues?.get(1) ?: return@forEach
            val fileName = Regex("filename=\"?([^\";\r\n]*)\"?").find(headers)?.groupValues?.get(1)
            if (fileName == null) {
                form.getOrPut(name) { mutableListOf() } += String(content.toByteArray(Charsets.ISO_8859_1))
            } else {
                val contentType = Regex("Content-Type: *([^\r\n]+)", RegexOption.IGNORE_CASE).find(headers)
                    ?.groupValues?.get(1) ?: "application/octet-stream"
                files.getOrPut(name) { mutableListOf() } += Upload(fileName, contentType, content.toByteArray(Charsets.ISO_8859_1))
            }
        }
    }
}

fun parseUrlEncoded(text: String): Map<String, List<String>> =
    text.split('&').filter { it.isNotEmpty() }.map { pair ->
        URLDecoder.decode(pair.substringBefore('='), "UTF-8") to URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
    }.groupBy({ it.first }, { it.second })
