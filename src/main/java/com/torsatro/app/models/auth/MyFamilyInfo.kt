/*
 * Holds one family record decoded with kotlinx.serialization, where snake_case JSON keys map to
 * camelCase properties.
 */
package com.torsatro.app.models.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so an absent key decodes as null; member counts, limits and
 * points are kept as strings, not numbers.
 */
@Serializable
data class MyFamilyInfo(
    @SerialName("family_id") val familyId: String? = null,
    val uid: String? = null,
    val name: String? = null,
    val bio: String? = null,
    @SerialName("logo_url") val logoUrl: String? = null,
    val role: String? = null,
    @SerialName("max_members") val maxMembers: String? = null,
    @SerialName("member_count") val memberCount: String? = null,
    @SerialName("total_points") val totalPoints: String? = null
)
