/*
 * Holds a live-stream catalog entry as strings that default to empty, and maps it to a LiveStream.
 * In that mapping, blank strings become null and the PK fields are derived from pkBattleId.
 */
package com.torsatro.app.shared.chat

import com.torsatro.app.models.live.LiveBroadcaster
import com.torsatro.app.models.live.LiveStream

data class LiveStreamCatalogItem(
    val streamId: String,
    val channelName: String = "",
    val hostId: String = "",
    val hostName: String = "",
    val hostImage: String = "",
    val title: String = "",
    val viewerCount: String = "",
    val thumbnailUrl: String = "",
    val status: String = "",
    val startedAt: String = "",
    val pkBattleId: String = ""
) {
    /**
     * Only the status "ended", in any letter case, counts as ended.
     */
    val isEnded: Boolean get() = status.equals("ended", ignoreCase = true)
    /**
     * True for the same non-blank ids that make toLiveStream fill in the PK fields.
     */
    val isPkBattleActive: Boolean get() = pkBattleId.isNotBlank()

    fun toLiveStream(): LiveStream {
        // Any non-blank battle id sets isPkBattle to "1", and the real id goes into pkChannelName,
        // e.g. "42" gives "live_pk_battle_42".
        val isPkBattle = pkBattleId.ifBlank { null }?.let { "1" }
        val pkChannelName = pkBattleId.ifBlank { null }?.let { "live_pk_battle_$it" }
        // A blank thumbnail falls back to the host image, and a blank title falls back to the host
        // name. If both values are blank, the field is null.
        return LiveStream(
            streamId = streamId,
            channelName = channelName.ifBlank { null },
            isPkBattle = isPkBattle,
            pkChannelName = pkChannelName,
            thumbnailUrl = thumbnailUrl.ifBlank { null } ?: hostImage.ifBlank { null },
            viewersCount = viewerCount.ifBlank { null },
            title = title.ifBlank { null } ?: hostName.ifBlank { null },
            startedAt = startedAt.ifBlank { null },
            broadcaster = LiveBroadcaster(
                id = hostId.ifBlank { null },
                name = hostName.ifBlank { null },
                userImage = hostImage.ifBlank { null }
            )
        )
    }
}
