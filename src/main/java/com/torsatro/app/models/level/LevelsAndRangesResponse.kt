/*
 * Models a server reply for kotlinx.serialization: a status, a message, and a payload with the
 * user's wealth and charm progress plus each one's level range table. Every property is nullable
 * and defaults to null, so a missing key decodes to null instead of failing. Points and thresholds
 * arrive as strings that callers must parse.
 */
package com.torsatro.app.models.level

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LevelsAndRangesResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    /**
     * Read from the JSON key oData as spelled, since that property has no SerialName, while both
     * range lists map to snake_case keys.
     */
    @Serializable
    data class OData(
        val wealth: Wealth? = null,
        val charm: Charm? = null,

        @SerialName("wealth_level_ranges")
        val wealthLevelRanges: List<LevelRange>? = null,

        @SerialName("charm_level_ranges")
        val charmLevelRanges: List<LevelRange>? = null
    )

    @Serializable
    data class Wealth(
        @SerialName("current_level")
        val currentLevel: Level? = null,

        @SerialName("next_level")
        val nextLevel: NextLevel? = null,

        @SerialName("current_points")
        val currentPoints: String? = null,

        @SerialName("points_to_next_level")
        val pointsToNextLevel: String? = null
    )

    /**
     * Same fields and keys as Wealth, but a separate type, so one cannot be passed where the other
     * is expected.
     */
    @Serializable
    data class Charm(
        @SerialName("current_level")
        val currentLevel: Level? = null,

        @SerialName("next_level")
        val nextLevel: NextLevel? = null,

        @SerialName("current_points")
        val currentPoints: String? = null,

        @SerialName("points_to_next_level")
        val pointsToNextLevel: String? = null
    )

    @Serializable
    data class Level(
        val id: String? = null,
        val name: String? = null,
        val icon: String? = null,

        @SerialName("sort_order")
        val sortOrder: String? = null,

        @SerialName("upgrade_threshold")
        val upgradeThreshold: String? = null
    )

    /**
     * Identical in shape to Level, so moving data between the two means copying each field.
     */
    @Serializable
    data class NextLevel(
        val id: String? = null,
        val name: String? = null,
        val icon: String? = null,

        @SerialName("sort_order")
        val sortOrder: String? = null,

        @SerialName("upgrade_threshold")
        val upgradeThreshold: String? = null
    )

    /**
     * Range bounds are plain strings, with no check that rangeStart is not above rangeEnd.
     */
    @Serializable
    data class LevelRange(
        val id: String? = null,
        val label: String? = null,

        @SerialName("range_start")
        val rangeStart: String? = null,

        @SerialName("range_end")
        val rangeEnd: String? = null,

        val icon: String? = null,

        @SerialName("entry_effect")
        val entryEffect: String? = null,

        @SerialName("sort_order")
        val sortOrder: String? = null
    )
}
