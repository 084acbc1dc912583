package com.torsatro.app.models.diamonds

import com.torsatro.app.models.auth.LevelInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The diamond earners ranking with the current user's own place; every field defaults to null.
 */
@Serializable
data class TopDiamondEarnersListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val list: List<UserItem>? = null,
        @SerialName("my_position") val myPosition: UserItem? = null
    )

    /**
     * rank is the 1-based place as text; totalDiamondsFmt is the total already formatted for display.
     */
    @Serializable
    data class UserItem(
        val id: String? = null,
        val rank: String? = null,
        val name: String? = null,
        @SerialName("user_image") val userImage: String? = null,
        @SerialName("referral_code") val referralCode: String? = null,
        @SerialName("total_diamonds_fmt") val totalDiamondsFmt: String? = null,
        @SerialName("wealth_level") val wealthLevel: LevelInfo? = null,
        @SerialName("charm_level") val charmLevel: LevelInfo? = null
    )
}
