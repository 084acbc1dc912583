/*
 * Models the server's reply to a live-join request and derives connection values from it. Each
 * resolver reads the top-level oData field first and falls back to the nested agora block when
 * that field is absent or blank.
 */
package com.torsatro.app.models.live

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LiveJoinResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        @SerialName("stream_id") val streamId: String? = null,
        @SerialName("session_id") val sessionId: String? = null,
        @SerialName("channel_name") val channelName: String? = null,
        val token: String? = null,
        @SerialName("agora_app_id") val appId: String? = null,
        val uid: String? = null,
        val agora: AgoraInfo? = null
    )

    @Serializable
    data class AgoraInfo(
        val token: String? = null,
        val uid: String? = null,
        @SerialName("app_id") val appId: String? = null,
        @SerialName("agora_app_id") val agoraAppId: String? = null,
        @SerialName("channel_name") val channelName: String? = null
    )

    // Top-level values win; the nested agora block is the fallback.
    fun resolvedAppId(): String? =
        oData?.appId?.takeIf { it.isNotBlank() }
            ?: oData?.agora?.agoraAppId?.takeIf { it.isNotBlank() }
            ?: oData?.agora?.appId?.takeIf { it.isNotBlank() }

    /**
     * A blank top-level token also falls through, so "" at the top with "t" nested returns "t";
     * null when both fail.
     */
    fun resolvedToken(): String? =
        oData?.token?.takeIf { it.isNotBlank() }
            ?: oData?.agora?.token?.takeIf { it.isNotBlank() }

    fun resolvedChannel(): String? =
        oData?.channelName?.takeIf { it.isNotBlank() }
            ?: oData?.agora?.channelName?.takeIf { it.isNotBlank() }

    /**
     * uid arrives as text: "abc" at the top with "42" nested yields 42, and nothing parseable
     * yields 0.
     */
    fun resolvedUid(): Int =
        oData?.uid?.toIntOrNull() ?: oData?.agora?.uid?.toIntOrNull() ?: 0

    /**
     * Has no agora fallback and no blank check; a missing sessionId becomes an empty string.
     */
    fun resolvedSessionId(): String =
        oData?.sessionId ?: ""
}
