/*
 * Serializable response listing unseated participants, reusing the participant and pagination
 * types from HonorParticipantsListResponse; every field defaults to null when its key is absent.
 */
package com.torsatro.app.models.room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UnseatedParticipantsResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null,
) {
    /**
     * The oData key keeps its Kotlin name in JSON, unlike the snake_case list key inside it.
     */
    @Serializable
    data class OData(
        @SerialName("unseated_participants")
        val unseatedParticipants: List<HonorParticipantsListResponse.Participant>? = null,
        val pagination: HonorParticipantsListResponse.Pagination? = null,
    )
}
