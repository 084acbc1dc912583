/*
 * Describes a partner earnings list response decoded with kotlinx.serialization, where the payload
 * under the "oData" key holds a summary plus transaction records. Every field defaults to null, so
 * absent keys decode to null instead of failing.
 */
package com.torsatro.app.models.partner.earnings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EarningsListResponse(
    val status: String? = null,
    val message: String? = null,
    @SerialName("oData")
    val data: EarningsData? = null,
    val errors: Map<String, String>? = null,
) {
    /**
     * Totals stay strings, so callers must parse amounts themselves.
     */
    @Serializable
    data class EarningsData(
        @SerialName("total_earnings") val totalEarnings: String? = null,
        val currency: String? = null,
        val transactions: List<Transaction>? = null,
    )

    /**
     * SerialName maps snake_case JSON keys onto these property names.
     */
    @Serializable
    data class Transaction(
        @SerialName("transaction_id") val id: String? = null,
        val amount: String? = null,
        val date: String? = null,
        @SerialName("service_name") val serviceName: String? = null,
        @SerialName("invoice_link") val invoiceUrl: String? = null,
    )
}
