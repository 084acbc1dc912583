package com.torsatro.app.mainScreen.miniRoomScreen

import androidx.compose.ui.unit.IntOffset
import com.torsatro.app.shared.voiceCallEngine.CallState
import com.torsatro.app.shared.voiceCallEngine.VoiceCallController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Source de vérité unique pour l'état vocal / musique du salon en cours.
 * Le [VoiceCallController] reste la couche moteur Agora et peut être lié à la session.
 */
object VoiceRoomSessionManager {

    /**
     * Volume passed to startBackgroundMusic for the room's background track.
     */
    const val ROOM_BGM_VOLUME = 70

    private val _musicUrl = MutableStateFlow<String?>(null)
    private val _shouldPlayMusic = MutableStateFlow(false)
    private val _miniPlayerState = MutableStateFlow(MiniPlayerState())
    private val _state = MutableStateFlow(VoiceRoomState())

    /** Préférences conservées entre les écrans (mini player ↔ room screen) */
    private var pendingUserMicMuted: Boolean = false
    /**
     * Defaults match clearAudioPreferences: mic unmuted, speaker on.
     */
    private var pendingSpeakerOn: Boolean = true

    fun getPendingUserMicMuted(): Boolean = pendingUserMicMuted
    fun setPendingUserMicMuted(muted: Boolean) { pendingUserMicMuted = muted }
    fun getPendingSpeakerOn(): Boolean = pendingSpeakerOn
    fun setPendingSpeakerOn(on: Boolean) { pendingSpeakerOn = on }

    val musicUrl: StateFlow<String?> = _musicUrl.asStateFlow()

    val shouldPlayMusic: StateFlow<Boolean> = _shouldPlayMusic.asStateFlow()

    val miniPlayerState: StateFlow<MiniPlayerState> = _miniPlayerState.asStateFlow()

    val state: StateFlow<VoiceRoomState> = _state.asStateFlow()

    private var controller: VoiceCallController? = null
    /**
     * An empty home channel means none is remembered, making restoreHomeChannel a no-op.
     */
    private var homeAgoraChannel: String = ""
    private var homeRtmToken: String = ""
    private var homeRtcToken: String? = null
    private var homeUid: Int = 0

    private var engineMusicUrl: String? = null
    /**
     * True only after this manager started music on the engine; pauseMusic and stopEngineMusic
     * leave the engine alone otherwise.
     */
    private var sessionOwnsMixer: Boolean = false

    fun attachController(controller: VoiceCallController) {
        this.controller = controller
    }

    fun getController(): VoiceCallController? = controller

    /** Première connexion au salon — persiste le canal maison pour pouvoir y revenir. */
    fun startSession(
        roomId: String,
        roomName: String,
        roomImage: String,
        ownerId: String,
        agoraChannel: String,
        rtcToken: String?,
        rtmToken: String,
        uid: Int
    ) {
        // Ignored once connected, but a call while still joining re-issues the join with the new
        // details.
        if (_state.value.isConnected) return
        _state.value = _state.value.copy(
            isJoining = true,
            roomId = roomId,
            roomImage = roomImage,
            roomName = roomName,
            ownerId = ownerId,
            agoraChannelId = agoraChannel,
            rtcToken = rtcToken,
            rtmToken = rtmToken,
            uid = uid
        )
        rememberHomeChannel(agoraChannel, rtcToken, rtmToken, uid)
        controller?.joinChannel(agoraChannel, rtmToken, rtcToken.orEmpty(), uid)
    }

    /**
     * Bascule vers un autre canal Agora (par ex. celui d'un PK battle) sans changer les infos du salon.
     */
    fun switchChannel(
        agoraChannel: String,
        rtcToken: String?,
        rtmToken: String,
        uid: Int
    ) {
        if (agoraChannel.isBlank()) return
        val previous = _state.value
        val hasJoin = previous.isConnected || previous.isJoining
        // Switching only applies while a session is joining or connected; otherwise the call is
        // ignored.
        if (!hasJoin) return
        // A no-op only when already connected to the same channel and uid; while still joining,
        // the join is issued again.
        if (previous.agoraChannelId == agoraChannel &&
            previous.uid == uid &&
            previous.isConnected
        ) {
            return
        }

        // Any non-battle channel switched to becomes the new home channel.
        rememberHomeChannel(agoraChannel, rtcToken, rtmToken, uid)

        _state.value = previous.copy(
            isJoining = true,
            agoraChannelId = agoraChannel,
            rtcToken = rtcToken,
            rtmToken = rtmToken,
            uid = uid
        )
        controller?.joinChannel(agoraChannel, rtmToken, rtcToken.orEmpty(), uid)
    }

