/*
 * Keeps one live-stream watch session alive outside any single screen, so a viewer can shrink it
 * into a floating overlay and expand it again without rejoining. Its state is held in Compose
 * state, so the UI redraws when it changes. attach binds a VideoCallController and turns on
 * background audio, the app-foreground listener and a periodic Agora token refresh.
 * updateStreamMeta merges later metadata into the session. leaveWatch calls the leave APIs, then
 * cleanup, which stops the refresh, removes the listener, resets every field and releases the
 * controller.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.CommonAPIResponse
import com.torsatro.app.models.live.LiveStream
import com.torsatro.app.models.live.StreamRefreshTokenResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.AgoraCallCredentials
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import com.torsatro.app.shared.chat.LiveVideoParticipant
import com.torsatro.app.shared.live.AppForegroundListener
import com.torsatro.app.shared.live.AppForegroundMonitor
import com.torsatro.app.shared.live.setLiveStreamBackgroundAudioActive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Backs the floating overlay through FloatingLiveOverlayHost, using the repository to arm and
 * cancel the co-host "disable video on disconnect" marker and to publish the camera state.
 */
class OngoingLiveWatchSession(
    private val apiService: ApiService,
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val liveStreamMetaRepository: LiveStreamMetaRepository,
) : FloatingLiveOverlayHost {

    /**
     * Only attach (true) and cleanup (false) change this. Foreground handling and token renewal do
     * nothing while it is false.
     */
    override var isActive by mutableStateOf(false)
        private set

    override var isMinimized by mutableStateOf(false)

    override var interruptedForIncoming by mutableStateOf(false)

    /**
     * prepareExpand sets this to true. minimize, expand and cleanup clear it.
     */
    override var suppressOverlayVideo by mutableStateOf(false)

    override fun prepareExpand() {
        suppressOverlayVideo = true
    }

    override var videoController: VideoCallController? by mutableStateOf(null)

    /**
     * -1f on both axes means no position has been chosen yet. resetOverlayPosition and cleanup put
     * it back to that state.
     */
    override var overlayX by mutableStateOf(-1f)
    override var overlayY by mutableStateOf(-1f)

    override var isMicMuted by mutableStateOf(false)
    override var isBackCamera by mutableStateOf(false)
    override var viewerCount by mutableStateOf("0")

    var credentials: AgoraCallCredentials? by mutableStateOf(null)
        private set
    var streamId by mutableStateOf("")
        private set
    var sessionId by mutableStateOf("")
        private set
    var hostName by mutableStateOf("")
        private set
    var hostId by mutableStateOf("")
        private set
    var hostImage by mutableStateOf("")
        private set
    var hostAge by mutableStateOf("")
        private set
    var hostGender by mutableStateOf("")
        private set
    /**
     * Unlike the string fields, attach and updateStreamMeta always overwrite this. When true,
     * attach arms the disconnect marker and leaveWatch calls leaveCoHost.
     */
    var wasOnCamera by mutableStateOf(false)
        private set
    var videoParticipantsSnapshot by mutableStateOf<List<LiveVideoParticipant>>(emptyList())
        private set

    var isLocalVideoEnabled by mutableStateOf(true)
    var isPublishingCamera by mutableStateOf(false)
    var startedAtGmt by mutableStateOf<String?>(null)

    /**
     * Filled only by savePagerContext and reset by cleanup.
     */
    var pagerStreams by mutableStateOf<List<LiveStream>>(emptyList())
        private set
    var pagerStartIndex by mutableStateOf(0)
        private set
    var pagerRegionId by mutableStateOf("1")
        private set

    /**
     * The SupervisorJob keeps a failed child from cancelling the others. cleanup cancels only the
     * refresh job, not this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var tokenRefreshJob: Job? = null
    /**
     * The stream the running refresh loop belongs to. ensureTokenRefresh compares against it to
     * avoid restarting a loop that is still valid.
     */
    private var tokenRefreshStreamId: String = ""
    /**
     * Set only when the background handler muted the camera itself. This way, returning to the
     * foreground undoes that mute but never turns on a camera the user switched off.
     */
    private var videoSuppressedForBackground = false

    /**
     * Kept in a field so that cleanup removes the same instance that attach registered.
     */
    private val appForegroundListener = AppForegroundListener { isForeground ->
        onAppForegroundChanged(isForeground)
    }

    fun resetOverlayPosition() {
        overlayX = -1f
        overlayY = -1f
    }

    /**
     * Each default is the current value, and blank strings, an empty list or null credentials keep
     * what is stored. For example, attach(controller, streamId = "") leaves the previous streamId
     * in place.
     */
    fun attach(
        controller: VideoCallController,
        credentials: AgoraCallCredentials? = null,
        streamId: String = this.streamId,
        sessionId: String = this.sessionId,
        hostName: String = this.hostName,
        hostId: String = this.hostId,
        hostImage: String = this.hostImage,
        hostAge: String = this.hostAge,
        hostGender: String = this.hostGender,
        viewerCount: String = this.viewerCount,
        wasOnCamera: Boolean = this.wasOnCamera,
        videoParticipantsSnapshot: List<LiveVideoParticipant> = this.videoParticipantsSnapshot,
        startedAtGmt: String? = this.startedAtGmt,
    ) {
        // Read before isActive is set, so a repeated attach does not register the listener again
        // or turn background audio on again.
        val alreadyActive = isActive
        videoController = controller
        isActive = true
        credentials?.let { this.credentials = it }
        if (streamId.isNotBlank()) this.streamId = streamId
        if (sessionId.isNotBlank()) this.sessionId = sessionId
        if (hostName.isNotBlank()) this.hostName = hostName
        if (hostId.isNotBlank()) this.hostId = hostId
        if (hostImage.isNotBlank()) this.hostImage = hostImage
        if (hostAge.isNotBlank()) this.hostAge = hostAge
        if (hostGender.isNotBlank()) this.hostGender = hostGender
        if (viewerCount.isNotBlank()) this.viewerCount = viewerCount
        this.wasOnCamera = wasOnCamera
        if (videoParticipantsSnapshot.isNotEmpty()) this.videoParticipantsSnapshot = videoParticipantsSnapshot
        if (!startedAtGmt.isNullOrBlank()) this.startedAtGmt = startedAtGmt
        sharedPreferenceManager.isLiveActive = true
        if (!alreadyActive) {
            setLiveStreamBackgroundAudioActive(true)
            AppForegroundMonitor.addListener(appForegroundListener)
        }
        // Runs after streamId is merged, so the refresh loop is tied to the final id.
        ensureTokenRefresh()
        if (wasOnCamera) {
            armCoHostVideoOnDisconnect()
        }
        NetworkLogs("LiveViewer", "watch session attached (preserve across dispose)")
    }

    /**
     * Uses the same merge rules as attach but leaves the controller, isActive and the listener
     * alone. The token loop restarts only if the stream id changed.
     */
    fun updateStreamMeta(
        streamId: String = this.streamId,
        sessionId: String = this.sessionId,
        hostName: String = this.hostName,
        hostId: String = this.hostId,
        hostImage: String = this.hostImage,
        hostAge: String = this.hostAge,
        hostGender: String = this.hostGender,
        viewerCount: String = this.viewerCount,
        credentials: AgoraCallCredentials? = this.credentials,
        wasOnCamera: Boolean = this.wasOnCamera,
        isLocalVideoEnabled: Boolean = this.isLocalVideoEnabled,
        videoParticipantsSnapshot: List<LiveVideoParticipant> = this.videoParticipantsSnapshot,
    ) {
        if (streamId.isNotBlank()) this.streamId = streamId
        if (sessionId.isNotBlank()) this.sessionId = sessionId
        if (hostName.isNotBlank()) this.hostName = hostName
        if (hostId.isNotBlank()) this.hostId = hostId
        if (hostImage.isNotBlank()) this.hostImage = hostImage
        if (hostAge.isNotBlank()) this.hostAge = hostAge
        if (hostGender.isNotBlank()) this.hostGender = hostGender
        if (viewerCount.isNotBlank()) this.viewerCount = viewerCount
        credentials?.let { this.credentials = it }
        this.wasOnCamera = wasOnCamera
        this.isLocalVideoEnabled = isLocalVideoEnabled
        if (videoParticipantsSnapshot.isNotEmpty()) this.videoParticipantsSnapshot = videoParticipantsSnapshot
        ensureTokenRefresh()
    }

    fun savePagerContext(
        streams: List<LiveStream>,
        startIndex: Int,
        regionId: String,
    ) {
        pagerStreams = streams
        // Clamps to a valid index. With 5 streams, index 9 becomes 4. With an empty list, the
        // upper bound coerces to 0, so any index becomes 0.
        pagerStartIndex = startIndex.coerceIn(0, (streams.size - 1).coerceAtLeast(0))
        // A blank region falls back to "1", the same default used by the field and by cleanup.
        pagerRegionId = regionId.ifBlank { "1" }
    }

    fun minimize() {
        isMinimized = true
        suppressOverlayVideo = false
    }

    fun expand() {
        isMinimized = false
        suppressOverlayVideo = false
        interruptedForIncoming = false
    }

    /**
     * Does nothing unless both the stream id and the current user id are non-blank. cleanup
     * cancels the marker with the same arguments.
     */
    fun armCoHostVideoOnDisconnect() {
        val id = streamId
        val me = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        if (id.isNotBlank() && me.isNotBlank()) {
            liveStreamMetaRepository.armDisableVideoOnDisconnect(id, false, me)
        }
    }

    /**
     * Both checks must hold: the session must be active and still own a controller.
     */
    fun shouldPreserveOnDispose(): Boolean = isActive && videoController != null

    fun shouldPreserveForMinimizeOverlay(): Boolean =
        isActive && isMinimized && videoController != null

    /**
     * With hostName "" and hostAge "25", the result is "Live, 25". A blank age adds nothing.
     */
    override fun hostDisplayTitle(): String {
        var title = hostName.ifBlank { "Live" }
        if (hostAge.isNotBlank()) title = "$title, $hostAge"
        return title
    }

    override fun hostDisplayImage(): String = hostImage

    override fun hostDisplayGender(): String = hostGender

    /**
     * Runs on the scope's Default dispatcher, so onComplete is also called there. leaveCoHost
     * failures are swallowed, and a failed leave response is only logged. A blank sessionId is
     * sent as "0".
     */
    fun leaveWatch(onComplete: () -> Unit) {
        scope.launch {
            // Captured before cleanup clears streamId.
            val id = streamId
            val session = sessionId.ifBlank { "0" }
            try {
                if (wasOnCamera && id.isNotBlank()) {
                    NetworkLogs("LiveViewer", "overlay leave — leave_co_host streamId=$id")
                    runCatching { apiService.leaveCoHost(id) }
                }
                if (id.isNotBlank()) {
                    NetworkLogs("LiveViewer", "overlay leave — live/leave streamId=$id")
                    val result = apiService.leaveLiveStream(id, session)
                    val leaveResp = (result as? ApiResult.Success<CommonAPIResponse>)?.data
                    if (leaveResp != null && !leaveResp.status.checkForSuccess()) {
                        NetworkLogs("LiveViewer", "overlay leave failed: ${leaveResp.message}")
                    }
                }
            } catch (e: Exception) {
                NetworkLogs("LiveViewer", "overlay leave exception: ${e.message}")
            }
            // Runs even after an exception, and after the API calls because it blanks the ids they
            // need.
            cleanup()
            onComplete()
        }
    }

    /**
     * Stops the refresh loop and the listener first, so neither fires while the fields are being
     * reset.
     */
    fun cleanup() {
        NetworkLogs("LiveViewer", "watch session cleanup")
        stopTokenRefresh()
        AppForegroundMonitor.removeListener(appForegroundListener)
        videoSuppressedForBackground = false
        val id = streamId
        val me = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        if (id.isNotBlank() && me.isNotBlank()) {
            // Must run before streamId is cleared below.
            liveStreamMetaRepository.cancelDisableVideoOnDisconnect(id, false, me)
        }
        val wasActive = isActive
        isActive = false
        isMinimized = false
        interruptedForIncoming = false
        suppressOverlayVideo = false
        sharedPreferenceManager.isLiveActive = false
        // Background audio is switched off only if attach had switched it on.
        if (wasActive) setLiveStreamBackgroundAudioActive(false)
        // The controller is captured before the field is nulled. leaveCall and dispose are wrapped
        // separately, so a failure in one does not skip the other.
        val controller = videoController
        videoController = null
        credentials = null
        streamId = ""
        sessionId = ""
        hostName = ""
        hostId = ""
        hostImage = ""
        hostAge = ""
        hostGender = ""
        viewerCount = "0"
        wasOnCamera = false
        isLocalVideoEnabled = true
        isPublishingCamera = false
        videoParticipantsSnapshot = emptyList()
        startedAtGmt = null
        pagerStreams = emptyList()
        pagerStartIndex = 0
        pagerRegionId = "1"
        isMicMuted = false
        isBackCamera = false
        resetOverlayPosition()
        runCatching { controller?.leaveCall() }
        runCatching { controller?.dispose() }
    }

    // Hides the co-host camera from other viewers while the app is in the background
    // and restores it when the app comes back, if it was hidden for that reason.
    private fun onAppForegroundChanged(isForeground: Boolean) {
        if (!isActive) return
        // Any one of the three signals counts as publishing. A plain viewer returns early with no
        // change.
        val publishing = isPublishingCamera || wasOnCamera ||
            videoController?.isPublishingLocalVideo == true
        if (!publishing) return

        val id = streamId
        val me = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        if (!isForeground) {
            // If the user already switched video off, no flag is set, so returning to the
            // foreground will not turn it on.
            if (isLocalVideoEnabled) {
                videoSuppressedForBackground = true
                videoController?.muteLocalVideo(true)
                if (id.isNotBlank() && me.isNotBlank()) {
                    liveStreamMetaRepository.setCoHostVideoEnabled(id, me, false)
                }
                NetworkLogs("LiveViewer", "app background — mute co-host camera for other viewers")
            }
        } else if (videoSuppressedForBackground) {
            videoSuppressedForBackground = false
            // The camera is restored only if the user has not switched local video off since the
            // app went to the background.
            if (isLocalVideoEnabled) {
                videoController?.muteLocalVideo(false)
                if (id.isNotBlank() && me.isNotBlank()) {
                    liveStreamMetaRepository.setCoHostVideoEnabled(id, me, true)
                }
                NetworkLogs("LiveViewer", "app foreground — restore co-host camera")
            }
        }
    }

    /**
     * A blank id stops any loop. The same id with a live job keeps it. Anything else starts a new
     * loop.
     */
    private fun ensureTokenRefresh() {
        val id = streamId.takeIf { it.isNotBlank() } ?: run {
            stopTokenRefresh()
            return
        }
        if (tokenRefreshJob?.isActive == true && tokenRefreshStreamId == id) return
        startTokenRefresh(id)
    }

    private fun startTokenRefresh(streamId: String) {
        // Cancels any previous loop, so at most one runs at a time.
        stopTokenRefresh()
        tokenRefreshStreamId = streamId
        NetworkLogs(
            "LiveViewer",
            "Agora token refresh started streamId=$streamId interval=${TOKEN_REFRESH_INTERVAL_MS}ms",
        )
        // Renews the Agora token periodically, starting one interval after launch.
        tokenRefreshJob = scope.launch {
            delay(TOKEN_REFRESH_INTERVAL_MS)
            while (true) {
                refreshAgoraToken(streamId)
                delay(TOKEN_REFRESH_INTERVAL_MS)
            }
        }
    }

    /**
     * Skips this round if the session ended or moved to another stream. The loop keeps running and
     * checks again next interval.
     */
    private suspend fun refreshAgoraToken(streamId: String) {
        if (!isActive || this.streamId != streamId) return
        try {
            NetworkLogs("LiveViewer", "API stream/refresh-token streamId=$streamId")
            val result = apiService.refreshStreamToken(streamId)
            val response = (result as? ApiResult.Success<StreamRefreshTokenResponse>)?.data
            val token = response?.resolvedToken()
            // A missing or blank token keeps the old credentials and leaves the controller alone.
            if (token.isNullOrBlank()) {
                NetworkLogs(
                    "LiveViewer",
                    "refresh-token empty token status=${response?.status} msg=${response?.message}",
                )
                return
            }
            // Only updates credentials that already exist. Null credentials stay null, but the
            // controller is still renewed.
            credentials = credentials?.copy(token = token)
            videoController?.renewToken(token)
            NetworkLogs(
                "LiveViewer",
                "✅ Agora token renewed role=${response?.oData?.role} tokenLen=${token.length}",
            )
        } catch (e: Exception) {
            NetworkLogs("LiveViewer", "refresh-token failed: ${e.message}")
        }
    }

    private fun stopTokenRefresh() {
        if (tokenRefreshJob != null) {
            NetworkLogs("LiveViewer", "Agora token refresh stopped")
        }
        tokenRefreshJob?.cancel()
        tokenRefreshJob = null
        tokenRefreshStreamId = ""
    }

    companion object {
        /**
         * 40 × 60 × 1000 = 2,400,000 ms, which is 40 minutes between renewals.
         */
        private const val TOKEN_REFRESH_INTERVAL_MS = 40 * 60 * 1000L
    }
}
