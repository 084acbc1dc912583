/*
 * Describes one live-stream entry decoded with kotlinx.serialization, mapping snake_case JSON keys
 * onto Kotlin properties, including an optional nested user.
 */
package com.torsatro.app.models.live

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes as an empty id, a count of "0" or null;
 * the id and count fields go through FlexibleStringSerializer yet stay typed as String.
 */
@Serializable
data class LiveStreamerItem(
    @Serializable(with = FlexibleStringSerializer::class)
    val id: String = "",
    @SerialName("user_id") @Serializable(with = FlexibleStringSerializer::class) val userId: String = "",
    @SerialName("channel_name") val channelName: String? = null,
    val status: String? = null,
    @SerialName("viewers_count") @Serializable(with = FlexibleStringSerializer::class) val viewersCount: String = "0",
    @SerialName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerialName("co_hosts_count") @Serializable(with = FlexibleStringSerializer::class) val coHostsCount: String = "0",
    val user: LiveStreamerUser? = null,
)
