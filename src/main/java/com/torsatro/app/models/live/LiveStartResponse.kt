/*
 * Models the server reply to starting a live stream, read with kotlinx.serialization, where
 * connection fields may sit directly in oData or in its nested agora block. The resolved helpers
 * pick the top-level value first and fall back to the nested one.
 */
package com.torsatro.app.models.live

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ── Start live ──

@Serializable
data class LiveStartResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null,
) {
    @Serializable
    data class AgoraInfo(
        val token: String? = null,
        val uid: String? = null,
        @SerialName("app_id")
        val appId: String? = null,
        @SerialName("agora_app_id")
        val agoraAppId: String? = null,
        @SerialName("channel_name")
        val channelName: String? = null,
    )

    /**
     * appId reads the same "agora_app_id" key as AgoraInfo.agoraAppId.
     */
    @Serializable
    data class OData(
        @SerialName("stream_id")
        val streamId: String? = null,
        @SerialName("channel_name")
        val channelName: String? = null,
        val token: String? = null,
        @SerialName("agora_app_id")
        val appId: String? = null,
        val uid: String? = null,
        val agora: AgoraInfo? = null,
    )

    /**
     * Blank strings count as missing, so an empty top-level id falls through to agora.agoraAppId,
     * then agora.appId.
     */
    fun resolvedAppId(): String? =
        oData?.appId?.takeIf { it.isNotBlank() }
            ?: oData?.agora?.agoraAppId?.takeIf { it.isNotBlank() }
            ?: oData?.agora?.appId?.takeIf { it.isNotBlank() }

    fun resolvedToken(): String? =
        oData?.token?.takeIf { it.isNotBlank() }
            ?: oData?.agora?.token?.takeIf { it.isNotBlank() }

    fun resolvedChannel(): String? =
        oData?.channelName?.takeIf { it.isNotBlank() }
            ?: oData?.agora?.channelName?.takeIf { it.isNotBlank() }

    /**
     * A non-numeric uid also falls through: top "abc" with nested "42" gives 42; neither parsing
     * gives 0.
     */
    fun resolvedUid(): Int =
        oData?.uid?.toIntOrNull()
            ?: oData?.agora?.uid?.toIntOrNull()
            ?: 0

    /**
     * There is no nested fallback here, and "12a" gives null.
     */
    fun resolvedStreamId(): Int? = oData?.streamId?.toIntOrNull()
}
