/*
 * Models a JSON games-list reply for kotlinx.serialization: status and message wrap oData, which
 * holds the game list and paging info, and every field defaults to null so that absent keys decode
 * without error.
 */
package com.torsatro.app.models.games

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GamesListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val games: List<Game>? = null,
        val pagination: Pagination? = null
    )

    /**
     * hasLobby is kept as a String, so callers must parse it themselves.
     */
    @Serializable
    data class Game(
        val uuid: String? = null,
        val name: String? = null,
        val image: String? = null,
        val type: String? = null,
        val provider: String? = null,
        val technology: String? = null,

        @SerialName("has_lobby")
        val hasLobby: String? = null
    )

    /**
     * Every paging value, including hasMore, is a String and needs converting before arithmetic or
     * comparison.
     */
    @Serializable
    data class Pagination(
        val total: String? = null,
        @SerialName("per_page")
        val perPage: String? = null,
        @SerialName("current_page")
        val currentPage: String? = null,
        @SerialName("last_page")
        val lastPage: String? = null,
        @SerialName("has_more")
        val hasMore: String? = null
    )
}
