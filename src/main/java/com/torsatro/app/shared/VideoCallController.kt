package com.torsatro.app.shared

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Most members have no-op or pass-through defaults, so an implementation only has to supply the
 * abstract views, flows and call-control methods.
 */
interface VideoCallController {

    /** Remote user ids whose video stream is paused. */
    val remoteVideoPausedUids: StateFlow<Set<Int>>
        get() = EmptyRemoteVideoPausedUids

    /** Remote user ids whose audio Agora reports as speaking. */
    val speakingUids: StateFlow<Set<Int>>
        get() = EmptySpeakingUids

    fun switchToChannel(credentials: AgoraCallCredentials) {}
    /**
     * Emits a remote uid, and every implementation must supply it.
     */
    val isRemoteVideoPaused: SharedFlow<Int>

    /** Refresh the RTC token in-place. */
    fun renewToken(token: String) {}
    
    /** Mute or unmute local video. */
    fun muteLocalVideo(mute: Boolean) {}

    /**
     * Views are typed Any? so this shared interface needs no platform view type, and callers must
     * cast to the type the implementation returns.
     */
    val localView: Any?
    val remoteView: Any?
    val smallLocalView: Any?
    val fullScreenLocalView: Any?

    fun getRemoteViewForUid(uid: Int): Any? = remoteView

    /** Primary remote uid; 0 when there is none. */
    fun primaryRemoteUid(): Int = 0

    /** All known remote uids. */
    fun knownRemoteUids(): IntArray = intArrayOf()

    /** Bind a remote uid's video; by default reattaches the remote video. */
    fun bindRemoteVideo(uid: Int, fitContent: Boolean = false) {
        // The default ignores both uid and fitContent and only reattaches the remote video.
        reattachRemoteVideoIfNeeded()
    }

    /** Bind the local video; by default restores the local preview. */
    fun bindLocalVideo(fitContent: Boolean = false) {
        // The default ignores fitContent.
        restoreLocalPreviewIfNeeded()
    }

    /** Broadcaster: publish camera + mic. */
    fun startPublishingAsBroadcaster() {}

    /** Audience: stop publishing local media. */
    fun stopPublishingAsBroadcaster() {}

    /** True when Agora is configured to publish our camera in the room. */
    val isPublishingLocalVideo: Boolean get() = false

    /** Mute or unmute all remote media. */
    fun setRemoteMediaMuted(muted: Boolean) {}
    fun reattachRemoteVideoIfNeeded() {}
    fun setLocalVideoMode(isOverlay: Boolean) {}

    /** Called before the call window is minimized to an overlay. */
    fun prepareForOverlayMinimize() {}

    /** Called after the call window is restored from an overlay. */
    fun restoreFromOverlayMinimize() {}

    /** Re-paint the local camera preview if needed. */
    fun restoreLocalPreviewIfNeeded() {}
    /** Force a refresh of the local preview; by default [restoreLocalPreviewIfNeeded]. */
    fun forceLocalPreviewRefresh() {
        // By default this does the same as restoreLocalPreviewIfNeeded, so only implementations
        // that override it can force a repaint.
        restoreLocalPreviewIfNeeded()
    }

    /**
     * Re-attach UI to the given host context.
     */
    fun rebindUiHostIfNeeded(hostContext: Any?) {}
    fun optimizeForParticipantCount(count: Int) {}
    
    fun startPreview()

    /** Stop all local and remote streams. */
    fun stopAllStreams()

    /**
     * initialize takes credentials, while switchToChannel has a no-op default.
     */
    fun initialize(credentials: AgoraCallCredentials)

    /** Join the RTC channel. */
    fun joinCall()
    fun leaveCall()
    
    fun enableSpeakerphone(enable: Boolean)
    fun muteMicrophone(mute: Boolean)
    /** Per-remote playback mute. */
    fun muteRemoteAudioStream(uid: Int, mute: Boolean)
    fun isRemoteAudioMuted(uid: Int): Boolean
    fun switchCamera(isBack: Boolean)

    /** Apply a filter asset; no-op by default. */
    fun applyFilter(asset: String, defaultIntensity: Int = 0) {}
    
    /**
     * Events are delivered as a SharedFlow, so collectors only receive what is emitted after they
     * subscribe.
     */
    val events: SharedFlow<VideoCallEvent>

    /** Release the controller's resources. */
    fun dispose()
}
