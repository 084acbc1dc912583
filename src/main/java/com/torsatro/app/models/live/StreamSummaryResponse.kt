/*
 * Describes the JSON reply for a live-stream summary: status and message wrap an oData object
 * holding one Summary and its TopSupporter list.
 */
package com.torsatro.app.models.live

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a reply missing any key still decodes, and
 * callers must null-check each level.
 */
@Serializable
data class StreamSummaryResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val summary: Summary? = null
    )

    /**
     * Counts and durations are kept as strings, so a value such as "3600" must be parsed by the
     * caller before any arithmetic.
     */
    @Serializable
    data class Summary(
        @SerialName("stream_id")
        val streamId: String? = null,
        @SerialName("started_at")
        val startedAt: String? = null,
        @SerialName("ended_at")
        val endedAt: String? = null,
        @SerialName("duration_seconds")
        val durationSeconds: String? = null,
        @SerialName("total_views")
        val totalViews: String? = null,
        @SerialName("total_watch_time_seconds")
        val totalWatchTimeSeconds: String? = null,
        @SerialName("total_gifts_count")
        val totalGiftsCount: String? = null,
        @SerialName("total_diamonds_earned")
        val totalDiamondsEarned: String? = null,
        @SerialName("top_supporters")
        val topSupporters: List<TopSupporter>? = null
    )

    /**
     * Supporters keep the order of the JSON array as received; nothing here sorts or limits them.
     */
    @Serializable
    data class TopSupporter(
        @SerialName("user_id")
        val userId: String? = null,
        val name: String? = null,
        @SerialName("user_image")
        val userImage: String? = null,
        @SerialName("gift_count")
        val giftCount: String? = null,
        @SerialName("total_value")
        val totalValue: String? = null
    )
}
