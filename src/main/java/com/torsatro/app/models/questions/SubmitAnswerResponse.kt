/*
 * Models the decoded reply to an answer submission; defaults let keys that are missing from the
 * JSON still decode.
 */
package com.torsatro.app.models.questions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The data field stays null when the reply has no data object.
 */
@Serializable
data class SubmitAnswerResponse(
    val status: String = "",
    val message: String = "",
    val data: SubmitAnswerData? = null
) {
    /**
     * The SerialName annotations map snake_case JSON keys onto these properties, and nextStep is
     * null when the key is absent.
     */
    @Serializable
    data class SubmitAnswerData(
        @SerialName("request_id") val requestId: String = "",
        @SerialName("current_step") val currentStep: String = "",
        @SerialName("field_id") val fieldId: String = "",
        @SerialName("is_mandatory_complete") val isMandatoryComplete: Boolean = false,
        @SerialName("next_step") val nextStep: String? = null
    )
}
