/*
 * Drives an Agora RtcEngine for a live broadcast. initialize creates the engine as broadcaster
 * with an external raw-frame video source and hands it to an AndroidFenriroPublishPipeline, which
 * supplies the local view and the frames. joinCall and switchToChannel always leave first and set
 * pendingJoinAfterLeave; joinChannelInternal then runs from onLeaveChannel or from a 300 ms
 * fallback coroutine, whichever clears the flag first. Engine callbacks hop onto Dispatchers.Main,
 * where they update the remote view maps, the pause and speaking state flows, and emit
 * VideoCallEvents. The local mute flags and the per-user remote audio mute map are the state that
 * ensureLocalVideoPublishing and applyPublishOptions reapply to the engine. dispose is one-way:
 * afterwards initialize and most other entry points return early.
 */
package com.torsatro.app.shared

import android.content.Context
import android.util.Log
import android.view.TextureView
import androidx.lifecycle.LifecycleOwner
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.voiceCallEngine.AgoraSharedEngineCoordinator
import com.torsatro.app.shared.voiceCallEngine.SpeakingHoldTracker
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Agora RTC controller for live streams: joins as broadcaster in LIVE_BROADCASTING and publishes
 * Fenriro-processed frames as a custom video track (camera track is not published).
 */
class AndroidLiveStreamController(
    private val context: Context,
) : VideoCallController {

    /**
     * Set only by initialize and cleared by dispose. Every caller null-checks it, so calls made
     * before a successful initialize or after dispose become logged skips or no-ops.
     */
    private var engine: RtcEngine? = null
    /**
     * Created in initialize, or lazily in rebindUiHostIfNeeded. When it has a local view, the
     * localView getters prefer that view over localTextureView.
     */
    private var fenriroPipeline: AndroidFenriroPublishPipeline? = null
    /**
     * Fallback view returned by the local view getters while the pipeline has no view. dispose
     * sets it to null.
     */
    private var localTextureView: TextureView? = TextureView(context)
    /**
     * One TextureView per remote uid, created on demand. Its key set also serves as the list of
     * known remote users for stream-type tuning. Because mutableMapOf keeps insertion order, the
     * earliest inserted uid is the one primaryRemoteUid and remoteView return.
     */
    private val remoteViews = mutableMapOf<Int, TextureView>()
    /**
     * Last explicit fit choice per uid, so attachRemoteVideo calls with fitContent = null keep
     * using it.
     */
    private val remoteFitMode = mutableMapOf<Int, Boolean>()
    /**
     * Uids whose view has already been passed to setupRemoteVideo. attachRemoteVideo only repeats
     * that setup when the fit changes or the view is detached from its window.
     */
    private val boundRemoteUids = mutableSetOf<Int>()
    /**
     * -1 means no count has been applied yet. Callers coerce it to at least 1 before using it, and
     * optimizeForParticipantCount compares against it to skip repeated counts.
     */
    private var lastOptimizedParticipantCount = -1
    /**
     * Source for every join, for renewals after a remote join, and for the local uid that is
     * filtered out of volume reports while the mic is muted.
     */
    private var lastCredentials: AgoraCallCredentials? = null
    /**
     * Never reset once true. Delayed joins and debounce jobs check it when they wake, so they do
     * nothing after dispose.
     */
    private var disposed = false
    private var initialized = false
    private var joinedChannel = false
    private var localVideoMuted = false
    private var localAudioMuted = false
    private var localFitContent = false
    private var isBackCamera = false
    /**
     * True between the leave that precedes a join and the join itself. Whichever of onLeaveChannel
     * or the 300 ms fallback sees it first clears it and joins, so only one join runs. It also
     * makes joinCall skip while a join is pending.
     */
    private var pendingJoinAfterLeave = false
    /**
     * Remote audio mutes chosen locally, keyed by uid. applyPublishOptions reapplies them; an uid
     * is dropped when that user goes offline, and the whole map is cleared on a channel switch.
     */
    private val mutedRemoteUsers = mutableMapOf<Int, Boolean>()

    /**
     * With no replay, an event emitted while nobody collects is lost. tryEmit drops the event once
     * 8 events are already buffered for slow collectors.
     */
    internal val _events = MutableSharedFlow<VideoCallEvent>(extraBufferCapacity = 8)
    override val events: SharedFlow<VideoCallEvent> = _events

    /**
     * Holds the most recently paused uid, or -1. It is kept next to the full set in
     * _remoteVideoPausedUids and only tracks the latest pause.
     */
    private val _isRemoteVideoPaused = MutableStateFlow(-1)
    override val isRemoteVideoPaused: StateFlow<Int> = _isRemoteVideoPaused.asStateFlow()

    private val _remoteVideoPausedUids = MutableStateFlow<Set<Int>>(emptySet())
    override val remoteVideoPausedUids: StateFlow<Set<Int>> = _remoteVideoPausedUids.asStateFlow()

    private val _speakingUids = MutableStateFlow<Set<Int>>(emptySet())
    override val speakingUids: StateFlow<Set<Int>> = _speakingUids.asStateFlow()

    /**
     * Turns the raw speaking set from each volume report into the published one. It works on
     * string ids, so onAudioVolumeIndication converts uids to strings and back.
     */
    private val speakingHold = SpeakingHoldTracker()

    /**
     * Pending 1.5 s pause confirmations, at most one job per uid.
     */
    private val remotePauseDebounceJobs = mutableMapOf<Int, Job>()

    /**
     * Ignores uids of 0 or less. It cancels any pending debounce for the uid first, so a late
     * timer cannot overwrite this explicit state. Example: pause 5, then pause 7 gives the set
     * {5,7} and the single value 7. Unpausing 5 gives {7} and keeps 7. Unpausing 7 then gives {}
     * and -1.
     */
    internal fun setRemoteVideoPaused(uid: Int, paused: Boolean) {
        if (uid <= 0) return
        cancelDebouncedRemotePause(uid)
        // The set is copied and reassigned because StateFlow only emits when the new value is not
        // equal to the old one; changing the same set in place would not emit.
        val next = _remoteVideoPausedUids.value.toMutableSet()
        if (paused) next.add(uid) else next.remove(uid)
        _remoteVideoPausedUids.value = next
        _isRemoteVideoPaused.value = if (paused) {
            uid
        } else if (_isRemoteVideoPaused.value == uid) {
            -1
        } else {
            _isRemoteVideoPaused.value
        }
    }

    private fun cancelDebouncedRemotePause(uid: Int) {
        remotePauseDebounceJobs.remove(uid)?.cancel()
    }

    /**
     * Used for stop or fail reasons that are not treated as immediate. A DECODING callback or any
     * setRemoteVideoPaused for the uid within 1.5 s cancels the job, and no pause is shown. Each
     * call starts in a fresh Main scope, so the job can only be reached through
     * remotePauseDebounceJobs.
     */
    private fun scheduleDebouncedRemotePause(uid: Int) {
        if (uid <= 0) return
        cancelDebouncedRemotePause(uid)
        remotePauseDebounceJobs[uid] = CoroutineScope(Dispatchers.Main).launch {
            delay(1_500L)
            // dispose does not cancel these jobs, so a timer that fires afterwards stops here.
            if (disposed) return@launch
            log("remote video pause confirmed after debounce uid=$uid")
            val next = _remoteVideoPausedUids.value.toMutableSet()
            next.add(uid)
            _remoteVideoPausedUids.value = next
            _isRemoteVideoPaused.value = uid
        }
    }

    /** Logs to logcat and to [NetworkLogs]. */
    private fun log(message: String) {
        Log.i(TAG, message)
        NetworkLogs(TAG, message)
    }

    /**
     * Same sinks as log, at error level. The NetworkLogs copy is prefixed with "ERROR: ".
     */
    private fun logError(message: String, throwable: Throwable? = null) {
        if (throwable != null) {
            Log.e(TAG, message, throwable)
        } else {
            Log.e(TAG, message)
        }
        NetworkLogs(TAG, "ERROR: $message")
    }

    /**
     * Passed to RtcEngine.create in initialize. Handlers that change controller state launch onto
     * Dispatchers.Main; onAudioVolumeIndication updates its flow directly in the callback.
     */
    private val rtcEventHandler = object : IRtcEngineEventHandler() {

        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            log("JOIN SUCCESS — channel=$channel uid=$uid elapsed=${elapsed}ms")
            // The only place a CONNECTED event is emitted.
            CoroutineScope(Dispatchers.Main).launch {
                _events.tryEmit(VideoCallEvent.ConnectionStateChanged(VideoCallConnectionState.CONNECTED))
            }
        }

        override fun onLeaveChannel(stats: RtcStats?) {
            log(
                "LEFT CHANNEL — duration=${stats?.totalDuration}s " +
                    "txVideo=${stats?.txVideoBytes} txAudio=${stats?.txAudioBytes} pendingJoin=$pendingJoinAfterLeave",
            )
            CoroutineScope(Dispatchers.Main).launch {
                // Finishes the leave-then-join handshake. The flag is cleared before joining, so
                // the 300 ms fallback finds it false and does not join a second time.
                if (!pendingJoinAfterLeave || disposed) return@launch
                pendingJoinAfterLeave = false
                joinChannelInternal()
            }
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            // The names are only used in log text. Only FAILED produces an event; RECONNECTING and
            // DISCONNECTED are logged but not relayed.
            val stateName = when (state) {
                Constants.CONNECTION_STATE_DISCONNECTED -> "DISCONNECTED"
                Constants.CONNECTION_STATE_CONNECTING -> "CONNECTING"
                Constants.CONNECTION_STATE_CONNECTED -> "CONNECTED"
                Constants.CONNECTION_STATE_RECONNECTING -> "RECONNECTING"
                Constants.CONNECTION_STATE_FAILED -> "FAILED"
                else -> "UNKNOWN($state)"
            }
            val reasonName = when (reason) {
                Constants.CONNECTION_CHANGED_CONNECTING -> "CONNECTING"
                Constants.CONNECTION_CHANGED_JOIN_SUCCESS -> "JOIN_SUCCESS"
                Constants.CONNECTION_CHANGED_INTERRUPTED -> "INTERRUPTED"
                Constants.CONNECTION_CHANGED_BANNED_BY_SERVER -> "BANNED_BY_SERVER"
                Constants.CONNECTION_CHANGED_JOIN_FAILED -> "JOIN_FAILED"
                Constants.CONNECTION_CHANGED_LEAVE_CHANNEL -> "LEAVE_CHANNEL"
                Constants.CONNECTION_CHANGED_INVALID_APP_ID -> "INVALID_APP_ID"
                Constants.CONNECTION_CHANGED_INVALID_CHANNEL_NAME -> "INVALID_CHANNEL_NAME"
                Constants.CONNECTION_CHANGED_INVALID_TOKEN -> "INVALID_TOKEN"
                Constants.CONNECTION_CHANGED_TOKEN_EXPIRED -> "TOKEN_EXPIRED"
                Constants.CONNECTION_CHANGED_REJECTED_BY_SERVER -> "REJECTED_BY_SERVER"
                else -> "OTHER($reason)"
            }
            log("connectionState=$stateName reason=$reason ($reasonName)")
            if (state == Constants.CONNECTION_STATE_FAILED) {
                logError("Agora connection FAILED reason=$reason ($reasonName)")
                CoroutineScope(Dispatchers.Main).launch {
                    _events.tryEmit(VideoCallEvent.ConnectionStateChanged(VideoCallConnectionState.FAILED))
                }
            }
        }

        override fun onFirstLocalVideoFrame(
            source: Constants.VideoSourceType,
            width: Int,
            height: Int,
            elapsed: Int,
        ) {
            log("first local video frame source=$source ${width}x$height elapsed=${elapsed}ms")
        }

        override fun onFirstLocalAudioFramePublished(elapsed: Int) {
            log("first local audio published elapsed=${elapsed}ms")
        }

        override fun onError(err: Int) {
            logError("Agora onError code=$err")
            CoroutineScope(Dispatchers.Main).launch {
                when (err) {
                    Constants.ERR_TOKEN_EXPIRED -> {
                        _events.tryEmit(VideoCallEvent.Error("Agora error: $err"))
                    }
                    else -> _events.tryEmit(VideoCallEvent.Error("Agora error: $err"))
                }
            }
        }

        override fun onAudioVolumeIndication(
            speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?,
            totalVolume: Int,
        ) {
            // A user counts as speaking if the volume is above 5 or voice activity is flagged.
            // Example: {uid 0 volume 12, uid 42 volume 3 vad 0, uid 77 volume 2 vad 1} gives raw
            // {0, 77}.
            val speakerList = speakers ?: return
            val raw = mutableSetOf<Int>()
            for (speaker in speakerList) {
                val isSpeaking = speaker.volume > 5 || speaker.vad == 1
                if (isSpeaking) raw.add(speaker.uid)
            }
            // While the mic is muted, the local user is removed under both uid 0 and the
            // credential uid, when that uid is positive. This keeps the local tile from showing as
            // speaking.
            if (localAudioMuted) {
                raw.remove(0)
                lastCredentials?.uid?.takeIf { it > 0 }?.let { raw.remove(it) }
            }
            // Ids that do not parse back to Int are dropped by mapNotNull.
            val smoothed = speakingHold.update(raw.map { it.toString() }.toSet())
                .mapNotNull { id -> id.toIntOrNull() }
                .toSet()
            if (_speakingUids.value != smoothed) {
                _speakingUids.value = smoothed
            }
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            log("remote guest joined uid=$uid")
            // Order matters here. Clearing the pause removes this uid from the paused set, so the
            // size check below counts only other paused users. The view is then bound with its
            // remembered fit, audio is unmuted, and every known view is rebound.
            CoroutineScope(Dispatchers.Main).launch {
                _events.tryEmit(VideoCallEvent.RemoteJoined)
                setRemoteVideoPaused(uid, paused = false)
                attachRemoteVideo(uid, fitContent = null)
                if (_remoteVideoPausedUids.value.size <= 1) {
                    runCatching { engine?.muteRemoteVideoStream(uid, false) }
                }
                runCatching { engine?.muteRemoteAudioStream(uid, false) }
                reattachRemoteVideoIfNeeded()
                // After each remote join, the currently stored token is sent to renewToken again.
                lastCredentials?.let { creds ->
                    runCatching { engine?.renewToken(creds.token) }
                    log("remote join — renewToken after user joined")
                }
            }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            log("remote user offline uid=$uid reason=$reason")
            // The uid is marked paused rather than removed, so it stays in the paused set until it
            // rejoins or switchToChannel clears the set. The canvas is unbound with a null view
            // before the view is dropped. Stream types are recomputed for the remaining uids
            // before RemoteLeft is emitted.
            CoroutineScope(Dispatchers.Main).launch {
                setRemoteVideoPaused(uid, paused = true)
                mutedRemoteUsers.remove(uid)
                remoteFitMode.remove(uid)
                boundRemoteUids.remove(uid)
                runCatching {
                    engine?.setupRemoteVideo(AndroidLiveVideoQuality.remoteVideoCanvas(null, Constants.RENDER_MODE_HIDDEN, uid))
                }
                remoteViews.remove(uid)
                refreshRemoteStreamTypes()
                _events.tryEmit(VideoCallEvent.RemoteLeft)
            }
        }

        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            CoroutineScope(Dispatchers.Main).launch {
                when (state) {
                    Constants.REMOTE_VIDEO_STATE_STOPPED, Constants.REMOTE_VIDEO_STATE_FAILED -> {
                        // STOPPED always pauses at once. FAILED pauses at once only for
                        // remote-offline, remote-muted or local-muted reasons; any other FAILED
                        // reason waits 1.5 s. Example: a FAILED report for another reason,
                        // followed by DECODING after 1 s, never shows a pause. States not listed
                        // here are ignored.
                        val immediate = reason == Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_OFFLINE ||
                            reason == Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED ||
                            reason == Constants.REMOTE_VIDEO_STATE_REASON_LOCAL_MUTED ||
                            state == Constants.REMOTE_VIDEO_STATE_STOPPED
                        if (immediate) {
                            log("remote video paused uid=$uid state=$state reason=$reason")
                            setRemoteVideoPaused(uid, paused = true)
                        } else {
                            scheduleDebouncedRemotePause(uid)
                        }
                    }
                    Constants.REMOTE_VIDEO_STATE_DECODING -> {
                        cancelDebouncedRemotePause(uid)
                        setRemoteVideoPaused(uid, paused = false)
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "AndroidLiveStream"
    }

    override fun initialize(credentials: AgoraCallCredentials) {
        if (disposed) {
            logError("initialize skipped — controller already disposed")
            return
        }
        // initialized is set before any check, so a second call is skipped even when the first hit
        // a blank appId or threw.
        if (initialized) {
            log("initialize skipped — already initialized")
            return
        }
        initialized = true
        lastCredentials = credentials
        log(
            "initialize START appId=${credentials.appId} channel=${credentials.channel} uid=${credentials.uid} " +
                "tokenLen=${credentials.token.length}",
        )
        if (credentials.appId.isBlank()) {
            logError("empty appId — cannot create RtcEngine")
            CoroutineScope(Dispatchers.Main).launch {
                _events.emit(VideoCallEvent.Error("Agora error: empty appId"))
            }
            return
        }
        try {
            val engineInstance = RtcEngine.create(
                context.applicationContext,
                credentials.appId,
                rtcEventHandler,
            )
            engine = engineInstance
            log("RtcEngine created sdkVersion=${RtcEngine.getSdkVersion()}")
            engineInstance.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
            engineInstance.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
            log("profile=LIVE_BROADCASTING role=BROADCASTER")
            engineInstance.enableVideo()
            engineInstance.enableAudio()
            // Volume reports every 400 ms with smoothing factor 3 and local voice activity detection.
            engineInstance.enableAudioVolumeIndication(400, 3, true)
            engineInstance.muteLocalVideoStream(false)
            engineInstance.muteLocalAudioStream(false)
            engineInstance.muteAllRemoteVideoStreams(false)
            engineInstance.muteAllRemoteAudioStreams(false)
            // The encoder starts tuned for one participant and the current camera facing, until
            // optimizeForParticipantCount or switchCamera applies it again.
            AndroidLiveVideoQuality.applyPublisherEncoder(
                engineInstance,
                participantCount = 1,
                frontCamera = !isBackCamera,
            )
            // Frames come from the Fenriro pipeline as raw video frames rather than from the SDK
            // camera. This matches publishCameraTrack = false in the join options.
            engineInstance.setExternalVideoSource(
                true,
                false,
                Constants.ExternalVideoSourceType.VIDEO_FRAME,
            )

            // The pipeline is attached now only when the context is a LifecycleOwner. Otherwise
            // rebindUiHostIfNeeded attaches it later, once given a LifecycleOwner host while the
            // pipeline has no local view.
            val pipeline = AndroidFenriroPublishPipeline(context)
            fenriroPipeline = pipeline
            (context as? LifecycleOwner)?.let { lifecycleOwner ->
                pipeline.attach(engineInstance, lifecycleOwner)
            }
            log("initialize DONE — Fenriro pipeline created attached=${pipeline.getLocalView() != null}")
        } catch (e: Throwable) {
            logError("initialize failed: ${e.message}", e)
            CoroutineScope(Dispatchers.Main).launch {
                _events.emit(VideoCallEvent.Error("Init error: ${e.message ?: "unknown"}"))
            }
        }
    }

    /** Starts the local Fenriro preview — does NOT open a channel. */
    override fun startPreview() {
        if (disposed) {
            logError("startPreview skipped — disposed")
            return
        }
        // Requires a successful initialize. It opens no channel and only unmutes local video and
        // starts the pipeline preview.
        val eng = engine ?: run {
            logError("startPreview skipped — engine is null")
            return
        }
        runCatching { eng.muteLocalVideoStream(false) }
        fenriroPipeline?.startPreview()
        log("startPreview — Fenriro pipeline")
    }

    override fun joinCall() {
        if (disposed) {
            logError("joinChannel skipped — disposed")
            return
        }
        // The guards run in order: disposed, a pending join, already joined, no engine, no
        // credentials.
        if (pendingJoinAfterLeave) {
            log("joinChannel skipped — already leaving shared engine before join")
            return
        }
        if (joinedChannel) {
            log("joinChannel skipped — already joined")
            return
        }
        val eng = engine ?: run {
            logError("joinChannel skipped — engine is null (initialize failed?)")
            return
        }
        if (lastCredentials == null) {
            logError("joinChannel skipped — no credentials")
            return
        }
        // The RtcEngine is shared: leave any previous channel before joining.
        pendingJoinAfterLeave = true
        joinedChannel = false
        log("joinCall — leave shared RtcEngine first, then join")
        // A throwing leave is logged as -1 and does not stop the join that follows.
        val leaveRc = runCatching { eng.leaveChannel() }.getOrDefault(-1)
        log("leaveChannel before join rc=$leaveRc")
        // Fallback in case onLeaveChannel is not delivered.
        CoroutineScope(Dispatchers.Main).launch {
            // If onLeaveChannel already handled the join, the flag is false by now and this does
            // nothing.
            delay(300L)
            if (pendingJoinAfterLeave && !disposed) {
                log("joinCall — onLeaveChannel missed after leave, joining now")
                pendingJoinAfterLeave = false
                joinChannelInternal()
            }
        }
    }

    /** Joins the channel from [lastCredentials] as broadcaster. */
    private fun joinChannelInternal() {
        // Options are built from the current mute flags, so mutes set before joining take effect
        // at join time. joinedChannel means the request was accepted; actual success is reported
        // later by onJoinChannelSuccess.
        if (disposed) return
        val eng = engine ?: run {
            logError("joinChannelInternal skipped — engine null")
            return
        }
        val creds = lastCredentials ?: run {
            logError("joinChannelInternal skipped — no credentials")
            return
        }
        log("joinChannel CALLING… channel=${creds.channel} uid=${creds.uid}")
        val options = ChannelMediaOptions().apply {
            channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
            clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
            publishCameraTrack = false
            publishCustomVideoTrack = !localVideoMuted
            publishMicrophoneTrack = !localAudioMuted
            autoSubscribeAudio = true
            autoSubscribeVideo = true
        }
        val rc = eng.joinChannel(creds.token, creds.channel, creds.uid, options)
        joinedChannel = rc == 0
        if (rc == 0) {
            log("joinChannel request accepted rc=0 — waiting for onJoinChannelSuccess…")
        } else {
            joinedChannel = false
            logError("joinChannel FAILED immediately rc=$rc")
            CoroutineScope(Dispatchers.Main).launch {
                _events.emit(VideoCallEvent.Error("Agora joinChannel failed: $rc"))
            }
        }
    }

    override fun leaveCall() {
        if (disposed) return
        log("leaveCall — leaving channel")
        // Clearing the pending flag stops a late onLeaveChannel or fallback from rejoining.
        // Engine, pipeline and remote views are kept for a later joinCall.
        pendingJoinAfterLeave = false
        joinedChannel = false
        runCatching { fenriroPipeline?.stopPreview() }
        runCatching { engine?.leaveChannel() }
    }

    override fun renewToken(token: String) {
        // A blank token is ignored. The stored credentials are updated even when engine is null,
        // so the next join uses the new token; rc is -1 without an engine.
        if (disposed || token.isBlank()) return
        lastCredentials = lastCredentials?.copy(token = token)
        val rc = engine?.renewToken(token) ?: -1
        log("renewToken rc=$rc tokenLen=${token.length}")
    }

    override fun switchToChannel(credentials: AgoraCallCredentials) {
        if (disposed) return
        // Credentials are stored and remote state cleared before the engine check, so the reset
        // happens even without an engine. Canvases for the previous uids are unbound using a
        // snapshot of the keys taken before clearing.
        lastCredentials = credentials
        val previousUids = remoteViews.keys.toSet()
        remoteViews.clear()
        remoteFitMode.clear()
        boundRemoteUids.clear()
        _remoteVideoPausedUids.value = emptySet()
        _isRemoteVideoPaused.value = -1
        mutedRemoteUsers.clear()
        remotePauseDebounceJobs.values.forEach { it.cancel() }
        remotePauseDebounceJobs.clear()
        previousUids.forEach { uid ->
            if (uid > 0) {
                runCatching {
                    engine?.setupRemoteVideo(
                        AndroidLiveVideoQuality.remoteVideoCanvas(null, Constants.RENDER_MODE_HIDDEN, uid),
                    )
                }
            }
        }
        val eng = engine ?: run {
            logError("switchToChannel skipped — engine null")
            return
        }
        // Three cases. If joined, it uses the same leave-then-join handshake as joinCall. If a
        // join is already pending, that join picks up the new credentials because
        // joinChannelInternal reads lastCredentials. Otherwise it joins directly without leaving.
        if (joinedChannel) {
            log("switchToChannel — leave then join channel=${credentials.channel}")
            pendingJoinAfterLeave = true
            joinedChannel = false
            runCatching { eng.leaveChannel() }
            CoroutineScope(Dispatchers.Main).launch {
                delay(300L)
                if (pendingJoinAfterLeave && !disposed) {
                    log("switchToChannel — onLeaveChannel missed, joining now")
                    pendingJoinAfterLeave = false
                    joinChannelInternal()
                }
            }
        } else if (pendingJoinAfterLeave) {
            log("switchToChannel — join already pending after leave")
        } else {
            joinChannelInternal()
        }
    }

    override fun switchCamera(isBack: Boolean) {
        // The facing is stored before the engine check, so later encoder updates in
        // ensureLocalVideoPublishing and optimizeForParticipantCount use it.
        this.isBackCamera = isBack
        fenriroPipeline?.switchCamera(isBack)
        engine?.let { eng ->
            AndroidLiveVideoQuality.applyPublisherEncoder(
                eng,
                participantCount = lastOptimizedParticipantCount.coerceAtLeast(1),
                frontCamera = !isBackCamera,
            )
        }
    }

    override fun muteMicrophone(mute: Boolean) {
        // The flag is kept even without an engine. The options update inside applyPublishOptions
        // only happens while joined.
        localAudioMuted = mute
        engine?.muteLocalAudioStream(mute)
        applyPublishOptions("muteMicrophone mute=$mute")
    }

    override fun muteLocalVideo(mute: Boolean) {
        // The flag is stored before the engine check, so a later ensureLocalVideoPublishing or
        // join still honours it.
        localVideoMuted = mute
        val eng = engine ?: return
        log("muteLocalVideo mute=$mute")
        runCatching {
            eng.muteLocalVideoStream(mute)
            if (mute) {
                fenriroPipeline?.stopPreview()
            } else {
                // Unmuting restarts the preview first and then unmutes the stream again after it.
                fenriroPipeline?.startPreview()
                eng.muteLocalVideoStream(false)
            }
            applyPublishOptions("muteLocalVideo mute=$mute")
        }
    }

    override fun enableSpeakerphone(enable: Boolean) {
        engine?.setEnableSpeakerphone(enable)
    }

    /**
     * Only the engine streams are muted; the local mute flags are left unchanged. A later
     * ensureLocalVideoPublishing or applyPublishOptions therefore restores the state the flags
     * describe.
     */
    override fun stopAllStreams() {
        engine?.muteLocalVideoStream(true)
        engine?.muteLocalAudioStream(true)
    }

    /** Leaves the live channel and releases local resources; the shared RtcEngine is not destroyed. */
    override fun dispose() {
        if (disposed) return
        log("dispose — leave live channel (keep shared RtcEngine for voice rooms)")
        // disposed is set first, so coroutines and callbacks that run later bail out. The pipeline
        // is disposed before the channel is left and video disabled.
        disposed = true
        pendingJoinAfterLeave = false
        joinedChannel = false
        speakingHold.clear()
        _speakingUids.value = emptySet()
        runCatching { fenriroPipeline?.dispose() }
        fenriroPipeline = null
        runCatching { engine?.leaveChannel() }
        runCatching { engine?.disableVideo() }
        engine = null
        localTextureView = null
        remoteViews.clear()
        boundRemoteUids.clear()
        remoteFitMode.clear()
        lastOptimizedParticipantCount = -1
        initialized = false
        // Called last, after this controller has dropped its engine reference.
        AgoraSharedEngineCoordinator.markNeedsVoiceReclaim()
    }

    /**
     * Prefers the pipeline view. After dispose both sources are null, so these getters return
     * null.
     */
    override val localView: Any?
        get() = fenriroPipeline?.getLocalView() ?: localTextureView

    override val smallLocalView: Any? get() = fenriroPipeline?.getLocalView() ?: localTextureView

    override val fullScreenLocalView: Any? get() = fenriroPipeline?.getLocalView() ?: localTextureView

    /**
     * The view of the earliest inserted uid. It can be a view created by getRemoteViewForUid that
     * is not bound yet.
     */
    override val remoteView: Any? get() = remoteViews.values.firstOrNull()

    /**
     * Creates the view without binding it to the engine; binding happens in attachRemoteVideo.
     * Uids of 0 or less get null.
     */
    override fun getRemoteViewForUid(uid: Int): Any? {
        if (uid <= 0) return null
        return remoteViews.getOrPut(uid) {
            TextureView(context).apply { isOpaque = false }
        }
    }

    /**
     * Returns 0 when there is no positive uid.
     */
    override fun primaryRemoteUid(): Int = remoteViews.entries.firstOrNull { it.key > 0 }?.key ?: 0

    override fun knownRemoteUids(): IntArray = remoteViews.keys.filter { it > 0 }.toIntArray()

    override fun bindRemoteVideo(uid: Int, fitContent: Boolean) {
        attachRemoteVideo(uid, fitContent)
    }

    /**
     * Re-runs the whole local publishing setup.
     */
    override fun bindLocalVideo(fitContent: Boolean) {
        localFitContent = fitContent
        ensureLocalVideoPublishing("bindLocalVideo fit=$fitContent")
    }

    override fun reattachRemoteVideoIfNeeded() {
        // Iterates a snapshot of the keys and keeps each uid's remembered fit.
        remoteViews.keys.toList().forEach { uid ->
            attachRemoteVideo(uid, fitContent = null)
        }
    }

    private fun remoteRenderMode(uid: Int, fitContent: Boolean?): Int {
        // An explicit value wins, then the remembered one, then false. Example: a first call with
        // null stores false and gives HIDDEN; a later call with true stores true and gives FIT.
        val fit = fitContent ?: remoteFitMode[uid] ?: false
        remoteFitMode[uid] = fit
        return if (fit) {
            Constants.RENDER_MODE_FIT
        } else {
            Constants.RENDER_MODE_HIDDEN
        }
    }

    internal fun attachRemoteVideo(uid: Int, fitContent: Boolean? = null) {
        // A full canvas setup runs when the uid was never bound, when an explicit fit differs from
        // the remembered one, or when the view is not attached to a window. Otherwise an explicit
        // fit only updates the render mode. Stream types are refreshed in every case that gets
        // past the guard.
        if (disposed || uid <= 0) return
        val view = remoteViews.getOrPut(uid) { TextureView(context).apply { isOpaque = false } }
        // Compared before remoteRenderMode overwrites the remembered value.
        val fitChanged = fitContent != null && remoteFitMode[uid] != fitContent
        val needSetup = !boundRemoteUids.contains(uid) || fitChanged || !view.isAttachedToWindow
        if (needSetup) {
            val mode = remoteRenderMode(uid, fitContent)
            engine?.setupRemoteVideo(AndroidLiveVideoQuality.remoteVideoCanvas(view, mode, uid))
            engine?.let { eng -> AndroidLiveVideoQuality.applyRemoteRenderMode(eng, uid, mode) }
            boundRemoteUids.add(uid)
            log("setupRemoteVideo uid=$uid fit=${remoteFitMode[uid]} viewAttached=${view.isAttachedToWindow}")
        } else if (fitContent != null) {
            val mode = remoteRenderMode(uid, fitContent)
            engine?.let { eng -> AndroidLiveVideoQuality.applyRemoteRenderMode(eng, uid, mode) }
        }
        refreshRemoteStreamTypes()
    }

    /**
     * The count is at least the remote views plus one for the local user. Example: with the last
     * count at -1 and 3 remote views it passes 4; with the last count at 6 it passes 6.
     */
    private fun refreshRemoteStreamTypes() {
        AndroidLiveVideoQuality.preferSmoothRemoteStreams(
            uids = remoteViews.keys,
            rtc = engine,
            participantCount = lastOptimizedParticipantCount.coerceAtLeast(remoteViews.size + 1),
        )
    }

    override fun optimizeForParticipantCount(count: Int) {
        // Ignores counts of 0 or less and repeats. The count is stored before the engine check, so
        // later encoder updates use it.
        if (disposed || count <= 0 || count == lastOptimizedParticipantCount) return
        lastOptimizedParticipantCount = count
        val eng = engine ?: return
        runCatching {
            AndroidLiveVideoQuality.applyPublisherEncoder(
                eng,
                participantCount = count,
                frontCamera = !isBackCamera,
            )
            refreshRemoteStreamTypes()
            log("optimizeForParticipantCount count=$count")
        }
    }

    override fun setLocalVideoMode(isOverlay: Boolean) {
        fenriroPipeline?.setLocalVideoMode(isOverlay)
    }

    override fun prepareForOverlayMinimize() {
        log("prepareForOverlayMinimize")
        fenriroPipeline?.prepareForOverlayMinimize()
    }

    override fun restoreFromOverlayMinimize() {
        fenriroPipeline?.restoreFromOverlayMinimize()
        ensureLocalVideoPublishing("restoreFromOverlayMinimize")
    }

    override fun rebindUiHostIfNeeded(hostContext: Any?) {
        // Accepts either an Android Context or a PlatformContext, and only continues when that
        // host is a LifecycleOwner. A missing pipeline is created; a disposed one is left alone.
        // The pipeline is attached when it has no local view, otherwise it is rebound. Publishing
        // is re-asserted in every case.
        val lifecycleOwner = when (hostContext) {
            is Context -> hostContext as? LifecycleOwner
            is PlatformContext -> hostContext.androidContext as? LifecycleOwner
            else -> null
        }
        val eng = engine
        if (lifecycleOwner != null && eng != null && fenriroPipeline?.isDisposed != true) {
            val pipeline = fenriroPipeline ?: AndroidFenriroPublishPipeline(context).also { fenriroPipeline = it }
            if (pipeline.getLocalView() == null) {
                pipeline.attach(eng, lifecycleOwner)
            } else {
                pipeline.rebindUiHostIfNeeded(hostContext)
            }
        }
        ensureLocalVideoPublishing("rebindUiHostIfNeeded")
    }

    override fun restoreLocalPreviewIfNeeded() {
        fenriroPipeline?.restoreLocalPreviewIfNeeded()
        ensureLocalVideoPublishing("restoreLocalPreviewIfNeeded")
    }

    override fun forceLocalPreviewRefresh() {
        fenriroPipeline?.forceLocalPreviewRelayout()
        ensureLocalVideoPublishing("forceLocalPreviewRefresh")
    }

    override fun applyFilter(asset: String, defaultIntensity: Int) {
        // Only the asset is forwarded to the pipeline.
        fenriroPipeline?.applyFilter(asset)
    }

    /**
     * Reapplies all local media state in a fixed order: video on, external frame source, encoder,
     * video mute and preview from the flag, audio mute, then channel options. The options step
     * only runs while joined. Failures are logged, not thrown.
     */
    internal fun ensureLocalVideoPublishing(reason: String) {
        if (disposed) return
        val eng = engine ?: return
        val pipeline = fenriroPipeline
        log(
            "ensureLocalVideoPublishing reason=$reason " +
                "joined=$joinedChannel videoMuted=$localVideoMuted audioMuted=$localAudioMuted pipeline=${pipeline != null}",
        )
        runCatching {
            eng.enableVideo()
            eng.setExternalVideoSource(true, false, Constants.ExternalVideoSourceType.VIDEO_FRAME)
            AndroidLiveVideoQuality.applyPublisherEncoder(
                eng,
                participantCount = lastOptimizedParticipantCount.coerceAtLeast(1),
                frontCamera = !isBackCamera,
            )
            if (localVideoMuted) {
                eng.muteLocalVideoStream(true)
                pipeline?.stopPreview()
            } else {
                eng.muteLocalVideoStream(false)
                pipeline?.startPreview()
            }
            eng.muteLocalAudioStream(localAudioMuted)
            applyPublishOptions(reason)
        }.onFailure { error ->
            logError("ensureLocalVideoPublishing failed ($reason): ${error.message}", error)
        }
    }

    private fun applyPublishOptions(reason: String) {
        // Does nothing until joinChannelInternal has had a join accepted. It sends the same
        // options as the join, built from the current flags, then re-asserts the local mutes and
        // each stored remote audio mute.
        if (disposed || !joinedChannel) return
        val eng = engine ?: return
        runCatching {
            val options = ChannelMediaOptions().apply {
                channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
                clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
                publishCameraTrack = false
                publishCustomVideoTrack = !localVideoMuted
                publishMicrophoneTrack = !localAudioMuted
                autoSubscribeAudio = true
                autoSubscribeVideo = true
            }
            eng.updateChannelMediaOptions(options)
            eng.muteLocalAudioStream(localAudioMuted)
            eng.muteLocalVideoStream(localVideoMuted)
            mutedRemoteUsers.forEach { (uid, muted) -> eng.muteRemoteAudioStream(uid, muted) }
            log("applyPublishOptions reason=$reason customVideo=${!localVideoMuted} mic=${!localAudioMuted}")
        }
    }

    // Mutes or unmutes one remote user's audio locally; the choice is reapplied in applyPublishOptions.
    override fun muteRemoteAudioStream(uid: Int, mute: Boolean) {
        if (uid <= 0) return
        val eng = engine ?: run {
            logError("muteRemoteAudioStream skipped — engine null")
            return
        }
        // The choice is recorded only when an engine exists. Uids of 0 or less are ignored.
        mutedRemoteUsers[uid] = mute
        runCatching {
            eng.muteRemoteAudioStream(uid, mute)
            log("muteRemoteAudioStream uid=$uid mute=$mute")
        }.onFailure { error ->
            logError("muteRemoteAudioStream failed: ${error.message}", error)
        }
    }

    /**
     * Unknown uids report false.
     */
    override fun isRemoteAudioMuted(uid: Int): Boolean = mutedRemoteUsers[uid] == true

}
