/*
 * Holds a serializable response made of a status, a message and an optional payload describing
 * quotations for one request, nested as response, request data and quotation. Every property has a
 * default, so kotlinx.serialization can decode input where keys are missing. Prices, ratings and
 * counts stay as strings and are not parsed here.
 */
package com.torsatro.app.models.services.requestServices

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The data property is nullable with a null default, so callers must handle a missing payload even
 * when status and message are present.
 */
@Serializable
data class QuotationsResponse(
    val status: String = "",
    val message: String = "",
    val data: QuotationsData? = null,
) {
    /**
     * Serial names map snake_case keys such as "request_id" to camelCase properties. The
     * quotations property defaults to an empty list, so an absent key gives no entries instead of
     * a decoding failure.
     */
    @Serializable
    data class QuotationsData(
        @SerialName("request_id") val requestId: String = "",
        @SerialName("request_number") val requestNumber: String = "",
        @SerialName("service_name") val serviceName: String = "",
        @SerialName("service_icon") val serviceIcon: String = "",
        @SerialName("total_quotations") val totalQuotations: String = "",
        @SerialName("lowest_price") val lowestPrice: String = "",
        @SerialName("average_price") val averagePrice: String = "",
        val quotations: List<Quotation> = emptyList(),
        @SerialName("has_accepted_quote") val hasAcceptedQuote: Boolean = false,
    ) {
        /**
         * Duration is the only nullable field here. Other absent values fall back to empty strings
         * or false, so an empty string cannot be told apart from a missing key.
         */
        @Serializable
        data class Quotation(
            val id: String = "",
            @SerialName("quote_number") val quoteNumber: String = "",
            @SerialName("provider_name") val providerName: String = "",
            @SerialName("provider_avatar") val providerAvatar: String = "",
            @SerialName("provider_rating") val providerRating: String = "",
            @SerialName("provider_reviews") val providerReviews: String = "",
            val price: String = "",
            val duration: String? = null,
            val description: String = "",
            @SerialName("file_url") val fileUrl: String = "",
            @SerialName("is_negotiable") val isNegotiable: Boolean = false,
            val status: String = "",
            @SerialName("submitted_at") val submittedAt: String = "",
            @SerialName("expires_at") val expiresAt: String = "",
            @SerialName("is_expired") val isExpired: Boolean = false,
            @SerialName("has_job") val hasJob: Boolean = false,
        )
    }
}
