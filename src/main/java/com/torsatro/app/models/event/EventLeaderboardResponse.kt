/*
 * Models the JSON reply for an event leaderboard so kotlinx.serialization can decode it into
 * nested data classes: a status and message envelope around one page of entries, the caller's own
 * rank and tokens, and paging details. Every property is nullable with a null default, so a
 * missing key decodes as null instead of failing.
 */
package com.torsatro.app.models.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventLeaderboardResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: LeaderboardData? = null
) {
    /**
     * myRank and myTokens arrive as strings, so ordering or arithmetic on them needs a conversion
     * first.
     */
    @Serializable
    data class LeaderboardData(
        val leaderboard: List<LeaderboardEntry>? = null,
        @SerialName("my_rank") val myRank: String? = null,
        @SerialName("my_tokens") val myTokens: String? = null,
        val pagination: Pagination? = null
    )

    /**
     * totalTokens and every timestamp stay raw strings, not parsed.
     */
    @Serializable
    data class LeaderboardEntry(
        val id: Int? = null,
        @SerialName("event_id") val eventId: Int? = null,
        @SerialName("user_id") val userId: Int? = null,
        @SerialName("joined_at") val joinedAt: String? = null,
        @SerialName("total_tokens") val totalTokens: String? = null,
        @SerialName("created_at") val createdAt: String? = null,
        @SerialName("updated_at") val updatedAt: String? = null,
        val user: User? = null
    )

    /**
     * perPage and currentPage are strings while lastPage is an Int, so checking for a next page
     * (currentPage "2" against lastPage 3) needs a conversion first.
     */
    @Serializable
    data class Pagination(
        val total: Int? = null,
        @SerialName("per_page") val perPage: String? = null,
        @SerialName("current_page") val currentPage: String? = null,
        @SerialName("last_page") val lastPage: Int? = null
    )

    @Serializable
    data class User(
        val id: Int? = null,
        val name: String? = null,
        val username: String? = null,
        @SerialName("user_image") val userImage: String? = null,
        @SerialName("format_created_at") val formatCreatedAt: String? = null,
        @SerialName("user_image_url") val userImageUrl: String? = null,
        @SerialName("trade_licence_url") val tradeLicenceUrl: String? = null,
        @SerialName("passport_url") val passportUrl: String? = null,
        val gender: String? = null
    )
}
