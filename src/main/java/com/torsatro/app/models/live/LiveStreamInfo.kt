/*
 * Holds a live session's host and co-host stream ids and channel names read from JSON, and reports
 * whether a usable host or co-host pair exists.
 */
package com.torsatro.app.models.live

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys missing from the JSON fall back to an empty string or empty list, which the methods below
 * treat as no stream.
 */
@Serializable
data class LiveStreamInfo(
    @SerialName("active_host_stream_id")
    @Serializable(with = FlexibleStringSerializer::class)
    val activeHostStreamId: String = "",
    @SerialName("active_host_channel_name")
    @Serializable(with = FlexibleStringSerializer::class)
    val activeHostChannelName: String = "",
    @SerialName("active_cohost_stream_ids")
    @Serializable(with = FlexibleStringListSerializer::class)
    val activeCohostStreamIds: List<String> = emptyList(),
    @SerialName("active_cohost_channel_names")
    @Serializable(with = FlexibleStringListSerializer::class)
    val activeCohostChannelNames: List<String> = emptyList()
) {
    /**
     * A host counts only when both values are non-blank.
     */
    fun hasActiveHost(): Boolean {
        return activeHostStreamId.isNotBlank() && activeHostChannelName.isNotBlank()
    }

    fun firstActiveCoHost(): Pair<String, String>? {
        val streamId = activeCohostStreamIds.firstOrNull { it.isNotBlank() } ?: return null
        // For ids ["", "a"] and names ["x", ""], the id is "a" at index 1, names[1] is blank, so
        // the result is ("a", "x").
        val streamIndex = activeCohostStreamIds.indexOf(streamId)
        // Prefer the channel at the same position; otherwise take the first non-blank channel.
        val channelName = activeCohostChannelNames.getOrNull(streamIndex)
            ?.takeIf { it.isNotBlank() }
            ?: activeCohostChannelNames.firstOrNull { it.isNotBlank() }
            ?: return null

        return streamId to channelName
    }
}
