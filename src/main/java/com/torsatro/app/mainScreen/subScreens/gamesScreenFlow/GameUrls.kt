package com.torsatro.app.mainScreen.subScreens.gamesScreenFlow

/**
 * Path segment that marks a game's return URL.
 */
const val GAME_RETURN_URL_PATH = "/torsatro/public/game/return"

/**
 * Returns false for null or blank input. Otherwise it matches the path anywhere in the URL,
 * ignoring case.
 */
fun isGameReturnUrl(url: String?): Boolean =
    !url.isNullOrBlank() && url.contains(GAME_RETURN_URL_PATH, ignoreCase = true)

/** Game page URL for the given game id; unknown ids get the Poki home page. */
fun gameUrlForId(gameId: String): String = when (gameId) {
    "1" -> "https://poki.com/en/g/subway-surfers#fullscreen"
    "2" -> "https://poki.com/en/g/minefun-io#fullscreen"
    "3" -> "https://poki.com/en/g/beardie-craft-survival#fullscreen"
    "4" -> "https://poki.com/en/g/draw-my-path-obby#fullscreen"
    "5" -> "https://poki.com/en/g/cashchubbies-islands#fullscreen"
    "6" -> "https://poki.com/en/g/slime-laboratory-2#fullscreen"
    "7" -> "https://poki.com/en/g/ooze-odyssey#fullscreen"
    "8" -> "https://poki.com/en/g/slime-war#fullscreen"
    else -> "https://poki.com/"
}
