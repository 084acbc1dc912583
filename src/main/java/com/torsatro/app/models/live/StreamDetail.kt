/*
 * Describes one live stream decoded from JSON via kotlinx.serialization, mapping snake_case keys
 * to properties.
 */
package com.torsatro.app.models.live

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let absent keys decode; counts stay strings.
 */
@Serializable
data class StreamDetail(
    @SerialName("stream_id") val streamId: String? = null,
    @SerialName("viewers_count") val viewersCount: String? = null,
    @SerialName("co_hosts_count") val coHostsCount: String? = null,
    @SerialName("co_hosts") val coHosts: List<StreamCoHost>? = null,
)
