// Stand-in for io.agora.rtc2.RtcEngine (Agora RTC SDK: the served full-sdk needs native libraries that
// can't load here). No media flows; it keeps what the app sets (channel, role, mutes, volumes, audio
// mixing, audio profile, voice effect, noise suppression) and raises the callbacks the app waits for.
// Engines of this process that join the same channel see each other's broadcasters (onUserJoined/
// onUserOffline, remote video state). Callbacks run on the main looper.
package io.agora.rtc2

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import io.agora.rtc2.IRtcEngineEventHandler.AudioVolumeInfo
import io.agora.rtc2.video.AgoraVideoFrame
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration

class RtcEngine private constructor(private val handler: IRtcEngineEventHandler) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var channel: String? = null
    private var uid = 0
    private var channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION
    private var clientRole = Constants.CLIENT_ROLE_BROADCASTER
    private var audioEnabled = true
    private var videoEnabled = false
    private var publishVideoTrack = true
    private var localAudioMuted = false
    private var localVideoMuted = false
    private var allRemoteAudioMuted = false
    private var allRemoteVideoMuted = false
    private val mutedRemoteAudio = mutableSetOf<Int>()
    private val mutedRemoteVideo = mutableSetOf<Int>()
    private val remoteCanvases = mutableMapOf<Int, VideoCanvas>()
    private var speakerphone = false
    private var playbackVolume = 100
    private var mixingPlayoutVolume = 100
    private var mixingPublishVolume = 100
    private var mixingPath: String? = null
    private var mixingDuration = 0
    private var mixingOffset = 0
    private var mixingStartedAt = 0L
    private var mixingPaused = false
    private var volumeIntervalMs = 0
    private var pushedFrames = 0L
    private var joinedAt = 0L

    private val isBroadcaster
        get() = channelProfile == Constants.CHANNEL_PROFILE_COMMUNICATION || clientRole == Constants.CLIENT_ROLE_BROADCASTER

    private val sendsVideo get() = isBroadcaster && videoEnabled && publishVideoTrack && !localVideoMuted

    private fun post(action: IRtcEngineEventHandler.() -> Unit) {
        mainHandler.post { handler.action() }
    }

    private fun others(): List<RtcEngine> = channels[channel].orEmpty().filter { it !== this }

    /** Tells [to] that this engine's user appeared, including its video when it sends any. */
    private fun announce(to: RtcEngine) {
        val remoteUid = uid
        to.post { onUserJoined(remoteUid, 0) }
        if (sendsVideo) to.showVideo(remoteUid, true, Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED)
    }

    private fun showVideo(remoteUid: Int, on: Boolean, reason: Int) {
        if (on) {
            post {
                onRemoteVideoStateChanged(remoteUid, Constants.REMOTE_VIDEO_STATE_DECODING, reason, 0)
                // The size is fixed at 720 by 1280 here, whatever the remote engine pushes, where
                // the SDK reports the size of the decoded frame.
                onFirstRemoteVideoFrame(remoteUid, 720, 1280, 0)
            }
        } else {
            post { onRemoteVideoStateChanged(remoteUid, Constants.REMOTE_VIDEO_STATE_STOPPED, reason, 0) }
        }
    }

    /** Re-announces this user to the channel after a role or video change. */
    private fun refresh(wasBroadcaster: Boolean, sentVideo: Boolean): Unit = synchronized(channels) {
        if (channel == null) return
        for (other in others()) {
            when {
                isBroadcaster && !wasBroadcaster -> announce(other)
                !isBroadcaster && wasBroadcaster -> other.post { onUserOffline(uid, Constants.USER_OFFLINE_BECOME_AUDIENCE) }
                sendsVideo != sentVideo -> other.showVideo(
                    uid, sendsVideo,
                    if (sendsVideo) Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED else Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED,
                )
            }
        }
    }

    private fun change(action: () -> Unit): Int {
        val wasBroadcaster = isBroadcaster
        val sentVideo = sendsVideo
        action()
        refresh(wasBroadcaster, sentVideo)
        return 0
    }

    private fun join(channelName: String, requestedUid: Int): Int = synchronized(channels) {
        if (channel != null) return -17
        channel = channelName
        joinedAt = System.currentTimeMillis()
        uid = if (requestedUid != 0) requestedUid else (1..Int.MAX_VALUE).random()
        val joinedUid = uid
        post {
            onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTING, Constants.CONNECTION_CHANGED_CONNECTING)
            onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS)
            onJoinChannelSuccess(channelName, joinedUid, 0)
        }
        for (other in others()) {
            if (other.isBroadcaster) other.announce(this)
            if (isBroadcaster) announce(other)
        }
        channels.getOrPut(channelName) { mutableListOf() }.add(this)
        if (volumeIntervalMs > 0) scheduleVolumeIndication()
        0
    }

    /**
     * The token and optionalInfo are ignored, so no join fails for a missing, wrong or expired
     * token or app id, as it can with the SDK.
     */
    fun joinChannel(token: String?, channelName: String, optionalInfo: String?, uid: Int): Int = join(channelName, uid)

    fun joinChannel(token: String?, channelName: String, uid: Int, options: ChannelMediaOptions): Int {
        applyOptions(options)
        return join(channelName, uid)
    }

    private fun applyOptions(options: ChannelMediaOptions) {
        options.channelProfile?.let { channelProfile = it }
        options.clientRoleType?.let { clientRole = it }
        if (options.publishCameraTrack != null || options.publishCustomVideoTrack != null) {
            publishVideoTrack = options.publishCameraTrack == true || options.publishCustomVideoTrack == true
        }
        options.publishMicrophoneTrack?.let { localAudioMuted = !it }
        options.autoSubscribeAudio?.let { allRemoteAudioMuted = !it }
        options.autoSubscribeVideo?.let { allRemoteVideoMuted = !it }
    }

    fun updateChannelMediaOptions(options: ChannelMediaOptions): Int = change { applyOptions(options) }

    fun leaveChannel(): Int = synchronized(channels) {
        val left = channel ?: return 0
        for (other in others()) {
            if (isBroadcaster) other.post { onUserOffline(uid, Constants.USER_OFFLINE_QUIT) }
        }
        channels[left]?.remove(this)
        if (channels[left].isNullOrEmpty()) channels.remove(left)
        channel = null
        val stats = IRtcEngineEventHandler.RtcStats().apply { totalDuration = ((System.currentTimeMillis() - joinedAt) / 1000).toInt() }
        post {
            onLeaveChannel(stats)
            onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL)
        }
        0
    }

    fun renewToken(token: String): Int = 0

    fun setChannelProfile(profile: Int): Int = change { channelProfile = profile }

    fun setClientRole(role: Int): Int = change { clientRole = role }

    fun enableAudio(): Int {
        audioEnabled = true
        return 0
    }

    fun enableVideo(): Int = change { videoEnabled = true }

    fun disableVideo(): Int = change { videoEnabled = false }

    fun muteLocalAudioStream(muted: Boolean): Int {
        localAudioMuted = muted
        return 0
    }

    fun muteLocalVideoStream(muted: Boolean): Int = change { localVideoMuted = muted }

    fun muteAllRemoteAudioStreams(muted: Boolean): Int {
        allRemoteAudioMuted = muted
        return 0
    }

    fun muteAllRemoteVideoStreams(muted: Boolean): Int {
        allRemoteVideoMuted = muted
        return 0
    }

    fun muteRemoteAudioStream(uid: Int, muted: Boolean): Int {
        if (muted) mutedRemoteAudio.add(uid) else mutedRemoteAudio.remove(uid)
        return 0
    }

    fun muteRemoteVideoStream(uid: Int, muted: Boolean): Int {
        if (muted) mutedRemoteVideo.add(uid) else mutedRemoteVideo.remove(uid)
        return 0
    }

    fun setupRemoteVideo(canvas: VideoCanvas): Int {
        remoteCanvases[canvas.uid] = canvas
        return 0
    }

    fun setRemoteRenderMode(uid: Int, renderMode: Int, mirrorMode: Int): Int {
        remoteCanvases[uid]?.renderMode = renderMode
        return 0
    }

    /**
     * This and the next four calls ignore their arguments and return 0, where the SDK changes the
     * received stream type, dual streams, the encoder and the video source.
     */
    fun setRemoteVideoStreamType(uid: Int, streamType: Int): Int = 0

    fun setRemoteDefaultVideoStreamType(streamType: Int): Int = 0

    fun enableDualStreamMode(enabled: Boolean): Int = 0

    fun setVideoEncoderConfiguration(config: VideoEncoderConfiguration): Int = 0

    fun setExternalVideoSource(enable: Boolean, useTexture: Boolean, sourceType: Constants.ExternalVideoSourceType): Int = 0

    /**
     * The frame's buffer is dropped rather than sent. The result only says whether the engine is
     * in a channel, and the first frame's callback takes stride as the width.
     */
    fun pushExternalVideoFrame(frame: AgoraVideoFrame): Boolean {
        if (pushedFrames++ == 0L) post { onFirstLocalVideoFrame(Constants.VideoSourceType.VIDEO_SOURCE_CUSTOM, frame.stride, frame.height, 0) }
        return channel != null
    }

    /**
     * Does nothing and returns 0, as does setParameters below, which applies none of the
     * parameters it is given, unlike the SDK.
     */
    fun stopPreview(): Int = 0

    fun setParameters(parameters: String): Int = 0

    /** The audio profile, voice effect preset and noise suppression the app set last. */
    var audioProfile = 0
        private set
    var audioEffectPreset = Constants.AUDIO_EFFECT_OFF
        private set
    var noiseSuppression = false
        private set

    fun setAudioProfile(profile: Int): Int = 0.also { audioProfile = profile }

    fun setAudioProfile(profile: Int, scenario: Int): Int = 0.also { audioProfile = profile }

    fun setAudioEffectPreset(preset: Int): Int = 0.also { audioEffectPreset = preset }

    fun setAINSMode(enabled: Boolean, mode: Int): Int = 0.also { noiseSuppression = enabled }

    fun setEnableSpeakerphone(enabled: Boolean): Int {
        speakerphone = enabled
        return 0
    }

    fun setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker: Boolean): Int {
        speakerphone = defaultToSpeaker
        return 0
    }

    fun adjustPlaybackSignalVolume(volume: Int): Int {
        playbackVolume = volume
        return 0
    }

    /** Reports every [intervalMs] while in a channel: the local user (uid 0), then the remote broadcasters. */
    fun enableAudioVolumeIndication(intervalMs: Int, smooth: Int, reportVad: Boolean): Int {
        volumeIntervalMs = intervalMs
        if (intervalMs > 0 && channel != null) scheduleVolumeIndication()
        return 0
    }

    private fun scheduleVolumeIndication() {
        mainHandler.removeCallbacksAndMessages(VOLUME_TOKEN)
        mainHandler.postAtTime({
            if (channel == null || volumeIntervalMs <= 0) return@postAtTime
            // No audio is captured here: each level is what micLevels says its uid's microphone hears
            // (0 unless set), and 0 while that engine's local audio is muted. The local user is uid 0.
            handler.onAudioVolumeIndication(arrayOf(AudioVolumeInfo().apply { volume = heardLevel() }), 0)
            val remote = synchronized(channels) { others().filter { it.isBroadcaster }.map { it.uid to it.heardLevel() } }
            handler.onAudioVolumeIndication(remote.map { (remoteUid, level) ->
                AudioVolumeInfo().apply { uid = remoteUid; volume = level }
            }.toTypedArray(), 0)
            scheduleVolumeIndication()
        }, VOLUME_TOKEN, android.os.SystemClock.uptimeMillis() + volumeIntervalMs)
    }

    private fun heardLevel(): Int = if (localAudioMuted || !audioEnabled) 0 else micLevels[uid] ?: 0

    /**
     * Nothing is played or mixed here. The duration comes from the file's metadata (0 when
     * unreadable) and the position from the wall clock. Loopback and cycle are ignored, so the
     * position stops at the duration instead of looping.
     */
    fun startAudioMixing(filePath: String, loopback: Boolean, cycle: Int, startPos: Int): Int {
        mixingPath = filePath
        mixingDuration = runCatching {
            MediaMetadataRetriever().use {
                it.setDataSource(filePath, emptyMap())
                it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull()
            }
        }.getOrNull() ?: 0
        mixingOffset = startPos
        mixingStartedAt = System.currentTimeMillis()
        mixingPaused = false
        return 0
    }

    fun pauseAudioMixing(): Int {
        mixingOffset = getAudioMixingCurrentPosition()
        mixingPaused = true
        return 0
    }

    fun resumeAudioMixing(): Int {
        mixingStartedAt = System.currentTimeMillis()
        mixingPaused = false
        return 0
    }

    fun stopAudioMixing(): Int {
        mixingPath = null
        mixingOffset = 0
        return 0
    }

    fun setAudioMixingPosition(pos: Int): Int {
        mixingOffset = pos
        mixingStartedAt = System.currentTimeMillis()
        return 0
    }

    fun getAudioMixingDuration(): Int = if (mixingPath == null) 0 else mixingDuration

    /** Time played since start (or since the last seek), held while paused and at the end of a known duration. */
    fun getAudioMixingCurrentPosition(): Int {
        if (mixingPath == null) return 0
        if (mixingPaused) return mixingOffset
        val position = mixingOffset + (System.currentTimeMillis() - mixingStartedAt).toInt()
        return if (mixingDuration > 0) minOf(position, mixingDuration) else position
    }

    fun adjustAudioMixingPlayoutVolume(volume: Int): Int {
        mixingPlayoutVolume = volume
        return 0
    }

    fun adjustAudioMixingPublishVolume(volume: Int): Int {
        mixingPublishVolume = volume
        return 0
    }

    companion object {
        private val VOLUME_TOKEN = Any()
        private val channels = mutableMapOf<String, MutableList<RtcEngine>>()
        /** The engine made last. */
        @JvmStatic
        var current: RtcEngine? = null
            private set

        /** The level (0-255) the microphone of each uid hears; none is captured here, so a test sets it. */
        @JvmStatic
        val micLevels: MutableMap<Int, Int> = java.util.concurrent.ConcurrentHashMap()

        /**
         * The context and app id are ignored, so no app id is rejected as the SDK would reject it.
         * Each call makes a fresh engine and replaces current.
         */
        @JvmStatic
        fun create(context: Context, appId: String, handler: IRtcEngineEventHandler): RtcEngine =
            RtcEngine(handler).also { current = it }

        /** Destroys the engine made last: it leaves its channel and stops reporting. */
        @JvmStatic
        fun destroy() {
            current?.let {
                it.leaveChannel()
                it.mainHandler.removeCallbacksAndMessages(VOLUME_TOKEN)
            }
            current = null
        }

        /**
         * A fixed string, where the SDK returns its version.
         */
        @JvmStatic
        fun getSdkVersion(): String = "stand-in"
    }
}
