// Part of the stand-in backend server (replaces the app's real backend): area B, profiles, the social graph
// (follow, fans, visitors, friends and close friends), search, medals, titles, levels, rankings and settings.
package stubs.server

import kotlinx.serialization.json.JsonObject
import java.time.Instant

/** The short form of a user that lists and cards show, as seen by [viewer]. */
fun Call.userCard(user: User, viewer: User? = null): JsonObject {
    val followed = viewer != null && user.id in viewer.following
    return obj(
        "id" to user.id, "user_id" to user.id, "uid" to user.id, "name" to user.name, "full_name" to user.name,
        "username" to user.userName, "user_name" to user.userName, "gender" to user.gender,
        "user_image" to user.imageUrl(), "user_image_url" to user.imageUrl(), "image_url" to user.imageUrl(),
        "to_id" to user.id, "referral_code" to user.referralCode, "is_following" to if (followed) "1" else "0",
        "followed" to if (followed) "1" else "0",
        "wealth_level" to levelInfo(giftPoints(user, "sender_id")), "charm_level" to levelInfo(giftPoints(user, "receiver_id")),
    )
}

/**
 * Coins spent on gifts (wealth, [role] "sender_id") or the value of the gifts received (charm, "receiver_id").
 * The gifts area keeps state "gifts.ledger": one entry a gift given, with sender_id, receiver_id, gift_id,
 * title, price and icon_image_url.
 */
fun Call.giftPoints(user: User, role: String): Long =
    server.state("gifts.ledger") { mutableListOf<JsonObject>() }
        .filter { it.str(role) == user.id }.sumOf { it.str("price")?.toLongOrNull() ?: 0 }

/** The level a number of points reaches, in the form user cards carry it. */
fun Call.levelInfo(points: Long): JsonObject {
    val level = store.catalogue("levels").lastOrNull { (it.str("range_start")?.toLongOrNull() ?: 0) <= points }
    return obj("level_id" to level?.str("id"), "level_name" to level?.str("label"), "current_points_formatted" to "%,d".format(points),
        "range" to obj("range_id" to level?.str("id"), "range_label" to level?.str("label"), "icon" to level?.str("icon")))
}

/** The whole user as the signed-in app keeps it, with the session's access token. */
fun Call.fullUser(user: User, accessToken: String?): JsonObject = JsonObject(userCard(user) + obj(
    "first_name" to user.firstName, "last_name" to user.lastName, "email" to user.email, "dial_code" to user.dialCode,
    "phone" to user.phone, "dob" to user.dob, "country_id" to user.countryId, "about_me" to user.aboutMe,
    "hashtags" to user.hashtags, "access_token" to accessToken, "firebase_user_key" to user.id,
    "user_country" to store.catalogue("countries").firstOrNull { it.str("id") == user.countryId },
    "wallet_tokens" to user.coins.toString(), "coins" to user.coins.toString(), "diamonds" to user.diamonds.toString(),
    "sound_quality" to user.soundQuality, "app_settings" to user.appSettings,
    "entry_effect_enabled" to user.effects["entry_effect"], "gift_effect_enabled" to user.effects["gift_effect"],
    "followers_count" to followersOf(user).size.toString(), "following_count" to user.following.size.toString(),
    "is_social" to user.isSocial, "created_at" to user.createdAt, "frames" to frames(user),
    "live_stream_info" to liveStreamInfo(user),
))

/** What [user] wears from the store (WalletRoutes' enabled purchases) as the app reads it: frames.entry, the entry effect. */
fun Call.frames(user: User): JsonObject {
    val entry = server.state("store.purchases") { mutableListOf<JsonObject>() }
        .firstOrNull { it.str("user_id") == user.id && it.str("type") == "entry" && it.str("enabled") == "1" }
    return obj("entry" to entry?.let { p -> store.catalogue("store_products").first { it.str("id") == p.str("product_id") }.str("image_url") })
}

fun User.imageUrl(): String = image.ifBlank { "media/avatars/user_$id.png" }

fun Call.followersOf(user: User): List<User> = store.users.values.filter { !it.deleted && user.id in it.following }

fun Call.otherUser(id: String): User =
    store.users[id]?.takeIf { !it.deleted } ?: throw Refusal("User not found.")

