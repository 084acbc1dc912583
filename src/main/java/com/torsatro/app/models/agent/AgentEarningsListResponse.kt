/*
 * Models the JSON of a paged agent earnings reply for kotlinx.serialization, with totals, entries
 * and page info under the oData key; every property defaults to null, so absent keys decode to
 * null.
 */
package com.torsatro.app.models.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AgentEarningsListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: EarningsData? = null,
) {
    @Serializable
    data class EarningsData(
        @SerialName("my_token_balance")
        val myTokenBalance: String? = null,
        @SerialName("my_earnings")
        val myEarnings: String? = null,
        val list: List<EarningItem>? = null,
        val pagination: Pagination? = null,
    )

    /**
     * Amounts and the timestamp stay raw strings; nothing here parses them.
     */
    @Serializable
    data class EarningItem(
        val id: String? = null,
        @SerialName("transaction_id")
        val transactionId: String? = null,
        val amount: String? = null,
        @SerialName("aed_amount")
        val aedAmount: String? = null,
        val description: String? = null,
        val type: String? = null,
        @SerialName("created_at")
        val createdAt: String? = null,
    )

    /**
     * Page counters are strings, so compare them as numbers: "10" sorts before "9" as text.
     */
    @Serializable
    data class Pagination(
        val total: String? = null,
        val limit: String? = null,
        val page: String? = null,
        @SerialName("last_page")
        val lastPage: String? = null,
    )
}
