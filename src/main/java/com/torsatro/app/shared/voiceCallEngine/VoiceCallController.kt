package com.torsatro.app.shared.voiceCallEngine

import kotlinx.coroutines.flow.StateFlow

/**
 * Voice call interface.
 */
interface VoiceCallController {
    // ── State flows ──────────────────────────────────────────────────────────
    val callState: StateFlow<CallState>
    val isMuted: StateFlow<Boolean>
    val userMicMuted: StateFlow<Boolean>
    val isSpeakerOn: StateFlow<Boolean>
    /**
     * Keyed by the same numeric uid that muteRemoteUser and unMuteRemoteUser take.
     */
    val mutedUsers: StateFlow<Map<Int, Boolean>>
    val activeSpeakers: StateFlow<Set<Int>>
    /**
     * App-level ids, unlike the numeric uids in activeSpeakers; built from
     * updateSeatAgoraMappings.
     */
    val speakingUserIds: StateFlow<Set<String>>
    val currentSpeaker: StateFlow<Int?>
    val activeUsers: StateFlow<List<String>>
    /**
     * Keyed by numeric uid, the same keys as activeSpeakers and currentSpeaker.
     */
    val userVolumes: StateFlow<Map<Int, Int>>
    val currentMusicVolumeFlow: StateFlow<Int>
    val isMusicPlaying: StateFlow<Boolean>
    val isSoundEffectPlaying: StateFlow<Boolean>

    fun getCurrentChannelId(): String
    fun getCurrentMusicVolume(): Int
    fun getMusicDuration(): Int
    fun getMusicCurrentPosition(): Int
    fun isInChannel(): Boolean

    // ── Channel lifecycle ────────────────────────────────────────────────────
    fun joinChannel(
        channelId: String,
        sharedAgoraRtmToken: String,
        token: String?,
        uid: Int,
    )
    fun leaveChannel()
    fun setAppInBackground(isInBackground: Boolean)
    /**
     * Sets the denoising mode.
     * @param quality denoising quality name
     */
    fun setDenoisingEnabled(quality: String)

    /**
     * Sets the app-level user id used to report local speaking.
     */
    fun setSpeakingIdentity(appUserId: String?)

    /**
     * Seat moderation mute (mic-off icon).
     */
    fun setForcedMuted(forced: Boolean)

    // ── Audio control ────────────────────────────────────────────────────────
    fun setLocalAudioMuted(muted: Boolean)
    /** Makes sure remote audio is played back. */
    fun ensureRemoteAudioPlayback()
    /**
     * Control whether local voice activity marks the local user as speaking.
     */
    fun setLocalSpeaking(isSpeaking: Boolean)
    fun toggleMute()
    fun setUserMicMuted(muted: Boolean)
    fun setSpeakerOn(on: Boolean)
    fun toggleSpeaker()

    // ── Per-user mute ────────────────────────────────────────────────────────
    fun muteRemoteUser(uid: Int)
    fun unMuteRemoteUser(uid: Int)
    /**
     * The listener is nullable, so null can be passed here.
     */
    fun setOnRemoteMuteListener(listener: ((Int, Boolean) -> Unit)?)

    // ── Remote participants ──────────────────────────────────────────────────
    fun setOnRemoteUserListener(listener: ((Int, Boolean) -> Unit)?)
    /**
     * Maps Agora numeric uid -> app-level user id.
     */
    fun updateSeatAgoraMappings(agoraUidToAppUserId: Map<Int, String>)

    // ── Voice effects ────────────────────────────────────────────────────────
    fun getCurrentVoiceEffect(): VoiceEffect
    fun isVoiceEffectEnabled(): Boolean
    fun setVoiceEffect(effect: VoiceEffect)

    // ── Background music ─────────────────────────────────────────────────────
    fun startBackgroundMusic(url: String, volume: Int = 70)
    fun setBackgroundMusic(url: String, volume: Int = 70)
    fun stopBackgroundMusic()
    fun setBackgroundMusicVolume(volume: Int)
    fun pauseBackgroundMusic()
    fun resumeBackgroundMusic()
    fun seekMusicTo(position: Int)

    // ── Sound effects ────────────────────────────────────────────────────────
    fun playSoundEffect(url: String, volume: Int = 70, onComplete: (() -> Unit)? = null)
    fun stopSoundEffect()

    // ── Audio quality ────────────────────────────────────────────────────────
    fun setAudioQuality(quality: AudioQuality)
}
