/*
 * Models the JSON reply for a request overview: a status and message around an optional payload
 * that nests service, question-answer, location and schedule objects. Every property has a
 * default, so kotlinx.serialization fills keys missing from the JSON with empty strings, empty
 * lists or null instead of rejecting the reply.
 */
package com.torsatro.app.models.step4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * data stays null when the payload key is absent, so callers must check it before reading any
 * overview field.
 */
@Serializable
data class OverviewResponse(
    val status: String = "",
    val message: String = "",
    val data: OverviewData? = null
) {
    /**
     * SerialName maps snake_case keys such as request_id onto camelCase properties;
     * estimated_price and created_at stay unparsed strings.
     */
    @Serializable
    data class OverviewData(
        @SerialName("request_id") val requestId: String = "",
        @SerialName("current_step") val currentStep: String = "",
        @SerialName("request_number") val requestNumber: String = "",
        val service: OverviewService? = null,
        val category: String? = null,
        val subcategory: String? = null,
        @SerialName("questions_answers") val questionsAnswers: List<QuestionAnswer> = emptyList(),
        val files: List<String> = emptyList(),
        val location: OverviewLocation? = null,
        val schedule: OverviewSchedule? = null,
        val description: String? = null,
        @SerialName("estimated_price") val estimatedPrice: String? = null,
        val status: String? = null,
        @SerialName("created_at") val createdAt: String? = null
    )

    @Serializable
    data class OverviewService(
        val id: String = "",
        val name: String = "",
        val icon: String? = null
    )

    /**
     * Each element of the questions_answers array becomes one entry, in the order received.
     */
    @Serializable
    data class QuestionAnswer(
        val question: String = "",
        val answer: String = ""
    )

    @Serializable
    data class OverviewLocation(
        val address: String? = null,
        val city: String? = null,
        val state: String? = null
    )

    /**
     * Date and time_slot are independent raw strings, so either may be null without the other.
     */
    @Serializable
    data class OverviewSchedule(
        val date: String? = null,
        @SerialName("time_slot") val timeSlot: String? = null
    )
}
