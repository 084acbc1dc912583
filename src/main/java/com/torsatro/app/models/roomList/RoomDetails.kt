/*
 * Holds one room's details as decoded by kotlinx.serialization from a JSON object, mapping its
 * snake_case keys to camelCase properties through @SerialName; the effect_settings value decodes
 * into a nested EffectSettings object.
 */
package com.torsatro.app.models.roomList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a key missing from the JSON decodes to null
 * instead of failing. All values except effectSettings stay raw Strings, so callers must parse
 * fields such as max_participants or is_active themselves.
 */
@Serializable
data class RoomDetails(
    val id: String? = null,
    val name: String? = null,
    @SerialName("user_id")
    val userId: String? = null,
    val description: String? = null,
    val avatar: String? = null,

    @SerialName("max_participants")
    val maxParticipants: String? = null,
    @SerialName("is_active")
    val isActive: String? = null,
    @SerialName("last_activity_at")
    val lastActivityAt: String? = null,
    @SerialName("created_at")
    val createdAt: String? = null,
    @SerialName("updated_at")
    val updatedAt: String? = null,
    val slug: String? = null,
    @SerialName("background_image")
    val backgroundImage: String? = null,
    @SerialName("mike_active")
    val mikeActive: String? = null,
    @SerialName("mike_inactive")
    val mikeInactive: String? = null,
    @SerialName("effect_settings")
    val effectSettings: EffectSettings? = null,
    @SerialName("avatar_url")
    val avatarUrl: String? = null,
    @SerialName("password_required")
    val passwordRequired: String? = null,
    @SerialName("remaining_seats")
    val remainingSeats: String? = null,
    @SerialName("is_full")
    val isFull: String? = null,
    @SerialName("background_image_url")
    val backgroundImageUrl: String? = null,
    @SerialName("mike_active_url")
    val mikeActiveUrl: String? = null,
    @SerialName("mike_inactive_url")
    val mikeInactiveUrl: String? = null
)
