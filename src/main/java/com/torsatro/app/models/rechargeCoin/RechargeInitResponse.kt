/*
 * Holds the decoded reply to a coin recharge start request; every field defaults to null, so
 * absent JSON keys decode without error.
 */
package com.torsatro.app.models.rechargeCoin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The nested payload is read from the JSON key "oData" exactly, since it has no SerialName.
 */
@Serializable
data class RechargeInitResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    /**
     * Amount and tokens stay strings, so callers must parse any numbers themselves.
     */
    @Serializable
    data class OData(
        @SerialName("payment_ref") val paymentRef: String? = null,
        @SerialName("temp_purchase_id") val tempPurchaseId: String? = null,
        @SerialName("package_id") val packageId: String? = null,
        val amount: String? = null,
        val tokens: String? = null,
        @SerialName("currency_code") val currencyCode: String? = null
    )
}