private fun List<User>.matching(search: String?): List<User> =
    if (search.isNullOrBlank()) this
    else filter { it.name.contains(search, true) || it.userName.contains(search, true) || it.id == search }

/** Friends are users who follow each other. */
private fun Call.friendsOf(user: User): List<User> = user.following.mapNotNull { store.users[it] }
    .filter { !it.deleted && user.id in it.following }

fun StandInServer.accountRoutes() {
    // Rooms are kept by the voice-room area; search and the rooms list read them from here.
    val roomDirectory = state("rooms.directory") { mutableListOf<JsonObject>() }
    val vips = state("account.vip") { mutableMapOf<String, JsonObject>() }

    route("GET", "users/me") { ok("Success", obj("user" to fullUser(user, token))) }

    route("GET", "users/me/visitors") {
        val me = user
        // Only a user whose VIP (bought in the wallet area, state "account.vip") has not expired sees the visitors.
        val vip = vips[me.id]?.str("expiry_at")?.let { Instant.parse(it).isAfter(Instant.now()) } == true
        if (!vip) return@route refused("Activate VIP to see who has visited your profile.")
        val visitors = me.visitors.entries.reversed().mapNotNull { (id, at) ->
            store.users[id]?.takeIf { !it.deleted }?.let { it to at }
        }.filter { (u, _) -> listOf(u).matching(opt("search")).isNotEmpty() }
        val (items, pagination) = paged(visitors)
        ok("Success", obj("visited_count" to visitors.size.toString(), "pagination" to pagination,
            "visitors" to items.map { (u, at) -> JsonObject(userCard(u, me) + obj("visited_at" to at)) }))
    }

    route("GET", "users/{id}") {
        val viewer = user
        ok("Success", obj("user" to fullUser(otherUser(param("id")), null).let {
            JsonObject(it + userCard(otherUser(param("id")), viewer))
        }))
    }

    route("GET", "users/{id}/profile-view") {
        val viewer = user
        val target = otherUser(param("id"))
        if (target.id != viewer.id) target.visitors[viewer.id] = Instant.now().toString()
        val closeFriend = target.closeFriends.firstNotNullOfOrNull { store.users[it] }?.let {
            JsonObject(userCard(it) + obj("picture" to "avatars/user_${it.id}.png"))
        }
        val ledger = state("gifts.ledger") { mutableListOf<JsonObject>() }
        // Gifts are counted per kind, as the profile's gift wall shows them.
        fun wall(role: String) = ledger.filter { it.str(role) == target.id }.groupBy { it.str("title") }.map { (title, gifts) ->
            obj("title" to title, "count" to gifts.size.toString(), "icon_image_url" to gifts.first().str("icon_image_url"))
        }
        // The store items the user owns (WalletRoutes' purchases), one list a category type.
        fun props(type: String) = state("store.purchases") { mutableListOf<JsonObject>() }
            .filter { it.str("user_id") == target.id && it.str("type") == type }
            .map { p -> JsonObject(store.catalogue("store_products").first { it.str("id") == p.str("product_id") } + p) }
        val wornMedals = state("medals.worn") { mutableMapOf<String, MutableList<String>>() }[target.id].orEmpty()
        ok("Success", obj(
            // The card reads the counts as followers, followed (whom the user follows) and gifts (received).
            "user" to JsonObject(fullUser(target, null) + userCard(target, viewer) + obj("close_friend" to closeFriend,
                "followers" to followersOf(target).size.toString(), "followed" to target.following.size.toString(),
                "gifts" to ledger.count { it.str("receiver_id") == target.id }.toString())),
            "medals" to store.catalogue("medals").filter { "${target.id}-${it.str("id")}" in wornMedals },
            "sent_gifts" to wall("sender_id"), "received_gifts" to wall("receiver_id"),
            "entry_frames" to props("entry"), "headwear_frames" to props("frame")))
    }

    route("GET", "users/{id}/gifts") {
        val target = otherUser(param("id"))
        user
        val ledger = state("gifts.ledger") { mutableListOf<JsonObject>() }
        val received = ledger.filter { it.str("receiver_id") == target.id }
        val sent = ledger.filter { it.str("sender_id") == target.id }
        fun total(list: List<JsonObject>) = list.sumOf { it.str("price")?.toLongOrNull() ?: 0 }
        ok("Success", obj("user" to userCard(target), "received_amount" to total(received).toString(),
            "sent_amount" to total(sent).toString(), "total_amount" to (total(received) + total(sent)).toString(),
            "received_gifts" to received, "sent_gifts" to sent))
    }

    route("POST", "users/{id}/follow-toggle") {
        val me = user
        val target = otherUser(param("id"))
        when {
            target.id == me.id -> refused("You cannot follow yourself.", status = "2")
            me.following.remove(target.id) -> ok("Unfollowed successfully")
            else -> {
                me.following += target.id
                server.notify(target.id, "user_followed", "New follower", "${me.name} started following you",
                    mapOf("request_id" to me.id))
                ok("Followed successfully")
            }
        }
    }

    route("GET", "users/{id}/followers") {
        val me = user
        val target = otherUser(param("id"))
        val (items, pagination) = paged(followersOf(target).matching(opt("search")))
        val cards = items.map { userCard(it, me) }
        ok("Success", obj("user" to userCard(target, me), "followers_count" to followersOf(target).size.toString(),
            "followers" to cards.map { obj("follower" to it, "is_following" to it["is_following"]) },
            "users" to cards, "pagination" to pagination))
    }

    route("GET", "users/{id}/following") {
        val me = user
        val target = otherUser(param("id"))
        val following = target.following.mapNotNull { store.users[it] }.filter { !it.deleted }
        val (items, pagination) = paged(following.matching(opt("search")))
        // Each card also under "user": the own following list (FollowingItem) reads it there.
        val cards = items.map { userCard(it, me).let { card -> JsonObject(card + obj("user" to card)) } }
        ok("Success", obj("user" to userCard(target, me), "following_count" to following.size.toString(),
            "following" to cards, "users" to cards, "pagination" to pagination))
    }

    route("GET", "relationships") {
        val me = user
        val whose = opt("user_id")?.takeIf { it.isNotBlank() }?.let { otherUser(it) } ?: me
        val (items, pagination) = paged(friendsOf(whose))
        ok("Success", obj("pagination" to pagination, "list" to items.map {
            JsonObject(userCard(it, me) + obj("is_close_friend" to if (it.id in whose.closeFriends) "1" else "0",
                "relationship_points" to "0", "profile" to "avatars/user_${it.id}.png"))
        }))
    }

    route("POST", "relationships/close-friend") {
        val me = user
        val friend = otherUser(param("user_id"))
        when {
            friend.id !in friendsOf(me).map { it.id } -> refused("Only a friend who follows you back can be a close friend.")
            friend.id in me.closeFriends -> refused("Already your close friend.")
            else -> {
                me.closeFriends += friend.id
                ok("Close friend set successfully")
            }
        }
    }

    route("POST", "relationships/close-friend/remove") {
        if (user.closeFriends.remove(param("user_id"))) ok("Close friend removed") else refused("Not your close friend.")
    }

    route("GET", "search") {
        val me = user
        val search = opt("search").orEmpty()
        if (opt("filter") == "room") {
            val rooms = roomDirectory.filter { search.isBlank() || it.str("name").orEmpty().contains(search, true) || it.str("id") == search }
            val (items, pagination) = paged(rooms)
            ok("Success", obj("rooms" to items, "users" to emptyList<Any>(), "pagination" to pagination))
        } else {
            val users = store.users.values.filter { !it.deleted && it.id != me.id && it.name.isNotBlank() }.matching(search)
            val (items, pagination) = paged(users)
            ok("Success", obj("users" to items.map { userCard(it, me) }, "rooms" to emptyList<Any>(), "pagination" to pagination))
        }
    }

    route("GET", "rooms") {
        user
        val search = opt("search").orEmpty()
        val (items, pagination) = paged(roomDirectory.filter { search.isBlank() || it.str("name").orEmpty().contains(search, true) })
        ok("Success", obj("rooms" to items, "pagination" to pagination))
    }

    accessoryRoutes("medals", "medal")
    accessoryRoutes("titles", "title")

    route("GET", "levels") {
        val me = user
        val levels = store.catalogue("levels")
        fun block(points: Long): JsonObject {
            val current = levels.lastOrNull { (it.str("range_start")?.toLongOrNull() ?: 0) <= points } ?: levels.firstOrNull()
            val next = current?.let { levels.getOrNull(levels.indexOf(it) + 1) }
            val nextAt = next?.str("range_start")?.toLongOrNull()
            return obj("current_level" to current, "next_level" to next, "current_points" to points.toString(),
                "points_to_next_level" to (nextAt?.minus(points) ?: 0).toString())
        }
        // Wealth grows with the coins spent on gifts, charm with the value of the gifts received.
        ok("Success", obj("wealth" to block(giftPoints(me, "sender_id")), "charm" to block(giftPoints(me, "receiver_id")),
            "wealth_level_ranges" to levels, "charm_level_ranges" to levels))
    }

    route("GET", "rankings/diamonds") {
        val me = user
        val ranked = store.users.values.filter { !it.deleted && it.name.isNotBlank() }.sortedByDescending { it.diamonds }
        val (items, pagination) = paged(ranked)
        val offset = (page - 1) * limit
        fun item(u: User, rank: Int) = JsonObject(userCard(u, me) + obj("rank" to rank.toString(),
            "total_diamonds_fmt" to "%,d".format(u.diamonds)))
        ok("Success", obj("pagination" to pagination,
            "list" to items.mapIndexed { i, u -> item(u, offset + i + 1) },
            "my_position" to ranked.indexOfFirst { it.id == me.id }.takeIf { it >= 0 }?.let { item(me, it + 1) }))
    }

    route("POST", "settings/app") {
        val me = user
        listOf("winning_animation", "gift_visual_effect", "reward_effect", "comment_emoji", "world_notice",
            "gifting_channel", "gift_sound", "mic_noise_cancellation", "data_saver").forEach { key ->
            opt(key)?.let { me.appSettings[key] = it }
        }
        ok("Settings updated successfully")
    }

    route("POST", "settings/effects") {
        val me = user
        val enabled = param("is_enabled")
        if (enabled != "0" && enabled != "1") return@route refused("The is enabled field must be 0 or 1.")
        me.effects[param("type")] = enabled
        ok("Settings updated successfully", obj("user" to fullUser(me, token)))
    }

    // The qualities the app offers (getSoundList): "low" and "high".
    route("POST", "settings/sound-quality") {
        val value = param("value")
        if (value != "low" && value != "high") return@route refused("The selected value is invalid.")
        user.soundQuality = value
        ok("Sound quality updated successfully", obj("user" to fullUser(user, token)))
    }
}

