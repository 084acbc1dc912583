// Part of the stand-in backend server (replaces the app's real backend): area D's lucky bag. Its coins leave the sender
// at once; at the draw time (at once when none is given) they are shared at random, in up to `quantity` shares, among
// the users in the room (RoomRoutes.kt's "rooms.byId") other than the sender; "NewUsers" bags only among those who
// registered in the last 7 days. With nobody eligible the coins go back to the sender.
package stubs.server

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Timer
import kotlin.concurrent.schedule

fun StandInServer.luckyBagRoutes() {
    route("POST", "rooms/{roomId}/lucky-bag") {
        val room = room()
        val sender = user
        val coins = param("coin_amount").toLongOrNull()?.takeIf { it > 0 } ?: throw Refusal("The coin amount is not valid.")
        val quantity = param("quantity").toIntOrNull()?.takeIf { it in 1..coins } ?: throw Refusal("The quantity is not valid.")
        val newOnly = param("eligibility") == "NewUsers"
        if (sender.coins < coins) return@route refused("Not enough coins to send this lucky bag.", status = "3")
        sender.coins -= coins
        fun draw() {
            val since = Instant.now().minus(7, ChronoUnit.DAYS)
            val winners = (room.participants - sender.id).mapNotNull { store.users[it] }
                .filter { !it.deleted && (!newOnly || Instant.parse(it.createdAt).isAfter(since)) }.shuffled().take(quantity)
            if (winners.isEmpty()) sender.coins += coins
            else {
                // The amount cut at random points: one share a winner.
                val cuts = listOf(0L) + (1 until coins).shuffled().take(winners.size - 1).sorted() + coins
                winners.forEachIndexed { i, winner -> winner.coins += cuts[i + 1] - cuts[i] }
            }
        }
        val minutes = opt("draw_time_minutes")?.toLongOrNull()
        if (minutes == null) draw() else Timer(true).schedule(minutes * 60_000) { draw() }
        ok("Lucky bag sent.", obj("coins" to sender.coins.toString()))
    }
}
