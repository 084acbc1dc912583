/*
 * Holds the host's ongoing live-stream session so it keeps running while the host screen is
 * minimized into a floating overlay. attach marks the session active, stores the controller and
 * credentials, and persists a recovery snapshot. It then launches heartbeat, token-refresh and
 * viewer-count coroutines on a private scope. Its properties are Compose state, so overlay and
 * host UI recompose when they change. A foreground listener mutes and restores the camera while
 * the app is backgrounded. cleanup cancels those jobs, unregisters the listener, disposes the
 * controller and resets the session fields, and endLiveIfActive calls the server end endpoint
 * before running cleanup.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.AgoraCallCredentials
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import com.torsatro.app.shared.live.AppForegroundListener
import com.torsatro.app.shared.live.AppForegroundMonitor
import com.torsatro.app.shared.live.setLiveStreamBackgroundAudioActive

import kotlin.time.Clock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Implements the floating-overlay contract; every observable field is backed by mutableStateOf so
 * reads inside composables track changes.
 */
class OngoingLiveStreamSession(
    private val apiService: ApiService,
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val liveStreamMetaRepository: LiveStreamMetaRepository,
) : FloatingLiveOverlayHost {

    /**
     * Set true by attach and false by cleanup; it gates foreground handling and controller
     * preservation.
     */
    override var isActive by mutableStateOf(false)

    override var isMinimized by mutableStateOf(false)

    /**
     * This class only clears the flag, in expand and cleanup.
     */
    override var interruptedForIncoming by mutableStateOf(false)

    /** True while the overlay video should be hidden during a host view transition. */
    override var suppressOverlayVideo by mutableStateOf(false)

    override var videoController: VideoCallController? by mutableStateOf(null)

    /**
     * Only the token is replaced during the session, by refreshAgoraToken.
     */
    var credentials: AgoraCallCredentials? by mutableStateOf(null)

    var streamId: Int? by mutableStateOf(null)

    var channelName by mutableStateOf("")

    /**
     * Kept as text: "0" while idle, otherwise video participants plus one for the host.
     */
    override var viewerCount by mutableStateOf("0")

    private var viewerCountJob: Job? = null

    override var isMicMuted by mutableStateOf(false)

    override var isBackCamera by mutableStateOf(false)

    /** Overlay position; -1f,-1f = default position. */
    override var overlayX by mutableStateOf(-1f)
    override var overlayY by mutableStateOf(-1f)

    /**
     * Called from cleanup so the next session starts at the overlay's default spot.
     */
    fun resetOverlayPosition() {
        overlayX = -1f
        overlayY = -1f
    }

    var isLocalVideoEnabled by mutableStateOf(true)

    /**
     * attach and refreshAgoraToken copy the current value into the recovery snapshot, so set it
     * before attach; cleanup resets it to 0.
     */
    var liveStartedAtMs by mutableStateOf(0L)

    private var heartbeatJob: Job? = null
    private var tokenRefreshJob: Job? = null
    /**
     * Remembers that the camera was muted because the app was backgrounded, so returning to
     * foreground restores only a mute this class applied.
     */
    private var videoSuppressedForBackground = false
    /**
     * Created once so the same instance can be added in attach and removed in cleanup.
     */
    private val appForegroundListener = AppForegroundListener { isForeground ->
        onAppForegroundChanged(isForeground)
    }
    /**
     * SupervisorJob keeps a failing job from cancelling its siblings; jobs are cancelled
     * individually and the scope itself stays alive for reuse.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun attach(
        controller: VideoCallController,
        credentials: AgoraCallCredentials,
        streamId: Int?,
    ) {
        // Captured before overwriting so a repeat attach does not enable background audio or
        // register the foreground listener a second time.
        val wasActive = isActive
        isActive = true
        isMinimized = false
        suppressOverlayVideo = false
        videoController = controller
        this.credentials = credentials
        this.streamId = streamId
        channelName = credentials.channel
        sharedPreferenceManager.isLiveActive = true
        // An Int's string is never blank, so the snapshot is saved whenever streamId is non-null.
        streamId?.toString()?.takeIf { it.isNotBlank() }?.let { id ->
            sharedPreferenceManager.saveLiveHostRecovery(
                streamId = id,
                channel = credentials.channel,
                appId = credentials.appId,
                uid = credentials.uid,
                token = credentials.token,
                liveStartedAtMs = liveStartedAtMs,
            )
        }
        if (!wasActive) {
            setLiveStreamBackgroundAudioActive(true)
            AppForegroundMonitor.addListener(appForegroundListener)
        }
        // Heartbeat and viewer-count observation stop any previous job and restart; token refresh
        // keeps a loop that is already running.
        startHeartbeat(streamId)
        startTokenRefresh(streamId)
        startViewerCountObservation(streamId)
        val id = streamId?.toString() ?: ""
        if (id.isNotBlank()) {
            // Paired with cancelDisableVideoOnDisconnect in cleanup, keyed by the same stream id.
            liveStreamMetaRepository.armDisableVideoOnDisconnect(
                id,
                isHost = true,
            )
        }
    }

    /**
     * Clears suppression so the overlay shows video as soon as it appears.
     */
    fun minimize() {
        isMinimized = true
        suppressOverlayVideo = false
    }

    /** Hides the overlay video before the overlay expands back to full screen. */
    override fun prepareExpand() {
        suppressOverlayVideo = true
    }

    fun expand() {
        isMinimized = false
        suppressOverlayVideo = false
        interruptedForIncoming = false
    }

    /** The host screen must not dispose the controller while live is minimized. */
    fun shouldPreserveControllerOnScreenDispose(): Boolean {
        return isActive && isMinimized
    }

    fun hostDisplayName(): String {
        val user = sharedPreferenceManager.getCurrentUser()
        // Falls back to "Live" when the stored name resolves to a blank string.
        return user?.name.handleNull().ifBlank { "Live" }
    }

    /**
     * Prefers a non-blank userImageUrl and otherwise falls back to userImage.
     */
    override fun hostDisplayImage(): String {
        val user = sharedPreferenceManager.getCurrentUser()
        return user?.userImageUrl?.takeIf { it.isNotBlank() }
            ?: user?.userImage.handleNull()
    }

    override fun hostDisplayGender(): String {
        return sharedPreferenceManager.getCurrentUser()?.gender.handleNull()
    }

    /** Age in years from [SingleUserModel.dob] (YYYY-MM-DD); empty if unknown or outside 1..120. */
    fun hostDisplayAge(): String {
        val dob = sharedPreferenceManager.getCurrentUser()?.dob.handleNull()
        if (dob.isBlank()) return ""
        return try {
            // take(10) keeps only the date part of a longer value such as "2000-08-15T00:00:00".
            val born = LocalDate.parse(dob.take(10))
            val today = Clock.System.now()
                .toLocalDateTime(TimeZone.currentSystemDefault())
                .date
            // Born 2000-08-15 with today 2024-08-14 gives 24, then the same month with day 14 < 15
            // drops it to 23.
            var years = today.year - born.year
            if (today.monthNumber < born.monthNumber ||
                (today.monthNumber == born.monthNumber && today.dayOfMonth < born.dayOfMonth)) {
                years--
            }
            // Out-of-range ages yield an empty string; any parse failure also yields one through
            // the catch below.
            if (years in 1..120) years.toString() else ""
        } catch (e: Throwable) {
            ""
        }
    }

    override fun hostDisplayTitle(): String {
        val name = hostDisplayName()
        val age = hostDisplayAge()
        // For example "Sam, 23", or just the name when age is empty.
        return if (age.isNotBlank()) "$name, $age" else name
    }

    /**
     * onComplete runs on a Dispatchers.Default thread after cleanup, so callers must switch
     * threads before touching UI.
     */
    fun endLive(onComplete: () -> Unit) {
        scope.launch {
            endLiveIfActive()
            onComplete()
        }
    }

    /** Ends the live on the server (live/end) if one is active, then cleans up. */
    suspend fun endLiveIfActive() {
        // Returns early only when the session is inactive and has no stream id; otherwise cleanup
        // always runs.
        if (!isActive && streamId == null) return
        streamId?.let { id ->
            try {
                NetworkLogs("LiveStream", "endLiveIfActive API live/end streamId=$id")
                // Participants are cleared before the end call; both API results are ignored and
                // an exception is only logged, so cleanup still follows.
                liveStreamMetaRepository.clearVideoParticipants(id.toString())
                when (val response = apiService.endLiveStream(id.toString())) {
                    is ApiResult.Success -> {}
                    is ApiResult.Error -> {}
                }
            } catch (e: Exception) {
                NetworkLogs("LiveStream", "endLiveIfActive API failed: ${e.message}")
            }
        }
        cleanup()
    }

    /**
     * Passing true keeps the persisted recovery snapshot while still tearing down the session.
     */
    fun cleanup(preserveRecoverySnapshot: Boolean = false) {
        stopHeartbeat()
        stopTokenRefresh()
        stopViewerCountObservation()
        // Removal runs unconditionally, even if attach never registered the listener.
        AppForegroundMonitor.removeListener(appForegroundListener)
        videoSuppressedForBackground = false
        val cleanStreamId = streamId?.toString() ?: ""
        if (cleanStreamId.isNotBlank()) {
            liveStreamMetaRepository.cancelDisableVideoOnDisconnect(
                cleanStreamId,
                isHost = true,
            )
        }
        // Background audio is turned off only if the session was active, mirroring the
        // first-activation check in attach.
        val wasActive = isActive
        isActive = false
        isMinimized = false
        interruptedForIncoming = false
        suppressOverlayVideo = false
        sharedPreferenceManager.isLiveActive = false
        if (!preserveRecoverySnapshot) {
            sharedPreferenceManager.clearLiveHostRecovery()
        }
        if (wasActive) {
            setLiveStreamBackgroundAudioActive(false)
        }
        // runCatching stops a failing dispose from aborting the state reset below.
        runCatching { videoController?.dispose() }
        videoController = null
        credentials = null
        streamId = null
        channelName = ""
        viewerCount = "0"
        isMicMuted = false
        isBackCamera = false
        isLocalVideoEnabled = true
        liveStartedAtMs = 0L
        resetOverlayPosition()
    }

    /** Mutes the published camera while the app is in the background and restores it afterwards. */
    private fun onAppForegroundChanged(isForeground: Boolean) {
        // Ignores lifecycle events after cleanup, since the listener may fire before removal.
        if (!isActive) return
        val clean = streamId?.toString().orEmpty()
        if (!isForeground) {
            // A camera the host already turned off is left alone and not flagged for restore.
            if (isLocalVideoEnabled) {
                videoSuppressedForBackground = true
                videoController?.muteLocalVideo(true)
                if (clean.isNotBlank()) {
                    liveStreamMetaRepository.setHostVideoEnabled(clean, false)
                }
                NetworkLogs("LiveStream", "app background — mute camera for other viewers")
            }
        } else {
            if (videoSuppressedForBackground) {
                videoSuppressedForBackground = false
                // Checked again because the host may have disabled video while backgrounded; the
                // flag is still cleared so no later restore happens.
                if (isLocalVideoEnabled) {
                    videoController?.muteLocalVideo(false)
                    if (clean.isNotBlank()) {
                        liveStreamMetaRepository.setHostVideoEnabled(clean, true)
                    }
                    NetworkLogs("LiveStream", "app foreground — restore camera")
                }
            }
        }
    }

    private fun startViewerCountObservation(streamId: Int?) {
        stopViewerCountObservation()
        if (streamId == null) return
        val clean = streamId.toString()
        if (clean.isBlank()) return
        // Each emission replaces the count, for example 3 participants shows "4" and a null meta
        // shows "1".
        viewerCountJob = scope.launch {
            liveStreamMetaRepository.observeStream(clean).collect { meta ->
                // +1 for the host.
                viewerCount = ((meta?.videoParticipants?.size ?: 0) + 1).toString()
            }
        }
    }

    private fun stopViewerCountObservation() {
        viewerCountJob?.cancel()
        viewerCountJob = null
    }

    /**
     * The first heartbeat is sent immediately and then every 30 seconds; errors are logged and the
     * loop continues until the job is cancelled.
     */
    private fun startHeartbeat(streamId: Int?) {
        stopHeartbeat()
        if (streamId == null) return
        val clean = streamId
        NetworkLogs("LiveStream", "heartbeat started streamId=$clean interval=30s")
        heartbeatJob = scope.launch {
            while (true) {
                try {
                    NetworkLogs("LiveStream", "API live/heartbeat streamId=$clean")
                    when (val response = apiService.liveHeartbeat(clean.toString())) {
                        is ApiResult.Success -> {}
                        is ApiResult.Error -> {}
                    }
                } catch (e: Exception) {
                    NetworkLogs("LiveStream", "heartbeat failed: ${e.message}")
                }
                delay(30_000L)
            }
        }
    }

    private fun stopHeartbeat() {
        if (heartbeatJob != null) {
            NetworkLogs("LiveStream", "heartbeat stopped")
        }
        heartbeatJob?.cancel()
        heartbeatJob = null
    }

    /**
     * Refreshes the Agora token via stream/refresh-token.
     * First refresh after 40m, then every 40m.
     */
    private fun startTokenRefresh(streamId: Int?) {
        if (streamId == null) {
            stopTokenRefresh()
            return
        }
        val clean = streamId
        // A running loop is kept, so re-attaching does not restart the 40-minute wait.
        if (tokenRefreshJob?.isActive == true) return
        NetworkLogs(
            "LiveStream",
            "Agora token refresh started streamId=$clean interval=${TOKEN_REFRESH_INTERVAL_MS}ms",
        )
        tokenRefreshJob = scope.launch {
            delay(TOKEN_REFRESH_INTERVAL_MS)
            while (true) {
                refreshAgoraToken(clean)
                delay(TOKEN_REFRESH_INTERVAL_MS)
            }
        }
    }

    /**
     * On an error result or a blank token it logs and returns, leaving the current token in use
     * until the next cycle.
     */
    private suspend fun refreshAgoraToken(streamId: Int) {
        try {
            NetworkLogs("LiveStream", "API stream/refresh-token streamId=$streamId")
            val refreshed = when (val response = apiService.refreshStreamToken(streamId.toString())) {
                is ApiResult.Success -> response.data
                is ApiResult.Error -> null
            }
            val newToken = refreshed?.resolvedToken()
            if (refreshed == null || newToken.isNullOrBlank()) {
                NetworkLogs(
                    "LiveStream",
                    "refresh-token empty token status=${refreshed?.status} msg=${refreshed?.message}",
                )
                return
            }
            // If credentials are null the copy stays null and no snapshot is saved, but the
            // controller still receives the new token.
            credentials = credentials?.copy(token = newToken)
            videoController?.renewToken(newToken)
            // Keep the persisted recovery token in sync with the refreshed one.
            streamId.toString().takeIf { it.isNotBlank() }?.let { id ->
                credentials?.let { c ->
                    sharedPreferenceManager.saveLiveHostRecovery(
                        streamId = id,
                        channel = c.channel,
                        appId = c.appId,
                        uid = c.uid,
                        token = newToken,
                        liveStartedAtMs = liveStartedAtMs,
                    )
                }
            }
            NetworkLogs(
                "LiveStream",
                "✅ Agora token renewed role=${refreshed.oData?.role} tokenLen=${newToken.length}",
            )
        } catch (e: Exception) {
            NetworkLogs("LiveStream", "refresh-token failed: ${e.message}")
        }
    }

    private fun stopTokenRefresh() {
        if (tokenRefreshJob != null) {
            NetworkLogs("LiveStream", "Agora token refresh stopped")
        }
        tokenRefreshJob?.cancel()
        tokenRefreshJob = null
    }

    companion object {
        /**
         * 40 × 60 × 1000 = 2,400,000 ms, used both as the initial delay and the repeat interval.
         */
        private const val TOKEN_REFRESH_INTERVAL_MS = 40 * 60 * 1000L
    }
}
