package com.torsatro.app.shared

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The paused-uids flow read when there is no video controller: one shared, always-empty set. */
val emptyRemoteVideoPausedUids: StateFlow<Set<Int>> = MutableStateFlow(emptySet())
