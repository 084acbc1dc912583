/*
 * Models a service-search reply for kotlinx.serialization: a status and message, optional data
 * holding a service list with paging details, and an errors map, with defaults on every field.
 */
package com.torsatro.app.models.services.requestServices

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent fields fall back to their defaults, so oData is null when no payload arrives.
 */
@Serializable
data class SearchServiceResponse(
    val status: String = "",
    val message: String = "",
    val oData: ServicesData? = null,
    val errors: Map<String, String> = emptyMap()
) {
    @Serializable
    data class ServicesData(
        val services: List<Service> = emptyList(),
        val pagination: Pagination? = null
    )

    /**
     * Price and rating stay strings.
     */
    @Serializable
    data class Service(
        val id: String = "",
        val name: String = "",
        val image: String = "",
        @SerialName("short_description") val shortDescription: String = "",
        @SerialName("price_start_from") val priceStartFrom: String = "",
        val rating: String = ""
    )

    /**
     * Paging counters default to zero when omitted.
     */
    @Serializable
    data class Pagination(
        val total: Int = 0,
        @SerialName("per_page") val perPage: Int = 0,
        @SerialName("current_page") val currentPage: Int = 0,
        @SerialName("last_page") val lastPage: Int = 0
    )
}
