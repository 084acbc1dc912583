/*
 * Serializable response envelope; every field defaults to null, so absent JSON keys decode without
 * error.
 */
package com.torsatro.app.models.FollowingList

import kotlinx.serialization.Serializable

@Serializable
data class FollowingApiResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: FollowingOData? = null,
    val errors: Map<String, String>? = null
)
