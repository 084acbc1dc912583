/*
 * Models the JSON reply to joining a room: status, message, an optional error map keyed by string,
 * and nested Agora credentials. Every field is nullable with a null default, so missing keys
 * decode as null.
 */
package com.torsatro.app.models.room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JoinRoomResponse(
    @SerialName("status") val status: String? = null,
    @SerialName("message") val message: String? = null,
    @SerialName("oData") val oData: AgoraOData? = null,
    @SerialName("errors") val errors: Map<String, String>? = null
) {
    /**
     * The uid and both expiry fields are typed as strings, not numbers.
     */
    @Serializable
    data class AgoraOData(
        @SerialName("agora_token") val agoraToken: String? = null,
        @SerialName("agora_channel") val agoraChannel: String? = null,
        @SerialName("agora_uid") val agoraUid: String? = null,
        @SerialName("agora_app_id") val agoraAppId: String? = null,
        @SerialName("agora_rtm_token") val agoraRtmToken: String? = null,
        @SerialName("agora_expires_at") val agoraExpiresAt: String? = null,
        @SerialName("agora_expires_in") val agoraExpiresIn: String? = null
    )
}
