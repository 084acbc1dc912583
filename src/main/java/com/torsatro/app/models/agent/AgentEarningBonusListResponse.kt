/*
 * Describes a paged JSON reply of bonus records for kotlinx.serialization: a status and message
 * envelope whose oData holds the page's items and paging counters.
 */
package com.torsatro.app.models.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a reply that leaves out any key still decodes, and callers
 * must handle null at each level.
 */
@Serializable
data class AgentEarningBonusListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val list: List<BonusItem>? = null,
        val pagination: Pagination? = null
    )

    @Serializable
    data class BonusItem(
        val id: String? = null,
        val date: String? = null,
        @SerialName("user_earnings") val userEarnings: String? = null,
        @SerialName("user_earnings_fmt") val userEarningsFmt: String? = null,
        val bonus: String? = null
    )

    /**
     * Paging counters arrive as strings, so callers parse them, turning "2" into 2, before doing
     * page arithmetic.
     */
    @Serializable
    data class Pagination(
        val total: String? = null,
        val limit: String? = null,
        val page: String? = null,
        @SerialName("last_page") val lastPage: String? = null
    )
}
