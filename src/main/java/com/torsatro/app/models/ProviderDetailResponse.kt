/*
 * Models a provider-detail response decoded with kotlinx.serialization, where a status and message
 * wrap one provider record holding contact and rating fields plus lists of its services and
 * reviews. Every property has a default, so keys missing from the JSON decode to empty strings,
 * empty lists, null or false. Ratings and counts are kept as strings.
 */
package com.torsatro.app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProviderDetailResponse(
    val status: String = "",
    val message: String = "",
    val data: ProviderDetailData = ProviderDetailData()
) {
    @Serializable
    data class ProviderDetailData(
        val id: String = "",
        val name: String = "",
        val logo: String? = null,
        val email: String = "",
        val mobile: String = "",
        val address: String = "",
        val rating: String = "",
        @SerialName("about_company") val about: String = "",
        @SerialName("rating_count") val ratingCount: String = "",
        @SerialName("staff_count") val staffCount: String = "",
        @SerialName("vat_number") val vatNumber: String = "",
        @SerialName("reviews_count") val reviewsCount: String = "",
        val reviews: List<reviews> = emptyList(),
        @SerialName("services_count") val servicesCount: String = "",
        val services: List<Service> = emptyList(),
    ) {
        /**
         * priceStartFrom is this class's only nullable field, so an absent price decodes to null;
         * the four flags default to false.
         */
        @Serializable
        data class Service(
            val id: String = "",
            val name: String = "",
            val image: String = "",
            @SerialName("short_description") val shortDescription: String = "",
            @SerialName("price_start_from") val priceStartFrom: String? = null,
            val rating: String = "",
            @SerialName("rating_count") val ratingCount: String = "",
            @SerialName("is_trending") val isTrending: Boolean = false,
            @SerialName("is_popular") val isPopular: Boolean = false,
            @SerialName("is_home_improvement") val isHomeImprovement: Boolean = false,
            @SerialName("is_featured") val isFeatured: Boolean = false,
        )
    }
    @Serializable
    data class reviews(
        val id: String="",
        val customer_name: String="",
        val rating: String="",
        val review: String="",
        val created_at: String="",
    )
}
