/*
 * Describes the JSON reply for an event's reward list, decoded with kotlinx.serialization into
 * nested data classes. The root carries status, message and an oData payload. That payload holds
 * prize tiers as a flat list, as labelled groups, or both, and each tier may embed the reward item
 * it grants. Every property is nullable and defaults to null, so a missing key decodes to null
 * instead of failing.
 */
package com.torsatro.app.models.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * oData has no SerialName, so its JSON key must be spelled oData exactly.
 */
@Serializable
data class EventRewardsListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: EventRewardsData? = null
) {
    /**
     * Either list may be absent or empty on its own, and nothing here links grouped tiers to the
     * flat list.
     */
    @Serializable
    data class EventRewardsData(
        @SerialName("prize_tiers") val prizeTiers: List<PrizeTier>? = null,
        @SerialName("grouped_prize_tiers") val groupedPrizeTiers: List<GroupedPrizeTier>? = null
    )

    /**
     * Groups reuse PrizeTier, so a tier decodes the same way whether it is flat or grouped.
     */
    @Serializable
    data class GroupedPrizeTier(
        val label: String? = null,
        @SerialName("prize_tiers") val prizeTiers: List<PrizeTier>? = null
    )

    /**
     * rewardItemId and the embedded rewardItem are separate keys, so either can arrive without the
     * other.
     */
    @Serializable
    data class PrizeTier(
        val id: Int? = null,
        @SerialName("event_id") val eventId: Int? = null,
        @SerialName("rank_from") val rankFrom: Int? = null,
        @SerialName("rank_to") val rankTo: Int? = null,
        @SerialName("reward_item_id") val rewardItemId: Int? = null,
        val quantity: Int? = null,
        val label: String? = null,
        @SerialName("label_ar") val labelAr: String? = null,
        @SerialName("sort_order") val sortOrder: Int? = null,
        @SerialName("created_at") val createdAt: String? = null,
        @SerialName("updated_at") val updatedAt: String? = null,
        @SerialName("reward_item") val rewardItem: RewardItem? = null
    )

    /**
     * type and value stay raw strings, and no parsing or enum mapping happens when the item is
     * decoded.
     */
    @Serializable
    data class RewardItem(
        val id: Int? = null,
        val name: String? = null,
        @SerialName("name_ar") val nameAr: String? = null,
        val type: String? = null,
        @SerialName("image_url") val imageUrl: String? = null,
        val value: String? = null,
        @SerialName("reference_id") val referenceId: Int? = null,
        val status: String? = null,
        @SerialName("created_by") val createdBy: Int? = null,
        @SerialName("created_at") val createdAt: String? = null,
        @SerialName("updated_at") val updatedAt: String? = null
    )
}
