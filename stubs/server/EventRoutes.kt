// Part of the stand-in backend server (replaces the app's real backend): area I, events. The events and
// their tasks and reward tiers come from seed.json ("events"); the server keeps who joined (and who invited
// them) and the event-room heartbeats, and computes task progress, tokens and the leaderboard from those
// and from the rooms the users are in.
package stubs.server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.time.Instant

class EventEntry(val userId: String, val inviterId: String, val joinedAt: String) {
    var heartbeats = 0
}

fun StandInServer.eventRoutes() {
    /** Event id to the participants, by user id, in the order they joined. */
    val entries = state("events.entries") { mutableMapOf<String, LinkedHashMap<String, EventEntry>>() }
    val rooms = state("rooms.byId") { linkedMapOf<String, VoiceRoom>() }

    fun Call.event(): JsonObject = store.catalogue("events").firstOrNull { it.str("id") == param("eventId") }
        ?: throw Refusal("Event not found.")
    fun JsonObject.status(): String {
        val now = Instant.now()
        return when {
            now.isBefore(Instant.parse(str("start_date"))) -> "upcoming"
            now.isAfter(Instant.parse(str("end_date"))) -> "ended"
            else -> "active"
        }
    }
    fun joined(event: JsonObject) = entries.getOrPut(event.str("id")!!) { linkedMapOf() }
    fun JsonObject.tasks() = this["tasks"]!!.jsonArray.map { it.jsonObject }
    fun progress(event: JsonObject, task: JsonObject, userId: String): Int {
        val entry = joined(event)[userId] ?: return 0
        return when (task.str("task_type")) {
            "join_room" -> if (rooms.values.any { userId in it.participants }) 1 else 0
            "heartbeat" -> entry.heartbeats
            "invite" -> joined(event).values.count { it.inviterId == userId }
            else -> 0
        }
    }
    fun done(event: JsonObject, task: JsonObject, userId: String) =
        progress(event, task, userId) >= task["target_value"]!!.jsonPrimitive.int
    fun tokens(event: JsonObject, userId: String): Int =
        event.tasks().filter { done(event, it, userId) }.sumOf { it["token_reward"]!!.jsonPrimitive.int }
    fun Call.taskJson(event: JsonObject, task: JsonObject): JsonObject {
        val complete = done(event, task, user.id)
        return JsonObject(task + obj("title_ar" to task.str("title"), "current_value" to progress(event, task, user.id),
            "is_completed" to complete, "tokens_awarded" to complete,
            "completed_date" to if (complete) Instant.now().toString().take(10) else null))
    }
    fun Call.taskPage(event: JsonObject, daily: Boolean): Answer {
        val all = event.tasks().filter { it["is_daily"].toString() == daily.toString() }.map { taskJson(event, it) }
        val (items, pagination) = paged(all)
        return ok(oData = obj("list" to items, "pagination" to JsonObject(pagination + obj("total" to all.size, "last_page" to pagination.str("last_page")!!.toInt()))))
    }

    // The events of the home tab, with the home banners; guests see them too, as no participant.
    route("GET", "events") {
        val viewer = token?.let { store.userByToken(it) }
        val all = store.catalogue("events")
        val (items, pagination) = paged(all.map { event ->
            val people = joined(event).keys.mapNotNull { store.users[it] }
            obj("id" to event.str("id"), "title" to event.str("title"), "title_ar" to event.str("title"),
                "banner_image" to event.str("banner_image"), "participant_count" to people.size,
                "participant_count_formatted" to people.size.toString(),
                "is_participant" to (viewer != null && viewer.id in joined(event)),
                "start_date" to event.str("start_date"), "end_date" to event.str("end_date"),
                "event_status" to event.status(), "timezone" to event.str("timezone"),
                "participants" to people.take(3).map { obj("id" to it.id.toInt(), "name" to it.name, "username" to it.userName,
                    "profile_picture" to it.imageUrl()) })
        })
        ok(oData = obj("events" to items, "app_banners" to store.catalogue("app_banners"),
            "pagination" to JsonObject(pagination + obj("total" to all.size, "last_page" to pagination.str("last_page")!!.toInt()))))
    }

    route("GET", "events/{eventId}") {
        val event = event()
        ok(oData = obj("id" to event.str("id"), "title" to event.str("title"), "is_participant" to (user.id in joined(event)),
            "start_date" to event.str("start_date"), "end_date" to event.str("end_date"),
            "event_status" to event.status(), "timezone" to event.str("timezone")))
    }
    route("POST", "events/{eventId}/join") {
        val event = event()
        if (event.status() != "active") throw Refusal("This event is not running.")
        val list = joined(event)
        if (user.id in list) throw Refusal("You already joined this event.")
        val inviter = opt("inviter_id").orEmpty().takeIf { it != user.id && it in list }.orEmpty()
        list[user.id] = EventEntry(user.id, inviter, Instant.now().toString())
        if (inviter.isNotEmpty()) server.notify(inviter, "event", event.str("title")!!, "${user.name} joined the event you invited them to.",
            mapOf("event_id" to event.str("id")!!))
        ok("You joined the event")
    }
    route("POST", "events/{eventId}/heartbeat") {
        val event = event()
        val entry = joined(event)[user.id] ?: throw Refusal("Join the event first.")
        if (event.status() != "active") throw Refusal("This event is not running.")
        entry.heartbeats++
        ok("Heartbeat received")
    }
    route("GET", "events/{eventId}/participants") {
        val event = event()
        val (items, _) = paged(joined(event).keys.mapNotNull { store.users[it] }.map { obj("user" to userCard(it, user)) })
        ok(oData = obj("participants" to items))
    }
    route("GET", "events/{eventId}/leaderboard") {
        val event = event()
        val ranked = joined(event).values.sortedByDescending { tokens(event, it.userId) }
        val (items, pagination) = paged(ranked.mapNotNull { e ->
            store.users[e.userId]?.let { u ->
                obj("id" to e.userId.toInt(), "event_id" to event.str("id")!!.toInt(), "user_id" to u.id.toInt(), "joined_at" to e.joinedAt,
                    "total_tokens" to tokens(event, u.id).toString(),
                    "user" to obj("id" to u.id.toInt(), "name" to u.name, "username" to u.userName, "user_image_url" to u.imageUrl(), "gender" to u.gender))
            }
        })
        val myRank = ranked.indexOfFirst { it.userId == user.id }
        ok(oData = obj("leaderboard" to items, "my_rank" to if (myRank < 0) "" else (myRank + 1).toString(),
            "my_tokens" to tokens(event, user.id).toString(),
            "pagination" to JsonObject(pagination + obj("total" to ranked.size, "last_page" to pagination.str("last_page")!!.toInt()))))
    }
    route("GET", "events/{eventId}/tasks/daily") { taskPage(event(), daily = true) }
    route("GET", "events/{eventId}/tasks/achievements") { taskPage(event(), daily = false) }
    route("GET", "events/{eventId}/reward-types") { okTop("Success", "o_data" to event()["reward_types"]) }
    route("GET", "events/{eventId}/rewards") {
        val event = event()
        val type = opt("type").orEmpty()
        val tiers = event["rewards"]!!.jsonArray.map { it.jsonObject }
            .filter { type.isBlank() || type == "all" || it.str("type") == type }
            .map { JsonObject(it + obj("event_id" to event.str("id")!!.toInt(), "reward_item_id" to it["reward_item"]!!.jsonObject["id"])) }
        ok(oData = obj("prize_tiers" to tiers,
            "grouped_prize_tiers" to tiers.groupBy { it.str("label") }.map { (label, list) -> obj("label" to label, "prize_tiers" to list) }))
    }
}
