package com.torsatro.app.shared.voiceCallEngine

import android.util.Log
import io.agora.rtc2.RtcEngine

/**
 * awaitSoundEffectEnd - Wait for sound effect to complete and then call onComplete
 * This will check the actual audio duration and wait for the full playback
 */
internal suspend fun awaitSoundEffectEnd(rtcEngine: RtcEngine, engine: VoiceCallEngine, onComplete: (() -> Unit)?, url: String) {
    // Try to get the actual duration of the audio file
    var duration = rtcEngine.getAudioMixingDuration()
    var retries = 0
    val maxRetries = 20  // 20 * 200 ms = 4 seconds total wait

    Log.e("AgoraVoice", "Initial duration: ${duration} ms")

    // Wait for engine to load the file and return duration
    while (duration <= 0 && retries < maxRetries) {
        kotlinx.coroutines.delay(200)
        duration = rtcEngine.getAudioMixingDuration()
        retries++
        Log.e("AgoraVoice", "Retry $retries: duration = $duration ms")
    }

    // If still no duration, use a 20 second default
    val waitTime = if (duration > 0 && duration < 60000) {
        // Example: a 3000 ms file waits up to 4000 ms (20 polls). A duration of 0 or less, or
        // 60000 or more, uses the fallback.
        duration.toLong() + 1000 // Add 1 second buffer
    } else {
        Log.e("AgoraVoice", "Duration detection failed, using 20 second fallback")
        20000L  // 20 seconds fallback
    }

    Log.e("AgoraVoice", "Waiting ${waitTime} ms for sound effect to complete")

    // Wait for the sound effect to finish
    var elapsedTime = 0L
    val pollInterval = 200L
    var lastPosition = -1
    var stableCount = 0

    // Three exits: timeout, the same positive position six polls in a row (about 1.2 s), or within
    // 50 ms of the duration.
    while (elapsedTime < waitTime) {
        kotlinx.coroutines.delay(pollInterval)
        elapsedTime += pollInterval

        // Check current playback position
        val currentPosition = rtcEngine.getAudioMixingCurrentPosition()

        // If position hasn't changed for multiple checks, the audio has finished
        if (currentPosition == lastPosition && currentPosition > 0) {
            stableCount++
            if (stableCount > 5) { // Stable for more than 5 polls
                Log.e("AgoraVoice", "Position stable at $currentPosition ms, stopping")
                break
            }
        } else {
            // A zero position also resets, so the silence before playback starts never ends the
            // wait early.
            stableCount = 0
            lastPosition = currentPosition
        }

        // Check if we've reached the end (if duration is known)
        if (duration > 0 && currentPosition >= duration - 50) {
            Log.e("AgoraVoice", "Reached end of audio at $currentPosition ms")
            break
        }
    }

    // Stop the audio mixing after completion
    rtcEngine.stopAudioMixing()
    // Mixing is stopped on every exit, timeout included, before the flag clears and onComplete
    // runs.
    engine._isSoundEffectPlaying.value = false
    onComplete?.invoke()
    Log.e("AgoraVoice", "Sound effect completed: $url, final position: ${rtcEngine.getAudioMixingCurrentPosition()}")
}
