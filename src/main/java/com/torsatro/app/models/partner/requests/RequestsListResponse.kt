/*
 * Describes the JSON body of a partner's service-request list so kotlinx.serialization can decode
 * it into nested data classes. The envelope carries status, message and a field-keyed errors map
 * beside oData, which groups request rows with pagination, filter and service sections. Every
 * property is nullable with a null default, so an absent key decodes as null instead of failing,
 * and callers must null-check each level. Snake_case keys map to camelCase properties through
 * @SerialName.
 */
package com.torsatro.app.models.partner.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response model for the partner service requests list.
 */
@Serializable
data class RequestsListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null,
    val errors: Map<String, String>? = null
) {
    /**
     * Each of the four sections may be absent on its own, so a missing list (null) and an empty
     * list are distinct states.
     */
    @Serializable
    data class OData(
        val requests: List<ServiceRequest>? = null,
        val pagination: Pagination? = null,
        val filters: Filters? = null,
        val services: List<Service>? = null
    )

    /**
     * One row per request. isMuted and isPaymentDone decode as strings, unlike Boolean flags such
     * as hasAttachment, so they must be compared as text. booking reuses
     * RequestsDetailResponse.Booking, so list and detail share one booking shape.
     */
    @Serializable
    data class ServiceRequest(
        val id: String? = null,
        @SerialName("request_number") val requestNumber: String? = null,
        @SerialName("is_muted") val isMuted: String? = null,
        val title: String? = null,
        @SerialName("service_name") val serviceName: String? = null,
        @SerialName("service_icon") val serviceIcon: String? = null,
        @SerialName("customer_name") val customerName: String? = null,
        val address: String? = null,
        @SerialName("preferred_date") val preferredDate: String? = null,
        @SerialName("preferred_time") val preferredTime: String? = null,
        @SerialName("estimated_price") val estimatedPrice: String? = null,
        @SerialName("created_at") val createdAt: String? = null,
        @SerialName("display_status") val displayStatus: String? = null,
        @SerialName("status_text") val statusText: String? = null,
        @SerialName("status_color") val statusColor: String? = null,
        @SerialName("original_status") val originalStatus: String? = null,
        @SerialName("has_attachment") val hasAttachment: Boolean? = null,
        @SerialName("has_quoted") val hasQuoted: Boolean? = null,
        @SerialName("provider_quotation") val providerQuotation: ProviderQuotation? = null,
        @SerialName("action_required") val actionRequired: Boolean? = null,
        @SerialName("quote_count") val quoteCount: Int? = null,
        val action: Action? = null,
        @SerialName("is_payment_done") val isPaymentDone: String? = null,
        val booking: RequestsDetailResponse.Booking? = null
    )

    @Serializable
    data class ProviderQuotation(
        val id: Int? = null,
        val price: String? = null,
        val status: String? = null,
        @SerialName("quote_number") val quoteNumber: String? = null,
        @SerialName("job_id") val jobId: String? = null,
        @SerialName("job_status") val jobStatus: String? = null
    )

    @Serializable
    data class Action(
        val text: String? = null,
        val type: String? = null
    )

    /**
     * A missing counter decodes as null, not zero, so paging logic must supply its own default.
     */
    @Serializable
    data class Pagination(
        @SerialName("current_page") val currentPage: Int? = null,
        @SerialName("per_page") val perPage: Int? = null,
        val total: Int? = null,
        @SerialName("total_pages") val totalPages: Int? = null
    )

    @Serializable
    data class Filters(
        val status: String? = null,
        @SerialName("service_id") val serviceId: String? = null,
        val date: String? = null
    )

    /**
     * id is a String, the same type as Filters.serviceId, so the two can be compared directly.
     */
    @Serializable
    data class Service(
        val id: String? = null,
        val name: String? = null,
        val icon: String? = null
    )
}