    /** Revient au canal vocal du salon maison. */
    fun restoreHomeChannel() {
        if (homeAgoraChannel.isBlank()) return
        switchChannel(
            agoraChannel = homeAgoraChannel,
            rtcToken = homeRtcToken,
            rtmToken = homeRtmToken,
            uid = homeUid
        )
    }

    fun onConnected() {
        _state.value = _state.value.copy(
            isConnected = true,
            isJoining = false
        )
        syncEngineMusic()
    }

    fun showRoomScreen() {
        _state.value = _state.value.copy(
            isMiniPlayerVisible = false,
            isRoomScreenVisible = true
        )
        if (isConnected) {
            restoreLocalAudioPreferences()
        }
    }

    fun hideRoomScreen() {
        if (!_state.value.isConnected) return
        // Capture the live mic and speaker state before leaving the room screen so showRoomScreen
        // can reapply it.
        snapshotLocalAudioPreferences()
        _state.value = _state.value.copy(
            isRoomScreenVisible = false,
            isMiniPlayerVisible = true
        )
    }

    fun hideMiniPlayer() {
        _state.value = _state.value.copy(isMiniPlayerVisible = false)
        _miniPlayerState.value = _miniPlayerState.value.copy(visible = false)
    }

    fun showMiniPlayer() {
        if (!_state.value.isConnected) return
        snapshotLocalAudioPreferences()
        _state.value = _state.value.copy(isMiniPlayerVisible = true)
        _miniPlayerState.value = _miniPlayerState.value.copy(visible = true)
    }

    private fun snapshotLocalAudioPreferences() {
        val ctrl = controller ?: return
        rememberUserMicMuted(ctrl.userMicMuted.value)
        rememberSpeakerOn(ctrl.isSpeakerOn.value)
    }

    fun updateMiniPlayerOffset(offset: IntOffset) {
        _miniPlayerState.value = _miniPlayerState.value.copy(offset = offset)
    }

    fun rememberUserMicMuted(muted: Boolean) {
        pendingUserMicMuted = muted
        _state.update { it.copy(isMicEnabled = !muted) }
    }

    fun setMicEnabled(enabled: Boolean) {
        rememberUserMicMuted(!enabled)
        controller?.setLocalAudioMuted(!enabled)
    }

    fun toggleMic() {
        // Records the intended state first; controller.toggleMute flips the engine independently,
        // so both must start in step.
        val nextEnabled = !_state.value.isMicEnabled
        rememberUserMicMuted(!nextEnabled)
        controller?.toggleMute()
    }

    fun rememberSpeakerOn(on: Boolean) {
        pendingSpeakerOn = on
        _state.update { it.copy(isSpeakerEnabled = on) }
    }

    fun toggleSpeaker() {
        val nextOn = !_state.value.isSpeakerEnabled
        rememberSpeakerOn(nextOn)
        controller?.toggleSpeaker()
    }

    /** Appelé au retour sur le RoomScreen — réapplique micro / haut-parleur. */
    fun restoreLocalAudioPreferences() {
        val ctrl = controller ?: return
        // Either the session flag or the engine state reporting CONNECTED is enough to reapply
        // preferences.
        if (!isConnected && ctrl.callState.value != CallState.CONNECTED) return
        ctrl.setUserMicMuted(pendingUserMicMuted)
        ctrl.setSpeakerOn(pendingSpeakerOn)
    }

    fun clearAudioPreferences() {
        pendingUserMicMuted = false
        pendingSpeakerOn = true
        _state.update {
            it.copy(
                isMicEnabled = true,
                isSpeakerEnabled = true
            )
        }
    }

    /** Leave explicite — quitte Agora, musique et session salon. */
    fun finishSession() {
        // Music is stopped before leaving the channel, then state, home channel, music and audio
        // preferences are reset.
        stopEngineMusic()
        controller?.leaveChannel()
        _state.value = VoiceRoomState()
        clearHomeChannel()
        clearMusic()
        clearAudioPreferences()
    }

    val isConnected: Boolean get() = _state.value.isConnected

    fun roomId(): String? = _state.value.roomId