/** Medals and titles: a catalogue, the ones a user owns, and the ones worn (at most three). */
private fun StandInServer.accessoryRoutes(kind: String, one: String) {
    val worn = state("$kind.worn") { mutableMapOf<String, MutableList<String>>() }
    fun Call.owned(user: User) = store.catalogue(kind).filter { it.str("starter") == "1" }.map { item ->
        val id = item.str("id")!!
        val userItemId = "${user.id}-$id"
        JsonObject(item + obj("user_${one}_id" to userItemId, "expiry_at" to null,
            "is_indexed" to if (userItemId in worn[user.id].orEmpty()) "1" else "0"))
    }

    route("GET", kind) {
        val me = user
        val mine = owned(me)
        ok("Success", obj("all_$kind" to store.catalogue(kind), "my_$kind" to mine,
            "${one}_indicies" to worn[me.id].orEmpty().mapIndexedNotNull { i, userItemId ->
                mine.firstOrNull { it.str("user_${one}_id") == userItemId }?.let { JsonObject(it + obj("index" to (i + 1).toString())) }
            }))
    }

    route("POST", "$kind/{id}/wear") {
        val me = user
        val userItemId = param("id")
        val list = worn.getOrPut(me.id) { mutableListOf() }
        when {
            owned(me).none { it.str("user_${one}_id") == userItemId } -> refused("You do not own this $one.")
            userItemId in list -> refused("This $one is already worn.")
            list.size >= 3 -> refused("You can wear at most 3 ${kind}.")
            else -> {
                list += userItemId
                ok("${one.replaceFirstChar { it.uppercase() }} worn successfully")
            }
        }
    }

    route("POST", "$kind/{id}/unwear") {
        if (worn[user.id]?.remove(param("id")) == true) ok("${one.replaceFirstChar { it.uppercase() }} removed")
        else refused("This $one is not worn.")
    }
}
