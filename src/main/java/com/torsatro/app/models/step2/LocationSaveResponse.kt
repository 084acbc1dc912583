/*
 * Holds a kotlinx.serialization model of a location-save reply, where any missing key decodes to
 * its default value.
 */
package com.torsatro.app.models.step2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LocationSaveResponse(
    val status: String = "",
    val message: String = "",
    val data: LocationSaveData? = null
) {
    /**
     * Maps the snake_case keys; nextStep alone becomes null when absent.
     */
    @Serializable
    data class LocationSaveData(
        @SerialName("request_id") val requestId: String = "",
        @SerialName("current_step") val currentStep: String = "",
        @SerialName("next_step") val nextStep: String? = null
    )
}
