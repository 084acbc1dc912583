package com.torsatro.app.models.visitorsList

import com.torsatro.app.models.auth.LevelInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One visitor of the user's profile; followed is "1" while the current user follows the visitor.
 */
@Serializable
data class VisitorItem(
    val id: String? = null,
    val name: String? = null,
    val gender: String? = null,
    @SerialName("user_image_url") val userImageUrl: String? = null,
    @SerialName("referral_code") val referralCode: String? = null,
    val followed: String? = null,
    @SerialName("wealth_level") val wealthLevel: LevelInfo? = null,
    @SerialName("charm_level") val charmLevel: LevelInfo? = null
)
