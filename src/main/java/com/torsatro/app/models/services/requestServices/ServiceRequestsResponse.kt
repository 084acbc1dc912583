/*
 * Describes the JSON shape of a paged list of service requests, decoded with
 * kotlinx.serialization. The outer envelope holds a status and message, and its optional data
 * holds the request list and paging details. Every property has a default, so a key missing from
 * the payload decodes to that default rather than failing. Snake_case keys are mapped to camelCase
 * through SerialName.
 */
package com.torsatro.app.models.services.requestServices

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServiceRequestsResponse(
    val status: String = "",
    val message: String = "",
    val data: RequestsData? = null
) {
    /**
     * Both members are nullable and default to null, so an absent list or absent paging block can
     * be told apart from an empty one.
     */
    @Serializable
    data class RequestsData(
        val requests: List<ServiceRequest>? = null,
        val pagination: Pagination? = null
    )

    /**
     * isPaymentDone is decoded as a number, unlike the Boolean flags beside it, and reads 0 when
     * the key is missing.
     */
    @Serializable
    data class ServiceRequest(
        val id: String = "",
        @SerialName("request_number") val requestNumber: String = "",
        val title: String = "",
        val service: Service = Service(),
        val location: Location = Location(),
        @SerialName("category_name") val categoryName: String = "",
        @SerialName("preferred_date") val preferredDate: String = "",
        @SerialName("preferred_time") val preferredTime: String = "",
        @SerialName("estimated_price") val estimatedPrice: String = "",
        @SerialName("display_status") val displayStatus: String = "",
        @SerialName("status_text") val statusText: String = "",
        @SerialName("original_status") val originalStatus: String = "",
        @SerialName("quote_count") val quoteCount: Int = 0,
        @SerialName("has_quotes") val hasQuotes: Boolean = false,
        @SerialName("has_accepted_pending_payment") val hasAcceptedPendingPayment: Boolean = false,
        @SerialName("has_accepted_completed_payment") val hasAcceptedCompletedPayment: Boolean = false,
        @SerialName("is_payment_done") val isPaymentDone: Int = 0,
        @SerialName("has_attachment") val hasAttachment: Boolean = false,
        val files: List<String> = emptyList(),
        @SerialName("pending_payment_info") val pendingPaymentInfo: PendingPaymentInfo? = null,
        @SerialName("created_at") val createdAt: String = ""
    ) {
        @Serializable
        data class Service(
            val id: String = "",
            val name: String = "",
            val icon: String = ""
        )

        // Address falls back to an empty string, while city, state and zip code stay null when
        // they are absent.
        @Serializable
        data class Location(
            val address: String = "",
            val city: String? = null,
            val state: String? = null,
            @SerialName("zip_code") val zipCode: String? = null
        )

        // Present only when the payload includes pending_payment_info; otherwise the request's
        // pendingPaymentInfo is null.
        @Serializable
        data class PendingPaymentInfo(
            @SerialName("accepted_quotation_id") val acceptedQuotationId: String = "",
            @SerialName("cart_group_id") val cartGroupId: String = "",
            @SerialName("temp_booking_id") val tempBookingId: String = "",
            val price: String = ""
        )
    }

    /**
     * Each count defaults to 0, so a lastPage of 0 can mean the paging values were not sent.
     */
    @Serializable
    data class Pagination(
        val total: Int = 0,
        @SerialName("per_page") val perPage: Int = 0,
        @SerialName("current_page") val currentPage: Int = 0,
        @SerialName("last_page") val lastPage: Int = 0
    )
}
