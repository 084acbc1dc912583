/*
 * Describes one VIP package decoded from JSON with kotlinx.serialization, holding its identity,
 * pricing, duration, status, a set of image URLs and a list of privileges.
 */
package com.torsatro.app.models.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property is nullable and defaults to null, so a key missing from the JSON decodes to null.
 * Prices and day counts stay strings. remaining_days has no SerialName, so its JSON key is the
 * property name itself.
 */
@Serializable
data class VipPackage(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val level: String? = null,
    val price: String? = null,
    @SerialName("price_raw") val priceRaw: String? = null,
    @SerialName("price_formatted") val priceFormatted: String? = null,
    @SerialName("duration_days") val durationDays: String? = null,
    val remaining_days: String? = null,
    @SerialName("medal_image_url") val medalImageUrl: String? = null,
    @SerialName("title_image_url") val titleImageUrl: String? = null,
    @SerialName("bubble_image_url") val bubbleImageUrl: String? = null,
    @SerialName("headwear_image_url") val headwearImageUrl: String? = null,
    @SerialName("entry_image_url") val entryImageUrl: String? = null,
    /** Banner image (backend field: banner_image_url) */
    @SerialName("banner_image_url") val bannerImageUrl: String? = null,
    /** Left-side image (backend field: left_side_image_url) */
    @SerialName("left_side_image_url") val leftSideImageUrl: String? = null,
    val status: String? = null,
    val privileges: List<Privilege>? = null
)
