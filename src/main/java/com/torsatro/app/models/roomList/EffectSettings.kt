/*
 * Holds six optional string settings that kotlinx.serialization decodes, each read from the
 * snake_case key named in its SerialName.
 */
package com.torsatro.app.models.roomList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload that lacks any of these keys still decodes and leaves
 * that setting null.
 */
@Serializable
data class EffectSettings(
    @SerialName("entry_effect")
    val entryEffect: String? = null,
    @SerialName("gift_effect")
    val giftEffect: String? = null,
    @SerialName("gift_banner_on_top")
    val giftBannerOnTop: String? = null,
    @SerialName("gift_banner_in_room")
    val giftBannerInRoom: String? = null,
    @SerialName("game_banner")
    val gameBanner: String? = null,
    @SerialName("room_rocket_banner")
    val roomRocketBanner: String? = null
)
