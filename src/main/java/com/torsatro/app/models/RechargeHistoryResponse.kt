/*
 * Describes the JSON reply to a recharge history request for kotlinx.serialization, with a status
 * and message envelope whose OData holds the recharge items and pagination. Every field is
 * nullable and defaults to null, so a missing key decodes as null.
 */
package com.torsatro.app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RechargeHistoryResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val list: List<RechargeHistoryItem>? = null,
        val pagination: Pagination? = null
    )

    /**
     * Page counts come as strings, so callers must parse currentPage and lastPage before comparing
     * them.
     */
    @Serializable
    data class Pagination(
        val total: String? = null,
        @SerialName("per_page") val perPage: String? = null,
        @SerialName("current_page") val currentPage: String? = null,
        @SerialName("last_page") val lastPage: String? = null
    )

    /**
     * Amount, tokens and createdAt stay raw strings, so any number or date parsing happens
     * elsewhere.
     */
    @Serializable
    data class RechargeHistoryItem(
        val id: String? = null,
        @SerialName("package_id") val packageId: String? = null,
        @SerialName("package_name") val packageName: String? = null,
        val amount: String? = null,
        val tokens: String? = null,
        @SerialName("payment_type") val paymentType: String? = null,
        @SerialName("payment_type_name") val paymentTypeName: String? = null,
        @SerialName("transaction_id") val transactionId: String? = null,
        val description: String? = null,
        @SerialName("created_at") val createdAt: String? = null
    )
}
