/*
 * Models the JSON reply that starts a service request, decoded with kotlinx.serialization into a
 * status, a message and an optional nested payload of request ids, step markers, the service and
 * its categories. Every property has a default, so absent keys decode to empty strings, null,
 * false, zero or an empty list.
 */
package com.torsatro.app.models.services

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Callers must null-check data before reading request details.
 */
@Serializable
data class ServiceRequestInitResponse(
    val status: String = "",
    val message: String = "",
    val data: ServiceRequestData? = null
) {
    /**
     * Snake_case keys such as is_selected map through SerialName.
     */
    @Serializable
    data class Category(
        val id: String = "",
        val name: String = "",
        val description: String = "",
        val icon: String? = null,
        @SerialName("is_selected") val isSelected: Boolean = false
    )

    @Serializable
    data class ServiceDetail(
        val id: String = "",
        val name: String = "",
        val icon: String? = null,
        val type: String? = null,
        val slug: String? = null,
        val description: String? = null,
        @SerialName("short_description") val shortDescription: String = "",
        @SerialName("cover_image") val coverImage: String? = null,
        @SerialName("thumb_image") val thumbImage: String? = null
    )

    /**
     * Step fields are plain strings, compared by exact text.
     */
    @Serializable
    data class ServiceRequestData(
        @SerialName("request_id") val requestId: String = "",
        @SerialName("request_number") val requestNumber: String = "",
        @SerialName("current_step") val currentStep: String = "",
        val service: ServiceDetail? = null,
        val categories: List<Category> = emptyList(),
        @SerialName("current_category") val currentCategory: Int = 0,
        @SerialName("next_step") val nextStep: String = ""
    )
}
