/*
 * Decodes a followers list reply; all fields, including the error-message map, default to null.
 */
package com.torsatro.app.models.FollowersList

import kotlinx.serialization.Serializable

@Serializable
data class FollowersApiResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: FollowersOData? = null,
    val errors: Map<String, String>? = null,
)
