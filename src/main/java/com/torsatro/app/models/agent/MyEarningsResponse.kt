/*
 * Models a kotlinx.serialization earnings reply: a status and message wrapping an optional OData
 * payload of balances, ratios and instruction lines.
 */
package com.torsatro.app.models.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so absent JSON keys decode as null instead of failing.
 */
@Serializable
data class MyEarningsResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    /**
     * Balances and ratios stay strings, so numeric use needs parsing by callers.
     */
    @Serializable
    data class OData(
        val balance: String? = null,
        @SerialName("balance_fmt") val balanceFmt: String? = null,
        @SerialName("balance_aed") val balanceAed: String? = null,
        @SerialName("aed_ratio") val aedRatio: String? = null,
        @SerialName("aed_to_token_ratio") val aedToTokenRatio: String? = null,
        @SerialName("currency_symbol") val currencySymbol: String? = null,
        @SerialName("rate_text") val rateText: String? = null,
        val instructions: List<String>? = null
    )
}