    fun roomImage(): String? = _state.value.roomImage

    fun roomName(): String? = _state.value.roomName

    val isMiniPlayerVisible: Boolean get() = _state.value.isMiniPlayerVisible

    /** État courant du moteur Agora, ou null sans contrôleur lié. */
    fun callState(): CallState? = controller?.callState?.value

    fun onRoomScreenOpened() {
        _state.value = _state.value.copy(
            isRoomScreenVisible = true,
            showMiniPlayer = false
        )
        if (isConnected) restoreLocalAudioPreferences()
    }

    fun onRoomScreenClosed() {
        if (!_state.value.isConnected) return
        snapshotLocalAudioPreferences()
        _state.value = _state.value.copy(
            isRoomScreenVisible = false,
            showMiniPlayer = true
        )
    }

    fun onEnteringRoom(newRoomId: String) {
        hideMiniPlayer()
        _state.update { it.copy(isRoomScreenVisible = true) }
        // Music is kept only when re-entering the room already connected; any other room clears
        // it.
        val sameRoom = isConnected && roomId() == newRoomId
        if (!sameRoom) clearMusic()
    }

    fun clearSessionState() {
        // Drops the controller without leaving the channel and also resets the mini player
        // position, unlike finishSession.
        controller = null
        _state.value = VoiceRoomState()
        _miniPlayerState.value = MiniPlayerState()
        clearHomeChannel()
        clearMusic()
        clearAudioPreferences()
    }

    private fun rememberHomeChannel(channelId: String, rtcToken: String?, rtmToken: String, uid: Int) {
        // Channels prefixed "pk_battle_" are never stored as home, so restoreHomeChannel always
        // returns to the room's own channel rather than a battle channel.
        if (channelId.isBlank() || channelId.startsWith("pk_battle_")) return
        homeAgoraChannel = channelId
        homeRtcToken = rtcToken
        homeRtmToken = rtmToken
        homeUid = uid
    }

    private fun clearHomeChannel() {
        homeAgoraChannel = ""
        homeRtcToken = null
        homeRtmToken = ""
        homeUid = 0
    }

    // ── Musique de fond ───────────────────────────────────────────────

    fun updateMusic(url: String?, shouldPlay: Boolean = true) {
        // A blank or whitespace URL counts as no music and stops the engine.
        val normalized = url?.trim()?.takeIf { it.isNotEmpty() }
        _musicUrl.value = normalized
        // Playback can never be requested without a URL.
        _shouldPlayMusic.value = shouldPlay && normalized != null

        if (normalized == null) {
            forceStopEngineMusic()
        } else {
            syncEngineMusic()
        }
    }

    fun pauseMusic() {
        _shouldPlayMusic.value = false
        if (sessionOwnsMixer) {
            controller?.pauseBackgroundMusic()
        }
    }

    fun resumeMusic() {
        if (_musicUrl.value.isNullOrBlank()) return
        _shouldPlayMusic.value = true
        syncEngineMusic()
    }

    fun clearMusic() {
        _musicUrl.value = null
        _shouldPlayMusic.value = false
        forceStopEngineMusic()
    }

    private fun syncEngineMusic() {
        val ctrl = controller ?: return
        val url = _musicUrl.value?.trim()?.takeIf { it.isNotEmpty() }
        // Music plays only while connected; onConnected re-runs this so a track set earlier starts
        // once the join completes.
        val wantPlay = _shouldPlayMusic.value && url != null && _state.value.isConnected

        if (!wantPlay) {
            forceStopEngineMusic()
            return
        }

        // Restart the engine only if this session never started it or the URL changed; otherwise
        // resume the paused track.
        if (!sessionOwnsMixer || engineMusicUrl != url) {
            ctrl.startBackgroundMusic(url, ROOM_BGM_VOLUME)
            engineMusicUrl = url
            sessionOwnsMixer = true
        } else {
            ctrl.resumeBackgroundMusic()
        }
    }

    private fun stopEngineMusic() {
        if (sessionOwnsMixer) {
            controller?.stopBackgroundMusic()
        }
        sessionOwnsMixer = false
        engineMusicUrl = null
    }

    /**
     * Unlike stopEngineMusic, always tells the engine to stop, even if this session never started
     * the track.
     */
    private fun forceStopEngineMusic() {
        controller?.stopBackgroundMusic()
        sessionOwnsMixer = false
        engineMusicUrl = null
    }
}
