/*
 * Start and update events carry the whole catalog item, end events only the stream id, and PK
 * battle changes an active flag plus battle id.
 */
package com.torsatro.app.shared.chat

/** Updates for the live streams home feed. */
sealed class LiveStreamsFeedEvent {
    data class Started(val item: LiveStreamCatalogItem) : LiveStreamsFeedEvent()

    data class Updated(val item: LiveStreamCatalogItem) : LiveStreamsFeedEvent()

    data class Ended(val streamId: String) : LiveStreamsFeedEvent()

    data class PkBattleChanged(
        val streamId: String,
        val active: Boolean,
        val battleId: String = "",
    ) : LiveStreamsFeedEvent()
}
