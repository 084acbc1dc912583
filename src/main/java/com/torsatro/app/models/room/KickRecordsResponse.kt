/*
 * Models a paged list of removal records decoded with kotlinx.serialization: the response wraps an
 * OData that holds the records and pagination, and each record points to users through the shared
 * KickUser type.
 */
package com.torsatro.app.models.room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a JSON body missing any key still decodes; the wrapper key
 * must be spelled "oData" because it has no SerialName.
 */
@Serializable
data class KickRecordsResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        @SerialName("removal_records") val removalRecords: List<RemovalRecord>? = null,
        val pagination: Pagination? = null
    )

    /**
     * Timestamps stay as raw strings; revokedAt and revokedBy are null whenever the payload omits
     * them.
     */
    @Serializable
    data class RemovalRecord(
        val id: String? = null,
        @SerialName("participant_id") val participantId: String? = null,
        val user: KickUser? = null,
        @SerialName("removed_by") val removedBy: KickUser? = null,
        @SerialName("removed_at") val removedAt: String? = null,
        @SerialName("expires_at") val expiresAt: String? = null,
        @SerialName("revoked_at") val revokedAt: String? = null,
        @SerialName("revoked_by") val revokedBy: KickUser? = null,
        val status: String? = null
    )

    /**
     * Counts arrive as strings, so callers must parse them before doing page arithmetic.
     */
    @Serializable
    data class Pagination(
        val total: String? = null,
        @SerialName("per_page") val perPage: String? = null,
        @SerialName("current_page") val currentPage: String? = null,
        @SerialName("last_page") val lastPage: String? = null
    )

    /**
     * One shape serves the removed user, the remover and the reverser alike.
     */
    @Serializable
    data class KickUser(
        val id: String? = null,
        val name: String? = null,
        val username: String? = null,
        val uid: String? = null,
        @SerialName("user_image") val userImage: String? = null,
        @SerialName("user_image_url") val userImageUrl: String? = null
    )
}
