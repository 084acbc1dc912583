/*
 * Kotlinx-serialization models for a medals list response: an envelope with status and message,
 * plus an optional payload listing all medals, the user's medals and indexed medals. Every
 * property is nullable and defaults to null, so absent JSON keys decode to null.
 */
package com.torsatro.app.models.medals

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MedalsListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    /**
     * The my_medals and medal_indicies lists share the UserMedal shape.
     */
    @Serializable
    data class OData(
        @SerialName("all_medals")
        val allMedals: List<Medal>? = null,
        @SerialName("my_medals")
        val myMedals: List<UserMedal>? = null,
        @SerialName("medal_indicies")
        val medalIndicies: List<UserMedal>? = null
    )

    /**
     * noOfDays arrives as a string, so callers must parse it before numeric use.
     */
    @Serializable
    data class Medal(
        val id: String? = null,
        val name: String? = null,
        @SerialName("image_url")
        val imageUrl: String? = null,
        @SerialName("no_of_days")
        val noOfDays: String? = null
    )

    /**
     * user_medal_id has no SerialName, so its property name is the JSON key; expiryAt and
     * isIndexed stay strings.
     */
    @Serializable
    data class UserMedal(
        val user_medal_id: String? = null,
        val id: String? = null,
        val name: String? = null,
        @SerialName("image_url")
        val imageUrl: String? = null,
        @SerialName("expiry_at")
        val expiryAt: String? = null,
        @SerialName("is_indexed")
        val isIndexed: String? = null
    )
}
