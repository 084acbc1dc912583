/*
 * Shared, always-empty read-only flows that back the controller's default paused-uid and
 * speaking-uid sets.
 */
@file:JvmName("VideoCallStateKt")

package com.torsatro.app.shared

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * asStateFlow hides the mutable source, so no uid is ever added.
 */
val EmptyRemoteVideoPausedUids: StateFlow<Set<Int>> = MutableStateFlow<Set<Int>>(emptySet()).asStateFlow()

internal val EmptySpeakingUids: StateFlow<Set<Int>> = MutableStateFlow<Set<Int>>(emptySet()).asStateFlow()
