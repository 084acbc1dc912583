// Part of the stand-in backend server (replaces the app's real backend): the data it keeps in memory,
// the seed catalogues it starts from, and the JSON it builds its answers with.
package stubs.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import java.security.SecureRandom
import java.time.Instant

class User(val id: String) {
    var firstName = ""
    var lastName = ""
    var userName = ""
    var email = ""
    var password = ""
    var dialCode = ""
    var phone = ""
    var gender = ""
    var dob = ""
    var countryId = ""
    var aboutMe = ""
    var hashtags = ""
    var languages: List<String> = emptyList()
    var image = ""
    var photos: List<String> = emptyList()
    var titleId = ""
    var referralCode = ""
    var referredBy = ""
    var coins = 0L
    var diamonds = 0L
    var soundQuality = "1"
    var isSocial = "0"
    var deleted = false
    val appSettings = linkedMapOf<String, String>()
    val effects = linkedMapOf("entry_effect" to "1", "gift_effect" to "1")
    val following = linkedSetOf<String>()
    val closeFriends = linkedSetOf<String>()
    val visitors = linkedMapOf<String, String>()
    val createdAt: String = Instant.now().toString()
    val name: String get() = listOf(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ").ifBlank { userName }
}

class Store(val seed: JsonObject) {
    private val random = SecureRandom()
    private var lastId = 100
    val users = linkedMapOf<String, User>()
    val tokens = mutableMapOf<String, String>()
    val otps = mutableMapOf<String, String>()
    val uploads = mutableMapOf<String, Upload>()

    init {
        seed["users"]?.jsonArray?.forEach { entry ->
            val u = entry.jsonObject
            newUser().apply {
                firstName = u.str("first_name").orEmpty()
                lastName = u.str("last_name").orEmpty()
                userName = u.str("user_name").orEmpty()
                email = u.str("email").orEmpty()
                password = u.str("password").orEmpty()
                dialCode = u.str("dial_code").orEmpty()
                phone = u.str("phone").orEmpty()
                gender = u.str("gender").orEmpty()
                dob = u.str("dob").orEmpty()
                countryId = u.str("country_id").orEmpty()
                aboutMe = u.str("about_me").orEmpty()
                coins = u.str("coins")?.toLongOrNull() ?: 0
            }
        }
    }

    fun nextId(): String = (++lastId).toString()

    fun newUser(): User = User(nextId()).also {
        it.referralCode = "TS" + it.id.padStart(5, '0')
        users[it.id] = it
    }

    /** A new session for [user]: the access token the app sends with every later request. */
    fun signIn(user: User): String = randomText(32).also { tokens[it] = user.id }

    fun userByToken(token: String): User? = tokens[token]?.let { users[it] }?.takeIf { !it.deleted }

    fun userByPhone(dialCode: String, phone: String): User? =
        users.values.firstOrNull { !it.deleted && it.phone == phone && it.dialCode == dialCode }

    fun userByLogin(login: String): User? = users.values.firstOrNull {
        !it.deleted && (it.email.equals(login, ignoreCase = true) || it.userName.equals(login, ignoreCase = true))
    }

    /** A fresh four-digit code for [to]; it replaces any earlier one. */
    fun newOtp(to: String): String = (1000 + random.nextInt(9000)).toString().also { otps[to] = it }

    fun otpMatches(to: String, otp: String): Boolean = otp.isNotBlank() && otps[to] == otp

    fun randomText(length: Int): String {
        val chars = "abcdefghijklmnopqrstuvwxyz0123456789"
        return (1..length).map { chars[random.nextInt(chars.length)] }.joinToString("")
    }

    fun catalogue(name: String): List<JsonObject> = seed[name]?.jsonArray?.map { it.jsonObject }.orEmpty()
}

object Seed {
    fun load(): JsonObject {
        val stream = listOf("/stubs/server/seed.json", "/server/seed.json")
            .firstNotNullOfOrNull { Seed::class.java.getResourceAsStream(it) }
            ?: error("stubs/server/seed.json is not on the class path")
        return Json.parseToJsonElement(stream.bufferedReader().readText()).jsonObject
    }
}

/** JSON from plain values: strings, numbers, booleans, null, lists, maps, pairs and JSON elements. */
fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> k.toString() to toJson(v) })
    is Iterable<*> -> JsonArray(value.map { toJson(it) })
    else -> JsonPrimitive(value.toString())
}

fun obj(vararg fields: Pair<String, Any?>): JsonObject = JsonObject(fields.associate { (k, v) -> k to toJson(v) })

/** The page of [items] the request asked for, with the pagination block the app reads. */
fun <T> Call.paged(items: List<T>): Pair<List<T>, JsonObject> {
    val lastPage = maxOf(1, (items.size + limit - 1) / limit)
    return items.drop((page - 1) * limit).take(limit) to obj(
        "total" to items.size.toString(), "per_page" to limit.toString(), "limit" to limit.toString(),
        "current_page" to page.toString(), "page" to page.toString(), "last_page" to lastPage.toString(),
        "has_more" to if (page < lastPage) "1" else "0"
    )
}
