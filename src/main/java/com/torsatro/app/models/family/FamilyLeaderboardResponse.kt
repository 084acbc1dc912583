/*
 * Describes a family leaderboard reply for kotlinx.serialization: status and message wrap a data
 * block with the caller's family, a searched family and a list of entries, each with an owner.
 */
package com.torsatro.app.models.family

import com.torsatro.app.models.live.FlexibleStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys missing from the JSON take the defaults below; oData has no SerialName, so its key is read
 * as oData.
 */
@Serializable
data class FamilyLeaderboardResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    /**
     * Any of the three parts may be absent and then decodes as null.
     */
    @Serializable
    data class OData(
        @SerialName("my_family") val myFamily: FamilyLeaderboardItem? = null,
        @SerialName("searched_family") val searchedFamily: FamilyLeaderboardItem? = null,
        val list: List<FamilyLeaderboardItem>? = null
    )

    /**
     * Missing keys leave rank and familyId empty and the counts at "0"; these are strings, so
     * numeric use needs parsing.
     */
    @Serializable
    data class FamilyLeaderboardItem(
        @Serializable(with = FlexibleStringSerializer::class) val rank: String = "",
        @SerialName("family_id") @Serializable(with = FlexibleStringSerializer::class) val familyId: String = "",
        val uid: String? = null,
        val name: String? = null,
        val bio: String? = null,
        @SerialName("logo_url") val logoUrl: String? = null,
        @SerialName("total_points") @Serializable(with = FlexibleStringSerializer::class) val totalPoints: String = "0",
        @SerialName("member_count") @Serializable(with = FlexibleStringSerializer::class) val memberCount: String = "0",
        @SerialName("max_members") @Serializable(with = FlexibleStringSerializer::class) val maxMembers: String = "0",
        val owner: Owner? = null
    )

    /**
     * A missing user_id leaves userId as an empty string.
     */
    @Serializable
    data class Owner(
        @SerialName("user_id") @Serializable(with = FlexibleStringSerializer::class) val userId: String = "",
        val name: String? = null,
        val username: String? = null,
        @SerialName("user_image_url") val userImageUrl: String? = null
    )
}
