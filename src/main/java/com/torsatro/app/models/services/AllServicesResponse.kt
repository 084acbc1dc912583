/*
 * Models a paged services listing for kotlinx.serialization: a status/message envelope wraps an
 * optional page of Service entries and paging counters, with snake_case keys mapped via
 * SerialName.
 */
package com.torsatro.app.models.services

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field has a default, so a missing JSON key decodes to that default rather than failing.
 */
@Serializable
data class AllServicesResponse(
    val status: String = "",
    val message: String = "",
    val data: serviceData? = null
) {
    /**
     * Missing counters yield one page of 20 with total 0.
     */
    @Serializable
    data class serviceData(
        val services: List<Service> = emptyList(),
        @SerialName("current_page") val currentPage: Int = 1,
        @SerialName("last_page") val lastPage: Int = 1,
        @SerialName("per_page") val perPage: Int = 20,
        val total: Int = 0
    )

    /**
     * Rating, rating count and starting price stay strings for callers to parse.
     */
    @Serializable
    data class Service(
        val id: String = "",
        val name: String = "",
        val image: String = "",
        @SerialName("short_description") val shortDescription: String = "",
        @SerialName("price_start_from") val priceStartFrom: String = "",
        val rating: String = "0.0",
        @SerialName("rating_count") val ratingCount: String = "0",
        @SerialName("is_trending") val isTrending: Boolean = false,
        @SerialName("is_popular") val isPopular: Boolean = false,
        @SerialName("is_home_improvement") val isHomeImprovement: Boolean = false,
        @SerialName("is_featured") val isFeatured: Boolean = false
    )
}
