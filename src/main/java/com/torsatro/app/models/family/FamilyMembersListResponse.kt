/*
 * Models the JSON response for a paged list of family members, decoded with kotlinx.serialization.
 * The outer response wraps OData, which holds the member list and its pagination. Each member
 * carries wealth and charm level info, each with an optional range, plus a list of medals. Ids and
 * counters are read through FlexibleStringSerializer into String fields with defaults. Each
 * member's display properties pass nullable fields through handleNull, so UI code gets non-null
 * strings.
 */
package com.torsatro.app.models.family

import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.live.FlexibleStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FamilyMembersListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {

    @Serializable
    data class OData(
        val list: List<FamilyMemberItem>? = null,
        val pagination: Pagination? = null
    )

    /**
     * All paging values are strings, so callers must parse them before doing arithmetic. When a
     * key is absent, decoding yields total "0", per page "10", and current and last page "1",
     * which reads as a single page.
     */
    @Serializable
    data class Pagination(
        @Serializable(with = FlexibleStringSerializer::class) val total: String = "0",
        @SerialName("per_page") @Serializable(with = FlexibleStringSerializer::class) val perPage: String = "10",
        @SerialName("current_page") @Serializable(with = FlexibleStringSerializer::class) val currentPage: String = "1",
        @SerialName("last_page") @Serializable(with = FlexibleStringSerializer::class) val lastPage: String = "1"
    )

    @Serializable
    data class FamilyMemberItem(
        @SerialName("user_id") @Serializable(with = FlexibleStringSerializer::class) val userId: String = "",
        val name: String? = null,
        val uid: String? = null,
        val gender: String? = null,
        val photo: String? = null,
        val role: String? = null,
        @SerialName("joined_at") val joinedAt: String? = null,
        @SerialName("wealth_level") val wealthLevel: LevelInfo? = null,
        @SerialName("charm_level") val charmLevel: LevelInfo? = null,
        @SerialName("is_charm") @Serializable(with = FlexibleStringSerializer::class) val isCharm: String = "0",
        val medals: List<Medal>? = null
    ) {
        val displayName: String get() = handleNull(name)
        /**
         * Falls back to userId when handleNull(uid) is empty. For example, with no uid and userId
         * "42", the result is "42".
         */
        val displayUid: String get() = handleNull(uid).ifEmpty { userId }
        val displayPhoto: String get() = handleNull(photo)
        val displayGender: String get() = handleNull(gender)
        /**
         * Lowercased, so any role checks must compare against lowercase names.
         */
        val displayRole: String get() = handleNull(role).lowercase()
        /**
         * Prefers the range icon and reads the level's own icon only when the range icon comes
         * back empty.
         */
        val wealthIcon: String get() = handleNull(wealthLevel?.range?.icon).ifEmpty { handleNull(wealthLevel?.levelIcon) }
        /**
         * Uses the same range-first fallback for the charm level.
         */
        val charmIcon: String get() = handleNull(charmLevel?.range?.icon).ifEmpty { handleNull(charmLevel?.levelIcon) }
        val wealthLevelName: String get() = handleNull(wealthLevel?.levelName)
        val charmLevelName: String get() = handleNull(charmLevel?.levelName)
    }

    /**
     * Shared by wealth and charm levels. The points fields are plain nullable strings, while
     * levelId and sortOrder default to "" when missing.
     */
    @Serializable
    data class LevelInfo(
        @SerialName("level_id") @Serializable(with = FlexibleStringSerializer::class) val levelId: String = "",
        @SerialName("level_name") val levelName: String? = null,
        @SerialName("level_icon") val levelIcon: String? = null,
        @SerialName("current_points") val currentPoints: String? = null,
        @SerialName("current_points_formatted") val currentPointsFormatted: String? = null,
        @SerialName("sort_order") @Serializable(with = FlexibleStringSerializer::class) val sortOrder: String = "",
        val range: Range? = null
    )

    @Serializable
    data class Range(
        @SerialName("range_id") @Serializable(with = FlexibleStringSerializer::class) val rangeId: String = "",
        @SerialName("range_label") val rangeLabel: String? = null,
        val icon: String? = null,
        @SerialName("entry_effect") val entryEffect: String? = null
    )

    /**
     * expiryAt stays the raw server string, and nothing here parses it as a time.
     */
    @Serializable
    data class Medal(
        @SerialName("medal_id") @Serializable(with = FlexibleStringSerializer::class) val medalId: String = "",
        val name: String? = null,
        @SerialName("image_url") val imageUrl: String? = null,
        @SerialName("expiry_at") val expiryAt: String? = null
    )
}
