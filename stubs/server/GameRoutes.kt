// Part of the stand-in backend server (replaces the app's real backend): area J, games. The games list is
// the seed catalogue (CatalogueRoutes); playing a game opens a session for the user and answers the URL
// that the game's web view loads, on this server.
package stubs.server

fun StandInServer.gameRoutes() {
    /** Session token to "userId:gameUuid". */
    val sessions = state("games.sessions") { linkedMapOf<String, String>() }

    route("POST", "games/{gameUuid}/play") {
        val uuid = param("gameUuid")
        store.catalogue("games").firstOrNull { it.str("uuid") == uuid } ?: throw Refusal("This game is not available.")
        val token = store.randomText(24)
        sessions[token] = "${user.id}:$uuid"
        ok("Success", obj("url" to "${server.baseUrl}media/games/$uuid/play.html?session=$token"))
    }
}
