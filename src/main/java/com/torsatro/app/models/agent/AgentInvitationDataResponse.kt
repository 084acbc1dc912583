/*
 * Kotlinx-serialization models for an agent invitation reply: an envelope with status, message and
 * a nested data object holding an invitation code, this week's earnings, purchase and invited-user
 * figures (most also in an "_aed" form), and an AED-to-credit ratio.
 */
package com.torsatro.app.models.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AgentInvitationDataResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    /**
     * Amounts, the count and the ratio all arrive as strings, so callers must parse them before
     * doing arithmetic.
     */
    @Serializable
    data class OData(
        @SerialName("invitation_code")
        val invitationCode: String? = null,
        @SerialName("earnings_share_this_week")
        val earningsShareThisWeek: String? = null,
        @SerialName("earnings_share_this_week_aed")
        val earningsShareThisWeekAed: String? = null,
        @SerialName("invited_user_earnings_this_week")
        val invitedUserEarningsThisWeek: String? = null,
        @SerialName("invited_user_earnings_this_week_aed")
        val invitedUserEarningsThisWeekAed: String? = null,
        @SerialName("purchase_share_this_week")
        val purchaseShareThisWeek: String? = null,
        @SerialName("purchase_share_this_week_aed")
        val purchaseShareThisWeekAed: String? = null,
        @SerialName("invited_user_purchase_this_week")
        val invitedUserPurchaseThisWeek: String? = null,
        @SerialName("invited_user_purchase_this_week_aed")
        val invitedUserPurchaseThisWeekAed: String? = null,
        @SerialName("invited_user_this_week_count")
        val invitedUserThisWeekCount: String? = null,
        @SerialName("aed_to_credit_ratio")
        val aedToCreditRatio: String? = null
    )
}
