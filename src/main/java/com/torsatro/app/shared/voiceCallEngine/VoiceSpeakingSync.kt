package com.torsatro.app.shared.voiceCallEngine

import kotlin.time.Clock

const val SPEAKING_HOLD_MS = 2_000L

/** Minimum interval between republishing a continued speaking state. */
const val SPEAKING_REPUBLISH_MS = 400L

const val SPEAKING_FALSE_DEBOUNCE_MS = 700L

/**
 * Collects the ids of everyone currently speaking: RTM-reported ids, active speakers,
 * users with volume above 3 (both as raw uid and mapped app user id), and the local user.
 */
fun deriveSpeakingUserIds(
    activeSpeakers: Set<Int>,
    userVolumes: Map<Int, Int>,
    agoraUidToAppUserId: Map<Int, String>,
    localSpeakingUserId: String?,
    localSpeakingActive: Boolean,
    rtmSpeakingUserIds: Set<String> = emptySet()
): Set<String> {
    val speaking = mutableSetOf<String>()
    speaking.addAll(rtmSpeakingUserIds)
    fun addUid(uid: Int) {
        // Uid 0 is never added, neither raw nor mapped. The local user comes only from
        // localSpeakingUserId.
        if (uid == 0) return
        speaking.add(uid.toString())
        agoraUidToAppUserId[uid]?.let { speaking.add(it) }
    }
    activeSpeakers.forEach(::addUid)
    // The volume must exceed 3, so a volume of exactly 3 is not speaking.
    userVolumes.forEach { (uid, volume) ->
        if (volume > 3) addUid(uid)
    }
    if (localSpeakingActive && !localSpeakingUserId.isNullOrBlank()) {
        speaking.add(localSpeakingUserId)
    }
    return speaking
}

fun mergeAgoraUidMaps(vararg maps: Map<Int, String>): Map<Int, String> =
    maps.fold(emptyMap()) { acc, m -> acc + m }

/**
 * Whether [appUserId] currently has audio qualifying as "speaking" per Agora,
 * either through a mapped uid or its own numeric uid.
 */
fun isAppUserSpeakingInVolume(
    appUserId: String,
    activeSpeakers: Set<Int>,
    userVolumes: Map<Int, Int>,
    agoraUidToAppUserId: Map<Int, String>
): Boolean {
    if (appUserId.isBlank()) return false
    agoraUidToAppUserId.forEach { (uid, mapped) ->
        if (mapped == appUserId) {
            // Every uid mapped to the user is checked, and one hit is enough.
            if (uid in activeSpeakers || (userVolumes[uid] ?: 0) > 3) return true
        }
    }
    // A numeric app id such as "42" is also checked as uid 42.
    val numericUid = appUserId.toIntOrNull() ?: return false
    return numericUid in activeSpeakers || (userVolumes[numericUid] ?: 0) > 3
}

fun mergeHeldSpeakingUserIds(
    rawActiveIds: Set<String>,
    rtmSpeakingUserIds: Set<String>,
    holdTracker: SpeakingHoldTracker
): Set<String> =
    holdTracker.update(rawActiveIds) + rtmSpeakingUserIds

/**
 * Publish when forced or when the state changed; while continuously speaking,
 * republish only once [SPEAKING_REPUBLISH_MS] has passed since the last publish.
 */
fun shouldPublishSpeakingState(
    force: Boolean,
    desiredSpeaking: Boolean,
    lastPublishedSpeaking: Boolean?,
    lastPublishAtMs: Long,
    nowMs: Long = Clock.System.now().toEpochMilliseconds()
): Boolean {
    if (force) return true
    // A null last state never equals desiredSpeaking, so the first call always publishes.
    if (lastPublishedSpeaking != desiredSpeaking) return true
    if (!desiredSpeaking) return false
    // With the last publish at 1000, a call at 1399 is false and one at 1400 is true.
    return nowMs - lastPublishAtMs >= SPEAKING_REPUBLISH_MS
}
