/*
 * Defines kotlinx.serialization models for a quotation detail reply, nested as response, then
 * optional data, then the quotation (with its provider and cost lines) and the request it answers.
 * Every property has a default value, so a JSON object that omits a key still decodes, taking an
 * empty string, false, null or an empty list in its place.
 */
package com.torsatro.app.models.services.requestServices

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ============================================================
// Quotation Detail Response Models
// Full quotation detail with breakdown, provider info, request context
// ============================================================

@Serializable
data class QuotationDetailResponse(
    val status: String = "",
    val message: String = "",
    val data: QuotationDetailData? = null
) {
    /**
     * Both flags default to false when their keys are absent, so a reply without them decodes as
     * not acceptable and not yet accepted.
     */
    @Serializable
    data class QuotationDetailData(
        val quotation: Quotation = Quotation(),
        val request: Request = Request(),
        @SerialName("can_accept") val canAccept: Boolean = false,
        @SerialName("already_accepted") val alreadyAccepted: Boolean = false
    ) {
        /**
         * duration is nullable, while the other text fields fall back to empty strings. isExpired
         * and hasJob are read as sent and are not derived from expiresAt here.
         */
        @Serializable
        data class Quotation(
            val id: String = "",
            @SerialName("quote_number") val quoteNumber: String = "",
            val provider: Provider = Provider(),
            val price: String = "",
            val duration: String? = null,
            val description: String = "",
            val breakdown: List<BreakdownItem> = emptyList(),
            @SerialName("file_url") val fileUrl: String = "",
            @SerialName("is_negotiable") val isNegotiable: Boolean = false,
            val status: String = "",
            @SerialName("submitted_at") val submittedAt: String = "",
            @SerialName("expires_at") val expiresAt: String = "",
            @SerialName("is_expired") val isExpired: Boolean = false,
            @SerialName("has_job") val hasJob: Boolean = false
        ) {
            /**
             * rating and reviewsCount are held as text, and nothing here converts them to numbers.
             */
            @Serializable
            data class Provider(
                val id: String = "",
                val name: String = "",
                val avatar: String = "",
                val phone: String = "",
                val email: String = "",
                val rating: String = "",
                @SerialName("reviews_count") val reviewsCount: String = "",
                @SerialName("is_company") val isCompany: Boolean = false,
                @SerialName("company_name") val companyName: String = ""
            )

            /**
             * price, quantity and total are all text, and no code here checks that total matches
             * price times quantity.
             */
            @Serializable
            data class BreakdownItem(
                val item: String = "",
                val price: String = "",
                val quantity: String = "",
                val total: String = ""
            )
        }

        /**
         * city and state are null when missing or sent as JSON null, unlike the other fields,
         * which default to empty strings.
         */
        @Serializable
        data class Request(
            val id: String = "",
            @SerialName("request_number") val requestNumber: String = "",
            @SerialName("service_name") val serviceName: String = "",
            @SerialName("service_icon") val serviceIcon: String = "",
            @SerialName("preferred_date") val preferredDate: String = "",
            @SerialName("preferred_time_slot") val preferredTimeSlot: String = "",
            val address: String = "",
            val city: String? = null,
            val state: String? = null
        )
    }
}
