/*
 * Decodes the agents offered for one recharge package: status and message, then oData.list, where
 * each agent carries an id, a name, a picture and a referral code.
 */
package com.torsatro.app.models.rechargeCoin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The agents that sell a recharge package; every field defaults to null.
 */
@Serializable
data class AgentListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val list: List<Agent>? = null
    )

    /**
     * Entries of OData.list must be objects, because a JSON null inside that list fails decoding.
     */
    @Serializable
    data class Agent(
        val id: String? = null,
        val name: String? = null,
        @SerialName("user_image") val userImage: String? = null,
        @SerialName("referral_code") val referralCode: String? = null
    )
}
