package com.torsatro.app.shared.voiceCallEngine

import kotlin.jvm.internal.Ref

/**
 * Publishes a volume indication to the engine state. Non-zero Agora uids without a seat mapping
 * are registered under their numeric string (e.g. "123456") so speaking ids can still be matched.
 */
internal fun applyAudioVolumeIndication(
    engine: VoiceCallEngine,
    currentActiveSpeakers: Set<Int>,
    loudestSpeaker: Ref.ObjectRef<Int?>,
    volumesMap: Map<Int, Int>
) {
    engine._activeSpeakers.value = currentActiveSpeakers
    engine._currentSpeaker.value = loudestSpeaker.element
    engine._userVolumes.value = volumesMap

    currentActiveSpeakers.forEach { uid ->
        if (uid != 0 && !engine.seatAgoraToAppUserId.containsKey(uid)) {
            // Example: unmapped uid 123456 becomes "123456" so speaking ids can still match it.
            engine.seatAgoraToAppUserId += (uid to uid.toString())
        }
    }

    // Local speaking: check uid 0 and the joined uid; a volume above 3 counts as audible.
    // While muted, any pending local speaking state is cleared.
    val speakingId = engine.speakingAppUserId
    if (speakingId != null && !engine._isMuted.value) {
        // A volume of 4 or more counts as audible; 3 does not.
        val localAudible = currentActiveSpeakers.contains(0) ||
            (engine.currentUid > 0 && currentActiveSpeakers.contains(engine.currentUid)) ||
            (volumesMap[0] ?: 0) > 3 ||
            (if (engine.currentUid > 0) (volumesMap[engine.currentUid] ?: 0) > 3 else false)
        engine.applyLocalSpeakingFromVolume(localAudible)
    } else if (engine.desiredLocalSpeaking && engine._isMuted.value) {
        engine.localSpeakingFalseJob?.cancel()
        engine.localSpeakingFalseJob = null
        engine.desiredLocalSpeaking = false
        engine.flushLocalSpeakingToRtm()
    }

    // Runs on every indication, whatever the local branch did.
    engine.syncSpeakingUserIds()
}
