/*
 * Describes one stream co-host as decoded from JSON, mapping snake_case keys to properties and
 * nesting a profile object.
 */
package com.torsatro.app.models.live

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields are nullable and default to null, so absent keys decode cleanly; isAdmin and
 * acceptedAt stay raw strings.
 */
@Serializable
data class StreamCoHost(
    @SerialName("co_host_request_id")
    val coHostRequestId: String? = null,
    @SerialName("is_admin")
    val isAdmin: String? = null,
    @SerialName("accepted_at")
    val acceptedAt: String? = null,
    val profile: StreamCoHostProfile? = null
)
