package com.torsatro.app.shared.voiceCallEngine

/** Re-enables playback after a successful channel join. */
internal fun VoiceCallEngine.ensurePlaybackAfterJoin() {
    // Always passes false; callers after a join cannot choose the flag.
    ensurePlaybackEnabled(false)
}
