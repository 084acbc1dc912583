/*
 * Models the reply to a live streamer search so that kotlinx.serialization can decode it.
 */
package com.torsatro.app.models.live

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a missing JSON key decodes as an empty status or as null instead
 * of failing.
 */
@Serializable
data class SearchLiveStreamersResponse(
    @Serializable(with = FlexibleStringSerializer::class)
    val status: String = "",
    val message: String? = null,
    val oData: List<LiveStreamerItem>? = null,
    val errors: Map<String, String>? = null
)
