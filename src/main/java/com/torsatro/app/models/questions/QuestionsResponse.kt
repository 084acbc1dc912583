/*
 * Models the JSON body of a questions API reply with kotlinx.serialization. An envelope with
 * status and message wraps an optional QuestionsData, which holds step identifiers, the list of
 * Question fields, a Progress tally and optional service details. Every property has a default, so
 * a key missing from the JSON decodes to an empty string, an empty list, null or an empty
 * Progress.
 */
package com.torsatro.app.models.questions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ── API Response ──────────────────────────────────────────────────────────────

@Serializable
data class QuestionsResponse(
    val status: String = "",
    val message: String = "",
    val data: QuestionsData? = null
) {

    /**
     * The SerialName annotations map snake_case JSON keys onto camelCase properties, and progress
     * defaults to a Progress with all fields null rather than to null.
     */
    @Serializable
    data class QuestionsData(
        @SerialName("request_id") val requestId: String = "",
        @SerialName("current_step") val currentStep: String = "",
        @SerialName("category_id") val categoryId: String? = null,
        @SerialName("subcategory_id") val subcategoryId: String? = null,
        val questions: List<Question> = emptyList(),
        val progress: Progress = Progress(),
        @SerialName("next_step") val nextStep: String? = null,
        val service: ServiceData? = null
    )

    /**
     * The property names are the JSON keys themselves, such as short_description, so no SerialName
     * is needed, and every field may be null.
     */
    @Serializable
    data class ServiceData(
        val id: String? = null,
        val name: String? = null,
        val icon: String? = null,
        val type: String? = null,
        val slug: String? = null,
        val description: String? = null,
        val short_description: String? = null,
        val cover_image: String? = null,
        val thumb_image: String? = null
    )

    /**
     * If the JSON omits options, the list stays empty, while currentAnswer and validationRules
     * arrive as raw strings that are null when absent.
     */
    @Serializable
    data class Question(
        @SerialName("field_id") val fieldId: String = "",
        val label: String = "",
        @SerialName("field_type") val fieldType: String = "",
        val placeholder: String = "",
        @SerialName("help_text") val helpText: String? = null,
        @SerialName("is_mandatory") val isMandatory: Boolean = false,
        val options: List<String> = emptyList(),
        @SerialName("current_answer") val currentAnswer: String? = null,
        @SerialName("validation_rules") val validationRules: String? = null
    )

    /**
     * The counts arrive as nullable strings, so a caller must parse them, for example turning "3"
     * into 3, and must handle null.
     */
    @Serializable
    data class Progress(
        val answered: String? = null,
        val total: String? = null,
        @SerialName("mandatory_remaining") val mandatoryRemaining: String? = null
    )
}
