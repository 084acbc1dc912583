/*
 * Models the server reply for a list of family join requests, decoded with kotlinx.serialization,
 * where every field is nullable or defaulted so absent keys still decode. The request item's
 * computed properties merge values that may sit on the item itself or on its nested user, so
 * screens read one display value whichever shape arrives. Level icons and names follow the same
 * rule, preferring the item's own level info. Id, flag and paging fields go through
 * FlexibleStringSerializer and are held as strings.
 */
package com.torsatro.app.models.family

import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.live.FlexibleStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FamilyRequestsListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null,
) {
    @Serializable
    data class OData(
        val list: List<FamilyRequestItem>? = null,
        val requests: List<FamilyRequestItem>? = null,
        val pagination: Pagination? = null,
    ) {
        /**
         * Picks `list` whenever it is non-null, even if empty; only a null `list` falls back to
         * `requests`, and both null gives an empty list. Example: list=[] and requests=[a] yields
         * [].
         */
        val items: List<FamilyRequestItem>
            get() = list ?: requests.orEmpty()
    }

    /**
     * Id fields default to "" and isCharm to the string "0", so a missing key reads as an empty or
     * zero string rather than null.
     */
    @Serializable
    data class FamilyRequestItem(
        @Serializable(with = FlexibleStringSerializer::class)
        val id: String = "",
        @SerialName("request_id")
        @Serializable(with = FlexibleStringSerializer::class)
        val requestId: String = "",
        @SerialName("family_id")
        @Serializable(with = FlexibleStringSerializer::class)
        val familyId: String = "",
        @SerialName("user_id")
        @Serializable(with = FlexibleStringSerializer::class)
        val userId: String = "",
        val status: String? = null,
        val name: String? = null,
        val uid: String? = null,
        val photo: String? = null,
        val gender: String? = null,
        @SerialName("requested_at")
        val requestedAt: String? = null,
        @SerialName("wealth_level")
        val wealthLevel: LevelInfo? = null,
        @SerialName("charm_level")
        val charmLevel: LevelInfo? = null,
        @SerialName("is_charm")
        @Serializable(with = FlexibleStringSerializer::class)
        val isCharm: String = "0",
        val medals: List<Medal>? = null,
        val user: User? = null,
    ) {
        /**
         * Blank includes whitespace, so requestId="" with id="42" yields "42"; if both are empty
         * the result is "".
         */
        val resolvedRequestId: String
            get() = requestId.ifBlank { id }

        /**
         * Uses ifEmpty, not ifBlank, so a whitespace-only name is kept and does not fall back to
         * the user's name.
         */
        val displayName: String
            get() = name.handleNull().ifEmpty { user?.name.handleNull() }

        val displayUid: String
            get() {
                // Tries the item's uid, then the nested user's uid; `userId` is the last resort,
                // and the result can still be "" when all three are missing.
                val value = uid.handleNull().ifEmpty { user?.uid.handleNull() }
                return value.ifEmpty { userId }
            }

        /**
         * Fallback order is item photo, then user_image_url, then user_image, then the user's
         * photo; the first non-empty value wins.
         */
        val displayPhoto: String
            get() = photo.handleNull()
                .ifEmpty { user?.userImageUrl.handleNull() }
                .ifEmpty { user?.userImage.handleNull() }
                .ifEmpty { user?.photo.handleNull() }

        val displayGender: String
            get() = gender.handleNull().ifEmpty { user?.gender.handleNull() }

        // Falls back to the nested user's level when the item carries none.
        private val resolvedWealthLevel: LevelInfo?
            get() = wealthLevel ?: user?.wealthLevel

        private val resolvedCharmLevel: LevelInfo?
            get() = charmLevel ?: user?.charmLevel

        /**
         * The level object is chosen as a whole first, so an item-level wealth entry with no icons
         * stops the lookup and the user's icons are never read. Within it, range.icon is preferred
         * over level_icon.
         */
        val wealthIcon: String
            get() = resolvedWealthLevel?.range?.icon.handleNull()
                .ifEmpty { resolvedWealthLevel?.levelIcon.handleNull() }

        val charmIcon: String
            get() = resolvedCharmLevel?.range?.icon.handleNull()
                .ifEmpty { resolvedCharmLevel?.levelIcon.handleNull() }

        /**
         * Reads only level_name from the resolved level, with no range fallback.
         */
        val wealthLevelName: String
            get() = resolvedWealthLevel?.levelName.handleNull()

        val charmLevelName: String
            get() = resolvedCharmLevel?.levelName.handleNull()
    }

    /**
     * Nested user shape; its fields only serve as fallbacks for the item's display properties.
     */
    @Serializable
    data class User(
        @Serializable(with = FlexibleStringSerializer::class)
        val id: String = "",
        val uid: String? = null,
        val name: String? = null,
        val username: String? = null,
        val gender: String? = null,
        val photo: String? = null,
        @SerialName("user_image")
        val userImage: String? = null,
        @SerialName("user_image_url")
        val userImageUrl: String? = null,
        @SerialName("wealth_level")
        val wealthLevel: LevelInfo? = null,
        @SerialName("charm_level")
        val charmLevel: LevelInfo? = null,
    )

    @Serializable
    data class LevelInfo(
        @SerialName("level_id")
        val levelId: String? = null,
        @SerialName("level_name")
        val levelName: String? = null,
        @SerialName("level_icon")
        val levelIcon: String? = null,
        val range: Range? = null,
    )

    @Serializable
    data class Range(
        val icon: String? = null,
    )

    @Serializable
    data class Medal(
        @SerialName("medal_id")
        @Serializable(with = FlexibleStringSerializer::class)
        val medalId: String = "",
        val name: String? = null,
        @SerialName("image_url")
        val imageUrl: String? = null,
        @SerialName("expiry_at")
        val expiryAt: String? = null,
    )

    /**
     * Paging values stay strings, defaulting to total "0", per_page "10" and current and last page
     * "1"; callers must parse them before comparing pages.
     */
    @Serializable
    data class Pagination(
        @Serializable(with = FlexibleStringSerializer::class)
        val total: String = "0",
        @SerialName("per_page")
        @Serializable(with = FlexibleStringSerializer::class)
        val perPage: String = "10",
        @SerialName("current_page")
        @Serializable(with = FlexibleStringSerializer::class)
        val currentPage: String = "1",
        @SerialName("last_page")
        @Serializable(with = FlexibleStringSerializer::class)
        val lastPage: String = "1",
    )
}
