package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.AgoraCallCredentials
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import com.torsatro.app.shared.chat.LiveVideoParticipant
import kotlin.time.Clock
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class StartLiveStreamingVm(
    val commonLoading: CommonLoading,
    val apiService: ApiService,
) : SharedBaseViewModel<StartLiveStreamingVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface {

    }

    private val liveStreamMetaRepository = LiveStreamMetaRepository()


    var listParticipants: List<LiveVideoParticipant> = emptyList()

    var acceptedParticipants: List<LiveVideoParticipant> = emptyList()

    private var homeAgoraCredentials: AgoraCallCredentials? = null
    private var videoListJob: Job? = null
    private var coHostRequestsJob: Job? = null
    private var livePkInviteJob: Job? = null
    private var liveBattleJob: Job? = null
    private var liveElapsedJob: Job? = null
    private var liveStartedAtMs: Long = 0L
    private var homeLiveChatStreamId: String? = null
    /** Prevents re-showing the same LivePK invite after dismiss. */
    private var dismissedLivePkInviteSignature: String? = null
    private var finishedLivePkBattleId: String? = null
    private val entryEffectSupport = LiveStreamEntryEffectSupport()

    fun startLiveStream(
        title: String,
        description: String,
        thumbnailBytes: ByteArray? = null,
    ) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                errorMessage = null
                NetworkLogs(
                    tag = "LiveStream",
                    message = "API stream/start request title=$title thumbnail=${thumbnailBytes?.size ?: 0}"
                )
                // An API error is handled the same way as a missing response.
                val response = when (val result = apiService.startLiveStream(title, description, thumbnailBytes)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // If the coroutine was cancelled while the request ran, no state is touched.
                if (!isActive) return@launch
                if (response == null) {
                    errorMessage = "live/start returned null"
                    NetworkLogs(
                        tag = "LiveStream",
                        message = "ERROR: live/start response is null"
                    )
                    commonLoading.setApiCall(UiState.Failure(errorMessage!!))
                    return@launch
                }
                // The loading state becomes Success for any response, even when its status is a
                // failure.
                commonLoading.setApiCall(UiState.Success(response))
                NetworkLogs(
                    tag = "LiveStream",
                    message = "API live/start response status=${response.status} " +
                        "message=${response.message} streamId=${response.oData?.streamId}"
                )
                if (checkForSuccess(response.status)) {
                    val appId = response.resolvedAppId()
                    val token = response.resolvedToken()
                    val channelName = response.resolvedChannel()
                    val agoraUid = response.resolvedUid()
                    streamId = response.resolvedStreamId()
                    streamIdForApi = response.resolvedStreamId()
                    // The stream goes live only with a non-blank appId, token and channel.
                    // Otherwise only errorMessage is set and isLive stays as it was.
                    if (!appId.isNullOrBlank() && !token.isNullOrBlank() && !channelName.isNullOrBlank()) {
                        agoraCredentials =
                            AgoraCallCredentials(appId, token, channelName, agoraUid)
                        homeAgoraCredentials = agoraCredentials
                        isLive = true
                        // Must run before saveLiveHostRecovery, because its reset sets
                        // liveStartedAtMs, which the recovery record stores.
                        startLiveElapsedTicker()
                        isHostVideoEnabled = true
                        hostGiftCount = 0
                        isLocalVideoEnabled = true
                        val hostStreamId = streamId?.toString()?.takeIf { it.isNotBlank() }
                        // The recovery record and host video flag are saved only for a non-blank
                        // stream id.
                        if (hostStreamId != null) {
                            sharedPreferenceManager.saveLiveHostRecovery(
                                streamId = hostStreamId,
                                channelName = channelName,
                                appId = appId,
                                agoraUid = agoraUid,
                                token = token,
                                startedAtEpochMs = liveStartedAtMs,
                            )
                            liveStreamMetaRepository.setHostVideoEnabled(hostStreamId, true)
                        }
                        observeVideoGuests()
                        observeCoHostRequests()
                        observeLivePkInvite()
                        observeLiveBattle()
                        streamId?.toString()?.takeIf { it.isNotBlank() }?.let { liveStreamId ->
                            entryEffectSupport.start(liveStreamId)
                        }
                        NetworkLogs(
                            tag = "LiveStream",
                            message = "✅ API OK — ready to join Agora appId=$appId " +
                                "channel=$channelName uid=$agoraUid tokenLen=${token.length}"
                        )
                    } else {
                        errorMessage = "Invalid Agora credentials"
                        NetworkLogs(
                            tag = "LiveStream",
                            message = "ERROR: invalid agora payload appId=$appId " +
                                "tokenBlank=${token.isNullOrBlank()} channel=$channelName uid=$agoraUid"
                        )
                    }
                } else {
                    errorMessage = handleNull(response.message)
                    commonLoading.setAlertMessage(handleNull(response.message))
                    NetworkLogs(
                        tag = "LiveStream",
                        message = "ERROR: live/start failed status=${response.status} " +
                            "msg=${response.message}"
                    )
                }
            } catch (_: CancellationException) {
                // Cancellation is only logged, with no error message or alert.
                NetworkLogs(tag = "LiveStream", message = "API cancelled")
            } catch (e: Exception) {
                e.printStackTrace()
                // Error state is set only while the coroutine is still active.
                if (isActive) {
                    errorMessage = handleNull(e.message)
                    commonLoading.setAlertMessage(handleNull(e.message))
                    NetworkLogs(
                        tag = "LiveStream",
                        message = "ERROR: live/start exception=${e.message}"
                    )
                }
            }
        }
    }

    /** Clear Agora credentials when stream ends. */
    fun clearCredentials() {
        NetworkLogs(tag = "LiveStream", message = "clearCredentials / stream ended")
        // Observer jobs are cancelled before the lists and sheets below are reset, so none of them
        // can fill those again.
        videoListJob?.cancel()
        videoListJob = null
        coHostRequestsJob?.cancel()
        coHostRequestsJob = null
        livePkInviteJob?.cancel()
        livePkInviteJob = null
        liveBattleJob?.cancel()
        liveBattleJob = null
        pendingLivePkInvite = null
        showLivePkInviteDialog = false
        dismissedLivePkInviteSignature = null
        // Called with restoreHomeChannel = false, and before the home credentials and chat stream
        // id are cleared.
        stopLivePkBattleSession(restoreHomeChannel = false)
        homeAgoraCredentials = null
        homeLiveChatStreamId = null
        finishedLivePkBattleId = null
        entryEffectSupport.stop()
        listParticipants = emptyList()
        acceptedParticipants = emptyList()
        videoParticipants = emptyList()
        viewerCount = ""
        pendingCoHostRequest = null
        sheetViewerCount = ""
        sheetCoHostCount = ""
        sheetCoHosts = emptyList()
        sheetRequests = emptyList()
        coHostHostMutedIds = emptySet()
        viewersSheetLoading = false
        agoraCredentials = null
        isLive = false
        stopLiveElapsedTicker()
        streamId = null
        isCountingDown = false
        // These match the values startLiveStream sets when going live.
        isHostVideoEnabled = true
        hostGiftCount = 0
        isLocalVideoEnabled = true
    }

    /**
     * With resumeFromMs above zero the given start time is kept and wins over reset. Otherwise the
     * start resets to now when reset is true or no start is recorded, and an existing start is
     * kept only when reset is false.
     */
    private fun startLiveElapsedTicker(reset: Boolean = true, resumeFromMs: Long = 0L) {
        // Cancelled first so only one ticker writes liveElapsedSeconds.
        liveElapsedJob?.cancel()
        when {
            resumeFromMs > 0L -> liveStartedAtMs = resumeFromMs
            reset || liveStartedAtMs <= 0L -> {
                liveStartedAtMs = Clock.System.now().toEpochMilliseconds()
                liveElapsedSeconds = 0
            }
        }
        fun elapsedSec(): Int {
            val nowMs = Clock.System.now().toEpochMilliseconds()
            // Elapsed time is worked out from the wall clock on every tick, so a late delay never
            // adds up. Example: a start of 10_000 ms and now 75_500 ms gives 65 seconds. A clock
            // set back below the start gives 0.
            return maxOf(((nowMs - liveStartedAtMs) / 1000L).toInt(), 0)
        }
        // Set right away so the first value does not wait for the first one-second delay.
        liveElapsedSeconds = elapsedSec()
        liveElapsedJob = viewModelScope.launch {
            while (isActive) {
                liveElapsedSeconds = elapsedSec()
                delay(1000)
            }
        }
    }

    /** Wall-clock start of the live stream, in epoch milliseconds. */
    fun liveStartedAtEpochMs(): Long = liveStartedAtMs

    private fun stopLiveElapsedTicker() {
        liveElapsedJob?.cancel()
        liveElapsedJob = null
        // A start of 0 means no stream is running, and liveStartedAtEpochMs() returns 0 then.
        liveStartedAtMs = 0L
        liveElapsedSeconds = 0
    }

    /**
     * The local and host video flags always change together. The stream meta is updated only when
     * a non-blank stream id exists.
     */
    fun updateLocalVideoEnabled(enabled: Boolean) {
        isLocalVideoEnabled = enabled
        isHostVideoEnabled = enabled
        streamId?.toString()?.takeIf { it.isNotBlank() }?.let { sid ->
            liveStreamMetaRepository.setHostVideoEnabled(sid, enabled)
        }
    }

}
