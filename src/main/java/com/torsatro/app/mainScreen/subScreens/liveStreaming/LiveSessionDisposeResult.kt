package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.DisposableEffectResult

/**
 * Clears the live-active flag only once the session is no longer active.
 */
internal class LiveSessionDisposeResult(
    private val liveSession: OngoingLiveStreamSession,
    private val vm: StartLiveStreamingVm,
) : DisposableEffectResult {
    override fun dispose() {
        // A session that is still active keeps the flag set after this effect is disposed.
        if (!liveSession.isActive) {
            vm.sharedPreferenceManager.isLiveActive = false
        }
    }
}
