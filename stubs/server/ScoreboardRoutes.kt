// Part of the stand-in backend server (replaces the app's real backend): area D's room scoreboard. The room's
// owner or an admin starts it for a number of minutes (0: until stopped) and a rest rule, edits it (a second
// start while it runs) or stops it. A user's score is the coins of the gifts he gives in the room while it runs
// (the gifts ledger that gifts/give-room keeps); under rest rule "0" it counts while he stays in the room, under
// "1" while he sits on a seat.
package stubs.server

import kotlinx.serialization.json.JsonObject
import java.time.Instant

class RoomScoreboard(val startedAt: Instant, var minutes: Long, var restRule: String)

fun StandInServer.scoreboardRoutes() {
    val boards = state("rooms.scoreboards") { mutableMapOf<String, RoomScoreboard>() }
    val ledger = state("gifts.ledger") { mutableListOf<JsonObject>() }

    /** The room's scoreboard while it runs; one whose minutes are over is gone. */
    fun running(room: VoiceRoom): RoomScoreboard? {
        val board = boards[room.id] ?: return null
        if (board.minutes == 0L || Instant.now() < board.startedAt.plusSeconds(board.minutes * 60)) return board
        boards.remove(room.id)
        return null
    }

    route("GET", "rooms/{roomId}/scoreboard") {
        val room = room()
        val board = running(room) ?: return@route ok("No scoreboard is running.", obj("ranking" to emptyList<Any>()))
        val counts: (String) -> Boolean = if (board.restRule == "1") { id -> room.seatOf(id) != null } else { id -> id in room.participants }
        val scores = ledger.filter { it.str("room_id") == room.id && Instant.parse(it.str("sent_at")) >= board.startedAt }
            .groupBy { it.str("sender_id").orEmpty() }.filterKeys(counts)
            .mapValues { (_, given) -> given.sumOf { it.str("price")?.toLongOrNull() ?: 0 } }.entries.sortedByDescending { it.value }
        ok("Success", obj(
            "scoreboard" to obj("room_id" to room.id, "duration_minutes" to board.minutes.toString(), "rest_rule" to board.restRule),
            "ranking" to scores.mapIndexed { index, (id, score) ->
                val giver = store.users.getValue(id)
                obj("rank" to index + 1, "name" to giver.name, "score" to score.toString(), "avatar_url" to giver.imageUrl())
            },
        ))
    }

    route("POST", "rooms/{roomId}/scoreboard") {
        val room = moderatedRoom()
        val minutes = param("duration_minutes").toLongOrNull()?.takeIf { it >= 0 } ?: throw Refusal("The duration is not valid.")
        val restRule = param("rest_rule").takeIf { it == "0" || it == "1" } ?: throw Refusal("The rest rule is not valid.")
        val board = running(room)
        if (board == null) boards[room.id] = RoomScoreboard(Instant.now(), minutes, restRule)
        else board.apply { this.minutes = minutes; this.restRule = restRule }
        ok(if (board == null) "Scoreboard started." else "Scoreboard updated.")
    }

    route("POST", "rooms/{roomId}/scoreboard/stop") {
        val room = moderatedRoom()
        running(room) ?: throw Refusal("No scoreboard is running.")
        boards.remove(room.id)
        ok("Scoreboard stopped.")
    }
}
