/*
 * Models the JSON reply to a room join, decoded with kotlinx.serialization. Every property
 * defaults to null, so keys missing from the payload decode as null rather than failing, and
 * callers must null-check before using any value.
 */
package com.torsatro.app.models.createRoom

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JoinRoomResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    /**
     * Read from the JSON key "oData" as written, since that property has no SerialName; the expiry
     * values stay strings and callers must parse them.
     */
    @Serializable
    data class OData(
        @SerialName("agora_token")
        val agoraToken: String? = null,
        @SerialName("agora_channel")
        val agoraChannel: String? = null,
        @SerialName("agora_uid")
        val agoraUid: String? = null,
        @SerialName("agora_app_id")
        val agoraAppId: String? = null,
        @SerialName("agora_expires_at")
        val agoraExpiresAt: String? = null,
        @SerialName("agora_expires_in")
        val agoraExpiresIn: String? = null,
        @SerialName("agora_rtm_token")
        val agoraRtmToken: String? = null
    )
}
