/*
 * Runs an Agora live-broadcast session for a viewer: it joins as audience, renders each remote uid
 * into its own TextureView, and can switch to broadcaster, publishing frames from
 * AndroidFenriroPublishPipeline as an external video source. Calls from the UI change local flags
 * and the engine directly, while rtcEventHandler callbacks update the same flags and move view and
 * map work onto Main coroutines, which emit VideoCallEvent values and update the paused and
 * speaking StateFlows. initialize (or ensureEngine) must create the engine before joinCall has any
 * effect. A channel switch leaves first, and onLeaveChannel then joins with the newest
 * credentials. dispose is terminal, because every entry point checks disposed.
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

private const val TAG = "AndroidLiveViewer"

/**
 * An audience-first live viewer. It joins as an audience member and can switch to broadcaster,
 * publishing Fenriro-processed video through an external video source.
 */
class AndroidLiveViewerController(
    private val context: Context,
) : VideoCallController {

    /**
     * Writes to Logcat at info level and also hands the same text to NetworkLogs under the same
     * tag.
     */
    private fun log(message: String) {
        Log.i(TAG, message)
        NetworkLogs(TAG, message)
    }

    /**
     * Logs at error level, with the stack trace when one is given, and sends an "ERROR:"-prefixed
     * copy to NetworkLogs.
     */
    private fun logError(message: String, t: Throwable? = null) {
        if (t != null) Log.e(TAG, message, t) else Log.e(TAG, message)
        NetworkLogs(TAG, "ERROR: $message")
    }

    /**
     * Null until ensureEngine succeeds, and null again after dispose; every engine call goes
     * through a null check or `?.`.
     */
    private var engine: RtcEngine? = null
    /**
     * Callers emit from coroutines because emit suspends. With no replay, an event emitted while
     * nobody collects is not kept, and the 8 extra slots let emit return without waiting while
     * slow collectors catch up.
     */
    internal val _events = MutableSharedFlow<VideoCallEvent>(extraBufferCapacity = 8)
    override val events: SharedFlow<VideoCallEvent> = _events

    /**
     * Holds the uid most recently marked as paused, or -1 when none is; it is kept in step with
     * the set below by setRemoteVideoPaused and the debounce job.
     */
    private val _isRemoteVideoPaused = MutableStateFlow(-1)
    override val isRemoteVideoPaused: StateFlow<Int> = _isRemoteVideoPaused.asStateFlow()

    /**
     * The set is replaced with a new copy on each change rather than mutated in place, so the
     * StateFlow sees a different value and emits it.
     */
    private val _remoteVideoPausedUids = MutableStateFlow<Set<Int>>(emptySet())
    override val remoteVideoPausedUids: StateFlow<Set<Int>> get() = _remoteVideoPausedUids.asStateFlow()

    /**
     * Applies a pause decision at once and drops any debounce still pending for that uid, so the
     * latest immediate decision wins. Example: with 7 and 9 paused and the single value at 9,
     * unpausing 7 leaves the set {9} and the value at 9, while unpausing 9 drops the value to -1.
     */
    private fun setRemoteVideoPaused(uid: Int, paused: Boolean) {
        // Uids of zero or below are never tracked, which matches how viewForUid keeps them out of
        // remoteViews.
        if (uid <= 0) return
        cancelDebouncedRemotePause(uid)
        val next = _remoteVideoPausedUids.value.toMutableSet()
        if (paused) next.add(uid) else next.remove(uid)
        _remoteVideoPausedUids.value = next
        _isRemoteVideoPaused.value = when {
            paused -> uid
            _isRemoteVideoPaused.value == uid -> -1
            else -> _isRemoteVideoPaused.value
        }
    }

    /**
     * Holds one pending pause job per uid; a new schedule or any immediate decision cancels the
     * old one first.
     */
    private val remotePauseDebounceJobs = mutableMapOf<Int, Job>()

    /**
     * Delays a pause for 1500 ms so that a brief drop in remote video does not flash the paused
     * state. If a recovery event calls cancelDebouncedRemotePause within that window, the pause is
     * never applied.
     */
    private fun scheduleDebouncedRemotePause(uid: Int) {
        if (uid <= 0) return
        cancelDebouncedRemotePause(uid)
        remotePauseDebounceJobs[uid] = CoroutineScope(Dispatchers.Main).launch {
            delay(1500L)
            // The job can outlive the controller, because dispose does not cancel it, so it stops
            // here once disposed is set.
            if (disposed) return@launch
            log("remote video pause confirmed after debounce uid=$uid")
            val next = _remoteVideoPausedUids.value.toMutableSet()
            next.add(uid)
            _remoteVideoPausedUids.value = next
            _isRemoteVideoPaused.value = uid
        }
    }

    private fun cancelDebouncedRemotePause(uid: Int) {
        remotePauseDebounceJobs.remove(uid)?.cancel()
    }

    /**
     * Fallback view, returned for uids of zero or below and by remoteView when no primary uid is
     * known yet.
     */
    private var remoteTextureView: TextureView? = newRemoteTextureView()
    /**
     * Per-uid views, created lazily by viewForUid; their keys drive the refresh of stream types
     * and the reattach loop.
     */
    private val remoteViews = mutableMapOf<Int, TextureView>()
    /** uid -> fitContent (true = FIT, false = HIDDEN fill). Missing = fill mode. */
    private val remoteFitMode = mutableMapOf<Int, Boolean>()
    /**
     * Uids whose current view has already been given to setupRemoteVideo. Removing a uid from this
     * set forces attachRemoteVideo to set it up again.
     */
    private val boundRemoteUids = mutableSetOf<Int>()
    /**
     * Stays -1 until optimizeForParticipantCount is called; encoder calls raise it to at least 2
     * through coerceAtLeast.
     */
    private var lastOptimizedParticipantCount = -1
    private var localTextureView: TextureView? = null
    private var fenriroPipeline: AndroidFenriroPublishPipeline? = null
    private var disposed = false
    private var initialized = false
    private var joinedChannel = false
    /**
     * Kept so that joins after a channel switch, and rejoins with a token from renewToken, use the
     * latest values.
     */
    private var lastCredentials: AgoraCallCredentials? = null
    /**
     * The primary remote uid: the first uid seen by attach or by an event, replaced only when that
     * user goes offline or the channel changes.
     */
    private var lastRemoteUid: Int? = null
    /**
     * Reapplied on every join and reattach, so a mute set during a channel switch outlives the
     * switch.
     */
    private var remoteAudioMuted = false
    /**
     * True between the leaveChannel issued by switchToChannel and its onLeaveChannel callback.
     * While it is true, remote joins, first frames and video-state changes from the old channel
     * are ignored.
     */
    private var pendingJoinAfterLeave = false
    private var publishingLocal = false
    private var isBackCamera = false
    /**
     * The local mute flags are remembered while not publishing and applied when publishing starts.
     * stopPublishingAsBroadcaster and dispose reset both to false.
     */
    private var localAudioMuted = false
    private var localVideoMuted = false
    private var localFitContent = false
    private val _speakingUids = MutableStateFlow<Set<Int>>(emptySet())
    override val speakingUids: StateFlow<Set<Int>> get() = _speakingUids.asStateFlow()
    /**
     * Smooths speaking detection over time; it works on string ids, so the volume handler converts
     * uids to and from strings around it.
     */
    private val speakingHold = SpeakingHoldTracker()

    /**
     * Runs only once per instance, because initialized is set before the appId check; after a
     * blank appId, later initialize calls return early, and only switchToChannel can still create
     * the engine.
     */
    override fun initialize(credentials: AgoraCallCredentials) {
        if (disposed || initialized) return
        initialized = true
        lastCredentials = credentials
        log("initialize viewer appId=${credentials.appId} channel=${credentials.channel} uid=${credentials.uid} tokenLen=${credentials.token.length}")
        if (credentials.appId.isBlank()) {
            logError("empty appId")
            return
        }
        try {
            ensureEngine(credentials.appId)
            log("initialize DONE role=AUDIENCE sdk=${RtcEngine.getSdkVersion()}")
        } catch (t: Throwable) {
            logError("initialize failed: ${t.message}", t)
            // Errors reach collectors through a Main coroutine because emit is a suspend call.
            CoroutineScope(Dispatchers.Main).launch {
                _events.emit(VideoCallEvent.Error("Init error: ${t.message ?: "unknown"}"))
            }
        }
    }

    override fun startPreview() {
        if (publishingLocal) fenriroPipeline?.startPreview()
    }

    /**
     * Needs both the engine and lastCredentials from initialize; otherwise joinChannelInternal
     * logs and returns.
     */
    override fun joinCall() {
        if (disposed) return
        if (joinedChannel) return
        joinChannelInternal()
    }

    /**
     * Resets all remote state for the old channel, then joins the new one. If a channel is already
     * joined, it leaves first and onLeaveChannel performs the join; if a leave is already pending,
     * only the credentials are replaced. Example: switching A→B and then B→C before the leave from
     * A completes ends in a single join to C.
     */
    override fun switchToChannel(credentials: AgoraCallCredentials) {
        if (disposed) return
        if (publishingLocal) {
            stopPublishingAsBroadcaster()
        }
        lastCredentials = credentials
        val previousRemoteUids = remoteViews.keys.toSet() + setOfNotNull(lastRemoteUid)
        lastRemoteUid = null
        remoteViews.clear()
        remoteFitMode.clear()
        boundRemoteUids.clear()
        _remoteVideoPausedUids.value = emptySet()
        _isRemoteVideoPaused.value = -1
        mutedRemoteUsers.clear()
        remotePauseDebounceJobs.values.forEach { it.cancel() }
        remotePauseDebounceJobs.clear()
        // Passes a null view for every old uid, which detaches its canvas before the map entries
        // are dropped.
        previousRemoteUids.forEach { uid ->
            if (uid > 0) {
                runCatching { engine?.setupRemoteVideo(AndroidLiveVideoQuality.remoteVideoCanvas(null, RENDER_MODE_FILL, uid)) }
            }
        }
        if (remoteTextureView == null) remoteTextureView = newRemoteTextureView()

        if (engine == null) ensureEngine(credentials.appId)
        val rtc = engine ?: return

        if (joinedChannel) {
            log("switchToChannel — leave then join channel=${credentials.channel}")
            // Silences remote audio across the leave and rejoin. joinChannelInternal reapplies
            // this flag, so audio stays muted after the switch until setRemoteMediaMuted(false).
            remoteAudioMuted = true
            rtc.muteAllRemoteAudioStreams(true)
            pendingJoinAfterLeave = true
            // Cleared before the leave, so that a second switch arriving before onLeaveChannel
            // takes the pending branch instead of leaving again.
            joinedChannel = false
            rtc.leaveChannel()
        } else if (pendingJoinAfterLeave) {
            log("switchToChannel — join already pending after leave")
        } else {
            joinChannelInternal()
        }
    }

    /**
     * Creates the engine at most once, configured for live broadcasting in the audience role with
     * audio and video enabled. The volume indication turned on here feeds onAudioVolumeIndication.
     * Failures are caught here and reported as an Error event, so callers never see an exception.
     */
    private fun ensureEngine(appId: String) {
        if (engine != null || disposed) return
        if (appId.isBlank()) {
            logError("empty appId")
            return
        }
        try {
            // The application context is used so that the engine does not hold onto the host
            // component's context.
            val rtc = RtcEngine.create(context.applicationContext, appId, rtcEventHandler)
            engine = rtc
            rtc.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
            rtc.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
            rtc.enableVideo()
            rtc.enableAudio()
            rtc.enableAudioVolumeIndication(400, 3, true)
            rtc.muteAllRemoteVideoStreams(false)
            rtc.muteAllRemoteAudioStreams(false)
            initialized = true
            if (remoteTextureView == null) remoteTextureView = newRemoteTextureView()
            log("ensureEngine DONE role=AUDIENCE sdk=${RtcEngine.getSdkVersion()}")
        } catch (t: Throwable) {
            logError("ensureEngine failed: ${t.message}", t)
            CoroutineScope(Dispatchers.Main).launch {
                _events.emit(VideoCallEvent.Error("Init error: ${t.message ?: "unknown"}"))
            }
        }
    }

    /**
     * Joins as audience with auto-subscribe, publishing nothing. rc == 0 only means the request
     * was accepted: joinedChannel is set from it at once and set again by onJoinChannelSuccess. A
     * non-zero rc is emitted as an Error event that carries the code.
     */
    private fun joinChannelInternal() {
        val rtc = engine ?: run {
            logError("joinChannel skipped — engine null")
            return
        }
        val creds = lastCredentials ?: run {
            logError("joinChannel skipped — no credentials")
            return
        }
        val options = ChannelMediaOptions().apply {
            channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
            clientRoleType = Constants.CLIENT_ROLE_AUDIENCE
            publishCameraTrack = false
            publishMicrophoneTrack = false
            autoSubscribeAudio = true
            autoSubscribeVideo = true
        }
        log("joinChannel as AUDIENCE channel=${creds.channel} uid=${creds.uid}")
        // The same remote mute settings are applied both before the join request and again after
        // it is accepted.
        rtc.muteAllRemoteVideoStreams(false)
        rtc.muteAllRemoteAudioStreams(remoteAudioMuted)
        val rc = rtc.joinChannel(creds.token, creds.channel, creds.uid, options)
        joinedChannel = rc == 0
        if (rc == 0) {
            rtc.muteAllRemoteVideoStreams(false)
            rtc.muteAllRemoteAudioStreams(remoteAudioMuted)
            log("joinChannel request accepted rc=0 remoteAudioMuted=$remoteAudioMuted — waiting for host video…")
        }
        else {
            logError("joinChannel FAILED rc=$rc")
            CoroutineScope(Dispatchers.Main).launch { _events.emit(VideoCallEvent.Error("joinChannel failed: $rc")) }
        }
    }

    /**
     * Does not set pendingJoinAfterLeave, so onLeaveChannel only clears joinedChannel and does not
     * rejoin.
     */
    override fun leaveCall() {
        if (disposed) return
        if (publishingLocal) stopPublishingAsBroadcaster()
        joinedChannel = false
        runCatching { engine?.leaveChannel() }
    }

    override fun renewToken(token: String) {
        if (disposed || token.isBlank()) return
        // Stores the new token so that a later join after a switch or leave uses it; the logged rc
        // is -1 when there is no engine.
        lastCredentials = lastCredentials?.copy(token = token)
        val rc = engine?.renewToken(token) ?: -1
        log("renewToken rc=$rc tokenLen=${token.length}")
    }

    /**
     * Has no effect unless publishing. It re-runs the encoder setup with the negated back-camera
     * flag and at least 2 participants. Example: before any optimize call, -1 is raised to 2.
     */
    override fun switchCamera(isBack: Boolean) {
        if (!publishingLocal) return
        isBackCamera = isBack
        fenriroPipeline?.switchCamera(isBack)
        engine?.let {
            AndroidLiveVideoQuality.applyPublisherEncoder(
                it,
                lastOptimizedParticipantCount.coerceAtLeast(2),
                !isBackCamera,
            )
        }
    }

    /**
     * The flag is always stored, but the engine and publish options are touched only while
     * broadcasting.
     */
    override fun muteMicrophone(mute: Boolean) {
        localAudioMuted = mute
        if (publishingLocal) {
            engine?.muteLocalAudioStream(mute)
            applyPublishOptions("muteMicrophone mute=$mute")
        }
    }

    /**
     * Unmuting starts the pipeline preview before unmuting the stream again, so frames are
     * available when publishing resumes; applyPublishOptions then switches the custom track on or
     * off to match.
     */
    override fun muteLocalVideo(mute: Boolean) {
        if (!publishingLocal) {
            localVideoMuted = mute
            return
        }
        localVideoMuted = mute
        val rtc = engine ?: return
        log("muteLocalVideo mute=$mute")
        runCatching {
            rtc.muteLocalVideoStream(mute)
            if (mute) {
                fenriroPipeline?.stopPreview()
            } else {
                fenriroPipeline?.startPreview()
                rtc.muteLocalVideoStream(false)
            }
            applyPublishOptions("muteLocalVideo mute=$mute")
        }
    }

    override fun enableSpeakerphone(enable: Boolean) {
        engine?.setEnableSpeakerphone(enable)
    }

    /**
     * Leaves remoteAudioMuted as it is; the next reattach or bindRemoteVideo unmutes video and
     * restores audio from that flag.
     */
    override fun stopAllStreams() {
        engine?.muteAllRemoteAudioStreams(true)
        engine?.muteAllRemoteVideoStreams(true)
    }

    /**
     * Despite the name, only remote audio is muted here; unmuting also re-binds remote video
     * views, because a host view may have changed meanwhile.
     */
    override fun setRemoteMediaMuted(muted: Boolean) {
        remoteAudioMuted = muted
        engine?.muteAllRemoteAudioStreams(muted)
        log("setRemoteMediaMuted muted=$muted")
        if (!muted) {
            reattachRemoteVideoIfNeeded()
        }
    }

    /**
     * Repairs the local preview and its publish state when broadcasting, and remote bindings in
     * every case; the two methods below follow the same pattern.
     */
    override fun restoreLocalPreviewIfNeeded() {
        if (publishingLocal) {
            fenriroPipeline?.restoreLocalPreviewIfNeeded()
            ensureLocalVideoPublishing()
        }
        reattachRemoteVideoIfNeeded()
    }

    override fun forceLocalPreviewRefresh() {
        if (publishingLocal) {
            fenriroPipeline?.forceLocalPreviewRelayout()
            ensureLocalVideoPublishing()
        }
        reattachRemoteVideoIfNeeded()
    }

    override fun prepareForOverlayMinimize() {
        log("prepareForOverlayMinimize publishingLocal=$publishingLocal")
        if (!publishingLocal) return
        fenriroPipeline?.prepareForOverlayMinimize()
    }

    override fun restoreFromOverlayMinimize() {
        if (publishingLocal) {
            fenriroPipeline?.restoreFromOverlayMinimize()
            ensureLocalVideoPublishing()
        }
        reattachRemoteVideoIfNeeded()
        log("restoreFromOverlayMinimize publishingLocal=$publishingLocal")
    }

    /**
     * Resolves a LifecycleOwner from either an Android Context or the androidContext of a
     * PlatformContext. It creates the pipeline if there is none, attaches it when it has no local
     * view, and otherwise lets it rebind. Publishing state is reasserted even when no lifecycle
     * owner is found.
     */
    override fun rebindUiHostIfNeeded(hostContext: Any?) {
        if (!publishingLocal) return
        val lifecycleOwner = when (hostContext) {
            is Context -> hostContext
            is PlatformContext -> hostContext.androidContext
            else -> null
        } as? LifecycleOwner
        val rtc = engine
        if (lifecycleOwner != null && rtc != null && fenriroPipeline?.isDisposed != true) {
            val pipeline = fenriroPipeline ?: AndroidFenriroPublishPipeline(context).also { fenriroPipeline = it }
            if (pipeline.getLocalView() == null) pipeline.attach(rtc, lifecycleOwner)
            else pipeline.rebindUiHostIfNeeded(hostContext)
        }
        ensureLocalVideoPublishing()
    }

    /**
     * Rebinds every known per-uid view, or only the primary uid when the map is empty. A null
     * fitContent keeps each uid's stored render mode.
     */
    override fun reattachRemoteVideoIfNeeded() {
        val uids = when {
            remoteViews.keys.any { it >= 0 } -> remoteViews.keys.filter { it >= 0 }
            else -> listOfNotNull(lastRemoteUid)
        }
        uids.forEach { attachRemoteVideo(it) }
        engine?.muteAllRemoteVideoStreams(false)
        engine?.muteAllRemoteAudioStreams(remoteAudioMuted)
    }

    override fun bindRemoteVideo(uid: Int, fitContent: Boolean) {
        if (uid <= 0) return
        attachRemoteVideo(uid, fitContent)
        engine?.muteAllRemoteVideoStreams(false)
    }

    override fun bindLocalVideo(fitContent: Boolean) {
        localFitContent = fitContent
        ensureLocalVideoPublishing()
    }

    /**
     * Creates the view on demand, so the UI can place it before the user's video arrives;
     * attachRemoteVideo later binds the same instance.
     */
    override fun getRemoteViewForUid(uid: Int): Any? {
        if (uid <= 0) return null
        return viewForUid(uid)
    }

    /**
     * Repeated calls with the same count do nothing. The count is stored even when there is no
     * engine yet, so later encoder and stream-type calls use it.
     */
    override fun optimizeForParticipantCount(count: Int) {
        if (disposed || count <= 0) return
        if (count == lastOptimizedParticipantCount) return
        lastOptimizedParticipantCount = count
        val rtc = engine ?: return
        runCatching {
            if (publishingLocal) {
                AndroidLiveVideoQuality.applyPublisherEncoder(
                    rtc,
                    count,
                    !isBackCamera,
                )
            }
            refreshRemoteStreamTypes()
            log("optimizeForParticipantCount count=$count publishing=$publishingLocal")
        }
    }

    /**
     * Reasserts the external frame source, encoder, mute state and publish options. It is meant to
     * be called again after any host view or overlay change, and each step sets state rather than
     * toggling it.
     */
    internal fun ensureLocalVideoPublishing() {
        if (disposed || !publishingLocal) return
        val rtc = engine ?: return
        val pipeline = fenriroPipeline
        runCatching {
            rtc.enableVideo()
            rtc.setExternalVideoSource(
                true,
                false,
                Constants.ExternalVideoSourceType.VIDEO_FRAME,
            )
            if (publishingLocal) {
                AndroidLiveVideoQuality.applyPublisherEncoder(
                    rtc,
                    lastOptimizedParticipantCount.coerceAtLeast(2),
                    !isBackCamera,
                )
            }
            if (localVideoMuted) {
                rtc.muteLocalVideoStream(true)
                pipeline?.stopPreview()
            } else {
                rtc.muteLocalVideoStream(false)
                pipeline?.startPreview()
            }
            rtc.muteLocalAudioStream(localAudioMuted)
            applyPublishOptions("ensureLocalVideoPublishing")
            log("ensureLocalVideoPublishing fit=$localFitContent videoMuted=$localVideoMuted audioMuted=$localAudioMuted pipeline=${pipeline != null}")
        }
    }

    /**
     * Works only once joined and while broadcasting; before the join it returns, and
     * onJoinChannelSuccess calls it again. It publishes the custom track and the microphone
     * according to the local mute flags, never the camera track, and reapplies the per-uid remote
     * audio mutes recorded in mutedRemoteUsers.
     */
    internal fun applyPublishOptions(reason: String) {
        if (disposed || !joinedChannel || !publishingLocal) return
        val rtc = engine ?: return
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
            rtc.updateChannelMediaOptions(options)
            rtc.muteLocalAudioStream(localAudioMuted)
            rtc.muteLocalVideoStream(localVideoMuted)
            for ((uid, muted) in mutedRemoteUsers) {
                rtc.muteRemoteAudioStream(uid, muted)
            }
            log("applyPublishOptions reason=$reason customVideo=${!localVideoMuted} mic=${!localAudioMuted}")
        }
    }

    override fun applyFilter(asset: String, defaultIntensity: Int) {
        if (publishingLocal) fenriroPipeline?.applyFilter(asset)
    }

    /**
     * Called twice, it only re-runs ensureLocalVideoPublishing. The pipeline is attached here only
     * when the controller's own context is a LifecycleOwner; otherwise rebindUiHostIfNeeded
     * attaches it later.
     */
    override fun startPublishingAsBroadcaster() {
        if (disposed) return
        val rtc = engine ?: run {
            logError("startPublishing skipped — engine null")
            return
        }
        if (publishingLocal) {
            log("startPublishingAsBroadcaster — already publishing, rebind preview")
            ensureLocalVideoPublishing()
            return
        }
        log("startPublishingAsBroadcaster joined=$joinedChannel")
        // Set before the try so that applyPublishOptions, which requires it, passes; the catch
        // block rolls it back and disposes the half-built pipeline.
        publishingLocal = true
        try {
            rtc.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
            rtc.enableVideo()
            rtc.enableAudio()
            rtc.setExternalVideoSource(true, false, Constants.ExternalVideoSourceType.VIDEO_FRAME)
            val pipeline = AndroidFenriroPublishPipeline(context).also { fenriroPipeline = it }
            (context as? LifecycleOwner)?.let { pipeline.attach(rtc, it) }
            if (localVideoMuted) {
                rtc.muteLocalVideoStream(true)
                pipeline.stopPreview()
            } else {
                rtc.muteLocalVideoStream(false)
                pipeline.startPreview()
            }
            rtc.muteLocalAudioStream(localAudioMuted)
            AndroidLiveVideoQuality.applyPublisherEncoder(
                rtc,
                lastOptimizedParticipantCount.coerceAtLeast(2),
                !isBackCamera,
            )
            applyPublishOptions("startPublishingAsBroadcaster")
        } catch (t: Throwable) {
            publishingLocal = false
            fenriroPipeline?.dispose()
            fenriroPipeline = null
            logError("startPublishing failed: ${t.message}", t)
        }
    }

    /**
     * Tears down the pipeline, mutes local streams and returns to audience. The publish options
     * are updated only while joined, because before a join the audience options from
     * joinChannelInternal already apply. The local mute flags reset so that the next broadcast
     * starts unmuted.
     */
    override fun stopPublishingAsBroadcaster() {
        if (disposed) return
        log("stopPublishingAsBroadcaster")
        publishingLocal = false
        val rtc = engine
        runCatching {
            fenriroPipeline?.dispose()
            fenriroPipeline = null
            rtc?.muteLocalVideoStream(true)
            rtc?.muteLocalAudioStream(true)
            rtc?.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
            if (joinedChannel) {
                val options = ChannelMediaOptions().apply {
                    channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
                    clientRoleType = Constants.CLIENT_ROLE_AUDIENCE
                    publishCameraTrack = false
                    publishCustomVideoTrack = false
                    publishMicrophoneTrack = false
                    autoSubscribeAudio = true
                    autoSubscribeVideo = true
                }
                rtc?.updateChannelMediaOptions(options)
            }
        }
        localAudioMuted = false
        localVideoMuted = false
        localTextureView = null
    }

    override val isPublishingLocalVideo: Boolean get() = publishingLocal

    override fun isRemoteAudioMuted(uid: Int): Boolean = mutedRemoteUsers[uid] ?: false

    /**
     * Uids of zero or below share the single fallback view and never enter remoteViews.
     */
    private fun viewForUid(uid: Int): TextureView {
        if (uid <= 0) return remoteTextureView ?: newRemoteTextureView().also { remoteTextureView = it }
        return remoteViews.getOrPut(uid) { newRemoteTextureView() }
    }

    /**
     * A non-opaque TextureView lets whatever lies beneath it show through until remote frames are
     * drawn.
     */
    private fun newRemoteTextureView(): TextureView = TextureView(context).apply {
        setOpaque(false)
    }

    /**
     * An explicit fitContent wins, then the stored value, then fill; the result is stored.
     * Example: (uid 5, null) with no entry gives fill and stores false, and a later (5, true)
     * gives fit and stores true.
     */
    private fun remoteRenderMode(uid: Int, fitContent: Boolean?): Int {
        val fit = fitContent ?: (remoteFitMode[uid] ?: false)
        remoteFitMode[uid] = fit
        return if (fit) RENDER_MODE_FIT else RENDER_MODE_FILL
    }

    /**
     * Calls setupRemoteVideo only when the uid has not been bound yet, its fit mode changes, or
     * its view is off-window. Otherwise only a changed fit mode is reapplied. Example: with no
     * stored mode, fitContent = false still triggers setup, because null != false.
     */
    internal fun attachRemoteVideo(uid: Int, fitContent: Boolean? = null) {
        if (uid <= 0) return
        val view = viewForUid(uid)
        if (lastRemoteUid == null) lastRemoteUid = uid
        val needsSetup = uid !in boundRemoteUids ||
            (fitContent != null && remoteFitMode[uid] != fitContent) ||
            !view.isAttachedToWindow
        if (needsSetup) {
            val renderMode = remoteRenderMode(uid, fitContent)
            engine?.setupRemoteVideo(AndroidLiveVideoQuality.remoteVideoCanvas(view, renderMode, uid))
            engine?.let { AndroidLiveVideoQuality.applyRemoteRenderMode(it, uid, renderMode) }
            boundRemoteUids.add(uid)
            log("setupRemoteVideo uid=$uid fit=${remoteFitMode[uid]} viewAttached=${view.isAttachedToWindow}")
        } else if (fitContent != null) {
            val renderMode = remoteRenderMode(uid, fitContent)
            engine?.let { AndroidLiveVideoQuality.applyRemoteRenderMode(it, uid, renderMode) }
        }
        refreshRemoteStreamTypes()
    }

    private fun refreshRemoteStreamTypes() {
        // Counts at least the remote views plus one. Example: with no optimize call (-1) and 3
        // remote views, the count is 4.
        val participantCount = lastOptimizedParticipantCount.coerceAtLeast(remoteViews.size + 1)
        AndroidLiveVideoQuality.preferSmoothRemoteStreams(
            remoteViews.keys,
            engine,
            participantCount,
        )
    }

