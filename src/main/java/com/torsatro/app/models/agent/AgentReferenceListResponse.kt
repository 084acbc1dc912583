/*
 * Kotlinx.serialization classes for a response carrying a status, a message and an optional page
 * of reference items with paging figures. Every property defaults to null, so a key missing from
 * the payload decodes to null rather than failing.
 */
package com.torsatro.app.models.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AgentReferenceListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: ReferenceOData? = null
) {
    @Serializable
    data class ReferenceOData(
        val list: List<ReferenceItem>? = null,
        val pagination: ReferencePagination? = null
    )

    /**
     * Snake_case JSON keys map to camelCase properties through SerialName; the others match by
     * name.
     */
    @Serializable
    data class ReferenceItem(
        val id: String? = null,
        val name: String? = null,
        val username: String? = null,
        @SerialName("referral_code") val referralCode: String? = null,
        val uid: String? = null,
        val gender: String? = null,
        @SerialName("user_image_url") val userImageUrl: String? = null,
        @SerialName("created_at") val createdAt: String? = null
    )

    /**
     * Paging figures are strings, so callers must parse them and handle null or non-numeric values
     * before any page arithmetic.
     */
    @Serializable
    data class ReferencePagination(
        val total: String? = null,
        val limit: String? = null,
        val page: String? = null,
        @SerialName("last_page") val lastPage: String? = null
    )
}
