// Part of the stand-in backend server (replaces the app's real backend): a voice room's lists — its wealth and
// charm leaderboard and the honour seats of its online list (RoomRoutes.kt's participants), both computed from the gifts given in the room (state "gifts.ledger",
// entries with room_id and sent_at) — and the room's mic-charm switch of the "more" menu. It works on the rooms
// that RoomRoutes.kt keeps ("rooms.byId").
package stubs.server

import kotlinx.serialization.json.JsonObject
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.TemporalAdjusters

fun StandInServer.roomListsRoutes() {
    val rooms = state("rooms.byId") { linkedMapOf<String, VoiceRoom>() }
    val charmRooms = state("rooms.charm") { mutableSetOf<String>() }

    // Wealth counts the coins a user gave in the room, charm the value of the gifts a user got there.
    route("GET", "rooms/{roomId}/leaderboard") {
        val room = room()
        val role = when (opt("type").orEmpty().ifBlank { "wealth" }) {
            "wealth" -> "sender_id"
            "charm" -> "receiver_id"
            else -> throw Refusal("The type must be wealth or charm.")
        }
        // The board counts from the start of the day, week or month (UTC) and starts again at the next one.
        val today = LocalDate.now(ZoneOffset.UTC)
        val (from, next) = when (opt("timeframe").orEmpty().ifBlank { "day" }) {
            "day" -> today to today.plusDays(1)
            "week" -> today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).let { it to it.plusWeeks(1) }
            "month" -> today.withDayOfMonth(1).let { it to it.plusMonths(1) }
            else -> throw Refusal("The timeframe must be day, week or month.")
        }
        val since = from.atStartOfDay().toInstant(ZoneOffset.UTC)
        val gifts = roomGifts(room.id).filter { !Instant.parse(it.str("sent_at")).isBefore(since) }
        val ranked = gifts.groupBy { it.str(role).orEmpty() }.mapValues { (_, given) -> given.sumOf { it.points() } }
            .entries.sortedByDescending { it.value }
            .mapNotNull { (id, total) -> store.users[id]?.let { JsonObject(userCard(it) + obj("total_points" to total.toString())) } }
        val (items, pagination) = paged(ranked)
        ok("Success", JsonObject(pagination + obj(
            "refresh_time" to next.toString(), "room_total_points" to gifts.sumOf { it.points() }.toString(), "data" to items,
        )))
    }

    // Mic charm shows the seats' charm in the room; the owner or an admin turns it on or off.
    route("POST", "rooms/{roomId}/charm-toggle") {
        val me = user
        val room = room()
        if (!room.isAdmin(me.id)) throw Refusal("Only the room's owner or admins can do this.")
        val on = room.id !in charmRooms
        if (on) charmRooms += room.id else charmRooms -= room.id
        ok(if (on) "Mic charm turned on" else "Mic charm turned off",
            obj("user" to JsonObject(fullUser(me, null) + obj("is_charm" to if (on) "1" else "0"))))
    }
}

/** The honour seats of the room's online list: the three users who gave the most in the room. */
fun Call.honourSeats(room: VoiceRoom, viewer: User): List<JsonObject> =
    roomGifts(room.id).groupBy { it.str("sender_id").orEmpty() }
        .mapValues { (_, given) -> given.sumOf { it.points() } }.entries.sortedByDescending { it.value }.take(3)
        .mapNotNull { (id, _) -> store.users[id]?.let { obj("id" to it.id, "user_id" to it.id, "user" to userCard(it, viewer)) } }

/** Whether the room's mic charm is on ("1") or off ("0"), as the room's details report it. */
fun StandInServer.roomCharm(roomId: String): String =
    if (roomId in state("rooms.charm") { mutableSetOf<String>() }) "1" else "0"

private fun Call.roomGifts(roomId: String): List<JsonObject> =
    server.state("gifts.ledger") { mutableListOf<JsonObject>() }.filter { it.str("room_id") == roomId }

private fun JsonObject.points(): Long = str("price")?.toLongOrNull() ?: 0
