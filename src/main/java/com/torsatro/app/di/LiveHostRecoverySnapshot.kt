/*
 * Immutable, kotlinx-serializable record of a live stream's identifiers and uid; token and start
 * time have defaults, so input may omit them.
 */
package com.torsatro.app.di

import kotlinx.serialization.Serializable

@Serializable
data class LiveHostRecoverySnapshot(
    val streamId: String,
    val channel: String,
    val appId: String,
    val uid: Int,
    val token: String = "",
    val liveStartedAtMs: Long = 0L
)
