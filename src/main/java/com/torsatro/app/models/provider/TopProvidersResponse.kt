/*
 * Describes the JSON reply for a paged list of top providers: an envelope with status, message and
 * optional data holding providers and paging counters. Defaults let absent keys decode without
 * error.
 */
package com.torsatro.app.models.provider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopProvidersResponse(
    val status: String = "",
    val message: String = "",
    val data: TopProvidersData? = null
) {
    /**
     * Paging defaults to page 1 of 1, with 20 per page.
     */
    @Serializable
    data class TopProvidersData(
        val providers: List<Provider> = emptyList(),
        @SerialName("current_page") val currentPage: Int = 1,
        @SerialName("last_page") val lastPage: Int = 1,
        @SerialName("per_page") val perPage: Int = 20,
        val total: Int = 0
    )

    /**
     * Rating and the rating and staff counts are strings, but servicesCount is an Int.
     */
    @Serializable
    data class Provider(
        val id: String = "",
        val name: String = "",
        val logo: String? = null,
        val email: String = "",
        val mobile: String = "",
        val address: String = "",
        val rating: String = "0.0",
        @SerialName("rating_count") val ratingCount: String = "0",
        @SerialName("staff_count") val staffCount: String = "0",
        @SerialName("services_count") val servicesCount: Int = 0,
        @SerialName("vat_number") val vatNumber: String? = null
    )
}
