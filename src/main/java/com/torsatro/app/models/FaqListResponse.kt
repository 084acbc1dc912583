/*
 * Describes a serializable FAQ list reply whose pages hold question-and-answer items.
 */
package com.torsatro.app.models

import kotlinx.serialization.Serializable

/**
 * Fields default to null, so missing keys decode without error.
 */
@Serializable
data class FaqListResponse(
    val status: String? = null,
    val message: String? = null,
    val pages: List<FaqItem>? = null
) {
    @Serializable
    data class FaqItem(
        val id: String? = null,
        val question: String? = null,
        val answer: String? = null,
        val status: Int? = null
    )
}