/**
 * Flags such as joinedChannel are written directly in the callbacks, while view and map changes
 * and event emission run in new Main coroutines.
 */
private val rtcEventHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            joinedChannel = true
            log("VIEWER JOIN SUCCESS channel=$channel uid=$uid elapsed=${elapsed}ms publishing=$publishingLocal")
            if (publishingLocal) {
                CoroutineScope(Dispatchers.Main).launch {
                    applyPublishOptions("viewerJoinSuccess")
                }
            }
        }

        // A speaker counts when its volume is above 5 or vad == 1. While the local mic is muted,
        // both the 0 entry and the credential uid are removed, so the local user never shows as
        // speaking. The StateFlow is written only when the smoothed set changes.
        override fun onAudioVolumeIndication(speakers: Array<out AudioVolumeInfo>?, totalVolume: Int) {
            if (speakers == null) return
            val raw = speakers.mapNotNull { info ->
                if (info.volume > 5 || info.vad == 1) info.uid else null
            }.toMutableSet()
            if (localAudioMuted) {
                raw.remove(0)
                lastCredentials?.uid?.takeIf { it > 0 }?.let { raw.remove(it) }
            }
            val smoothed = speakingHold.update(raw.map { it.toString() }.toSet())
                .mapNotNull { it.toIntOrNull() }
                .toSet()
            if (_speakingUids.value != smoothed) {
                _speakingUids.value = smoothed
            }
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            log("remote joined uid=$uid — attaching remote video (keep poster until first frame)")
            if (pendingJoinAfterLeave) {
                log("ignore remote join — still leaving previous channel")
                return
            }
            if (lastRemoteUid == null) lastRemoteUid = uid
            CoroutineScope(Dispatchers.Main).launch {
                attachRemoteVideo(uid)
            }
        }

        // Marks the uid paused, detaches its canvas and drops all of its state. If it was the
        // primary, the first remaining uid is promoted. RemoteLeft is emitted only when the
        // primary left, no uid remains, and no channel switch is pending.
        override fun onUserOffline(uid: Int, reason: Int) {
            log("remote offline uid=$uid reason=$reason")
            CoroutineScope(Dispatchers.Main).launch {
                setRemoteVideoPaused(uid, true)
                val wasPrimary = lastRemoteUid == uid
                runCatching {
                    engine?.setupRemoteVideo(AndroidLiveVideoQuality.remoteVideoCanvas(null, RENDER_MODE_FILL, uid))
                }
                remoteViews.remove(uid)
                remoteFitMode.remove(uid)
                boundRemoteUids.remove(uid)
                mutedRemoteUsers.remove(uid)
                refreshRemoteStreamTypes()
                if (wasPrimary) {
                    lastRemoteUid = remoteViews.keys.firstOrNull { it >= 0 }
                }
                if (wasPrimary && lastRemoteUid == null && !pendingJoinAfterLeave) {
                    _events.emit(VideoCallEvent.RemoteLeft)
                }
            }
        }

        // Emits RemoteJoined on each first frame, after binding the view and clearing any pause
        // for that uid.
        override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
            log("first remote video frame uid=$uid ${width}x${height} elapsed=${elapsed}ms")
            if (pendingJoinAfterLeave) {
                log("ignore first frame — still leaving previous channel")
                return
            }
            if (lastRemoteUid == null) lastRemoteUid = uid
            CoroutineScope(Dispatchers.Main).launch {
                attachRemoteVideo(uid)
                setRemoteVideoPaused(uid, false)
                _events.emit(VideoCallEvent.RemoteJoined)
            }
        }

        // State 0 is always applied at once. Any other pausing state with a reason outside the
        // listed three is debounced. Example: state 4 with reason 1 waits 1500 ms, while state 4
        // with reason 5 pauses at once. Only state 2 counts as recovery; every other state is
        // ignored.
        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            if (pendingJoinAfterLeave) return
            val pausing = state == 0 || state == 4
            if (pausing) {
                // Stopped video or known mute/offline reasons pause at once; other failures are debounced.
                val intentionalPause = reason == 5 || reason == 3 || reason == 7
                CoroutineScope(Dispatchers.Main).launch {
                    if (!intentionalPause && state != 0) {
                        scheduleDebouncedRemotePause(uid)
                    } else {
                        log("remote video paused uid=$uid state=$state reason=$reason")
                        setRemoteVideoPaused(uid, true)
                    }
                }
                return
            }
            if (state != 2) return
            log("remote video state uid=$uid state=$state reason=$reason")
            if (lastRemoteUid == null) lastRemoteUid = uid
            CoroutineScope(Dispatchers.Main).launch {
                cancelDebouncedRemotePause(uid)
                setRemoteVideoPaused(uid, false)
                attachRemoteVideo(uid)
            }
        }

        // Every connection state is logged, but only FAILED is forwarded as an event.
        override fun onConnectionStateChanged(state: Int, reason: Int) {
            val stateName = when (state) {
                1 -> "DISCONNECTED"
                2 -> "CONNECTING"
                3 -> "CONNECTED"
                4 -> "RECONNECTING"
                5 -> "FAILED"
                else -> "UNKNOWN($state)"
            }
            log("connectionState=$stateName reason=$reason")
            if (state == io.agora.rtc2.Constants.CONNECTION_STATE_FAILED) {
                CoroutineScope(Dispatchers.Main).launch {
                    _events.emit(VideoCallEvent.ConnectionStateChanged(VideoCallConnectionState.FAILED))
                }
            }
        }

        override fun onError(err: Int) {
            logError("Agora onError code=$err")
            CoroutineScope(Dispatchers.Main).launch {
                _events.emit(VideoCallEvent.Error("Agora error $err"))
            }
        }

        // Completes switchToChannel: the flag is cleared before the join, so the new channel's
        // callbacks are no longer ignored.
        override fun onLeaveChannel(stats: RtcStats?) {
            log("left channel duration=${stats?.totalDuration}s pendingJoin=$pendingJoinAfterLeave")
            joinedChannel = false
            if (pendingJoinAfterLeave) {
                pendingJoinAfterLeave = false
                joinChannelInternal()
            }
        }
    }

    /**
     * Leaves the channel and disables video, then drops this controller's engine reference without
     * destroying the engine, and flags the shared coordinator to reclaim it for voice. All other
     * state returns to its initial values. Pending debounce jobs are not cancelled here; they
     * check disposed themselves.
     */
    override fun dispose() {
        if (disposed) return
        log("dispose viewer — leave live channel (keep shared RtcEngine for voice rooms)")
        disposed = true
        joinedChannel = false
        publishingLocal = false
        localAudioMuted = false
        localVideoMuted = false
        remoteAudioMuted = false
        speakingHold.clear()
        _speakingUids.value = emptySet()
        runCatching { fenriroPipeline?.dispose() }
        fenriroPipeline = null
        runCatching { engine?.leaveChannel() }
        runCatching { engine?.disableVideo() }
        engine = null
        AgoraSharedEngineCoordinator.markNeedsVoiceReclaim()
        remoteTextureView = null
        remoteViews.clear()
        boundRemoteUids.clear()
        remoteFitMode.clear()
        lastOptimizedParticipantCount = -1
        localTextureView = null
        initialized = false
    }

    /**
     * The three local-view getters return the same pipeline view, or localTextureView when there
     * is no pipeline.
     */
    override val localView: Any? get() = fenriroPipeline?.getLocalView() ?: localTextureView

    override val smallLocalView: Any? get() = fenriroPipeline?.getLocalView() ?: localTextureView

    override val fullScreenLocalView: Any? get() = fenriroPipeline?.getLocalView() ?: localTextureView

    /**
     * Creates the primary's view on demand through viewForUid.
     */
    override val remoteView: Any? get() = lastRemoteUid?.let { viewForUid(it) } ?: remoteTextureView

    override fun primaryRemoteUid(): Int = lastRemoteUid?.takeIf { it > 0 } ?: 0

    /**
     * Merges the map keys with the primary uid; the set removes duplicates, so the primary appears
     * once.
     */
    override fun knownRemoteUids(): IntArray = (remoteViews.keys.filter { it > 0 }.toMutableSet().apply {
        lastRemoteUid?.let { if (it > 0) add(it) }
    }).toIntArray()

    override fun setLocalVideoMode(isOverlay: Boolean) {
        if (publishingLocal) fenriroPipeline?.setLocalVideoMode(isOverlay)
    }

    /**
     * The mute is recorded only when an engine exists, before the call is made, so
     * applyPublishOptions can reapply it after a role change.
     */
    override fun muteRemoteAudioStream(uid: Int, mute: Boolean) {
        if (uid <= 0) return
        val rtc = engine ?: run {
            logError("muteRemoteAudioStream skipped — engine null")
            return
        }
        mutedRemoteUsers[uid] = mute
        try {
            rtc.muteRemoteAudioStream(uid, mute)
            log("muteRemoteAudioStream uid=$uid mute=$mute")
        } catch (t: Throwable) {
            logError("FmuteRemoteAudioStream failed: ${t.message}", t)
        }
    }

    /**
     * Per-uid remote audio mutes, cleared on a channel switch and for each uid that goes offline;
     * uids not in the map read as not muted.
     */
    private val mutedRemoteUsers = mutableMapOf<Int, Boolean>()

    companion object {
        private const val RENDER_MODE_HIDDEN = 1
        private const val RENDER_MODE_FIT = 2
        // Fill and hidden are the same value, so remoteVideoCanvas and applyRemoteRenderMode
        // receive one of only two distinct modes.
        private const val RENDER_MODE_FILL = RENDER_MODE_HIDDEN
    }
}
