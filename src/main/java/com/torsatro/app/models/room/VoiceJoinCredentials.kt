/*
 * Groups a channel, a nullable token, a required rtmToken and an integer uid into one immutable
 * value.
 */
package com.torsatro.app.models.room

data class VoiceJoinCredentials(
    val channel: String,
    val token: String?,
    val rtmToken: String,
    val uid: Int,
)
