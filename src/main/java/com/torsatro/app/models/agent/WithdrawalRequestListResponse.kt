/*
 * Describes the JSON shape of a paged withdrawal-request list: a status and message envelope whose
 * oData holds the records and their paging data.
 */
package com.torsatro.app.models.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key absent from the JSON decodes as null.
 */
@Serializable
data class WithdrawalRequestListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val list: List<WithdrawalRecord>? = null,
        val pagination: Pagination? = null
    )

    /**
     * SerialName maps snake_case JSON keys onto these properties; amounts and timestamps stay raw
     * strings, needing parsing before arithmetic or date handling.
     */
    @Serializable
    data class WithdrawalRecord(
        val id: String? = null,
        @SerialName("transaction_id") val transactionId: String? = null,
        val credits: String? = null,
        @SerialName("credits_fmt") val creditsFmt: String? = null,
        val amount: String? = null,
        @SerialName("bank_account_id") val bankAccountId: String? = null,
        @SerialName("bank_type") val bankType: String? = null,
        @SerialName("bank_name") val bankName: String? = null,
        @SerialName("bank_info") val bankInfo: String? = null,
        val status: String? = null,
        @SerialName("status_name") val statusName: String? = null,
        @SerialName("admin_notes") val adminNotes: String? = null,
        @SerialName("requested_at") val requestedAt: String? = null,
        @SerialName("updated_at") val updatedAt: String? = null,
        @SerialName("payslip_url") val payslipUrl: String? = null
    )

    /**
     * Counts arrive as strings, so comparing page with lastPage as text misorders them: "10" sorts
     * before "9".
     */
    @Serializable
    data class Pagination(
        val total: String? = null,
        val limit: String? = null,
        val page: String? = null,
        @SerialName("last_page") val lastPage: String? = null
    )
}
