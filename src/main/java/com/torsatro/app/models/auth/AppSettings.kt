/*
 * Holds app setting values decoded from and encoded to JSON with kotlinx.serialization, each kept
 * as a nullable string rather than a typed flag or enum.
 */
package com.torsatro.app.models.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppSettings(
    @SerialName("winning_animation") val winningAnimation: String? = null,
    @SerialName("gift_visual_effect") val giftVisualEffect: String? = null,
    @SerialName("reward_effect") val rewardEffect: String? = null,
    @SerialName("comment_emoji") val commentEmoji: String? = null,
    @SerialName("world_notice") val worldNotice: String? = null,
    @SerialName("gifting_channel") val giftingChannel: String? = null,
    @SerialName("gift_sound") val giftSound: String? = null,
    @SerialName("mic_noise_cancellation") val micNoiseCancellation: String? = null,
    @SerialName("data_saver") val dataSaver: String? = null
)
