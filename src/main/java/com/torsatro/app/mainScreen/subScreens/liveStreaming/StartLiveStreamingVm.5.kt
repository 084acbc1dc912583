package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.AgoraCallCredentials
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class StartLiveStreamingVm(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    val liveStreamMetaRepository: LiveStreamMetaRepository,
    private val entryEffectSupport: LiveStreamEntryEffectSupport
) : SharedBaseViewModel<StartLiveStreamingVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    private var homeAgoraCredentials: AgoraCallCredentials? = null
    private var liveStartedAtMs: Long = 0L

    /** Restores Agora credentials and marks the stream live without creating a new stream. */
    fun restoreCredentials(credentials: AgoraCallCredentials, restoredStreamId: Int?, resumeElapsedFromMs: Long) {
        agoraCredentials = credentials
        // Only the first credentials restored become the home credentials; later restores leave
        // them unchanged.
        if (homeAgoraCredentials == null) homeAgoraCredentials = credentials
        streamId = restoredStreamId
        streamIdForApi = restoredStreamId
        NetworkLogs("CheckParam", "streamId = restoredStreamId $streamId = $restoredStreamId\nstreamIdForApi = restoredStreamId $streamIdForApi = $restoredStreamId")
        isLive = true
        isCountingDown = false
        errorMessage = null
        isHostVideoEnabled = true
        hostGiftCount = 0
        isLocalVideoEnabled = true
        sharedPreferenceManager.setLiveActive(true)
        startLiveElapsedTicker(reset = false, resumeFromMs = resumeElapsedFromMs)
        observeVideoGuests()
        observeCoHostRequests()
        observeLivePkInvite()
        observeLiveBattle()
        // A null or blank stream id skips entry effects, host-video meta and the recovery
        // snapshot, but the stream is still marked live above.
        restoredStreamId?.toString()?.takeIf { it.isNotBlank() }?.let { streamId ->
            entryEffectSupport.start(streamId)
            liveStreamMetaRepository.setHostVideoEnabled(streamId, true)
            // The snapshot keeps the resumed start time when one is given, so repeated recoveries
            // keep counting from the same start.
            sharedPreferenceManager.saveLiveHostRecovery(
                streamId = streamId,
                channel = credentials.channel,
                appId = credentials.appId,
                uid = credentials.uid,
                token = credentials.token,
                liveStartedAtMs = if (resumeElapsedFromMs > 0L) resumeElapsedFromMs else liveStartedAtMs
            )
        }
        NetworkLogs("LiveStream", "restoreCredentials channel=${credentials.channel} streamId=$restoredStreamId elapsedFromMs=$resumeElapsedFromMs tokenLen=${credentials.token.length}")
    }

    /**
     * Restores the live timer from the saved host recovery snapshot and refreshes the host token,
     * falling back to [fallbackCredentials] when no fresh token is returned.
     */
    fun resumeRecoveredHostStream(streamId: String, fallbackCredentials: AgoraCallCredentials) {
        if (streamId.isBlank()) return
        // Credentials are restored only after the token request finishes, so the stream is not
        // marked live until then.
        viewModelScope.launch {
            val snapshot = sharedPreferenceManager.loadLiveHostRecovery()
                ?.takeIf { it.streamId == streamId && it.liveStartedAtMs > 0L }
            val resumeFromMs = snapshot?.liveStartedAtMs ?: 0L
            val freshToken = fetchFreshHostToken(streamId)
            val credentials = fallbackCredentials.copy(
                token = freshToken ?: fallbackCredentials.token
            )
            restoreCredentials(
                credentials = credentials,
                restoredStreamId = streamId.toIntOrNull(),
                resumeElapsedFromMs = resumeFromMs
            )
        }
    }

    /**
     * Returns null on an error result or on any exception, so the caller falls back to the old
     * token.
     */
    private suspend fun fetchFreshHostToken(streamId: String): String? {
        return try {
            NetworkLogs("LiveStream", "resumeRecoveredHostStream refresh-token streamId=$streamId")
            when (val result = apiService.refreshStreamToken(streamId)) {
                is ApiResult.Success -> result.data.resolvedToken()?.also { token ->
                    if (token.isNotBlank()) {
                        val role = result.data.oData?.role
                        NetworkLogs(
                            "LiveStream",
                            "resumeRecoveredHostStream fresh token role=$role len=${token.length}"
                        )
                    }
                }
                is ApiResult.Error -> null
            }
        } catch (e: Exception) {
            NetworkLogs("LiveStream", "resumeRecoveredHostStream refresh-token failed: ${e.message}")
            null
        }
    }

    fun respondCoHostRequest(action: String, onAccepted: (() -> Unit)? = null) {
        // With no pending request the id is empty, and the overload below returns without a
        // network call.
        respondCoHostRequest(pendingCoHostRequest?.requestId.orEmpty(), action, onAccepted)
    }

    fun respondCoHostRequest(requestId: String, action: String, onAccepted: (() -> Unit)? = null) {
        val hostStreamId = streamId?.toString().orEmpty()
        if (hostStreamId.isBlank() || requestId.isBlank()) {
            // Even when the request cannot be sent, a matching pending request is cleared so it is
            // not offered again.
            if (pendingCoHostRequest?.requestId == requestId) pendingCoHostRequest = null
            return
        }
        // The pending request is cleared before the call, so it is not restored if the call fails.
        if (pendingCoHostRequest?.requestId == requestId) pendingCoHostRequest = null
        viewModelScope.launch {
            try {
                setApiCallCustome(UiState.Loading)
                NetworkLogs("LiveStream", "respondCoHostRequest action=$action requestId=$requestId")
                val result = apiService.respondCoHostRequest(hostStreamId, requestId, action)
                val responseValue = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // An error result fails here and is logged by the handler below.
                setApiCallCustome(UiState.Success(responseValue!!))
                // Stops if the scope was cancelled while the call was in flight.
                if (!isActive) return@launch
                NetworkLogs("LiveStream", "respondCoHostRequest status=${responseValue.status} msg=${responseValue.message}")
                if (!checkForSuccess(responseValue.status)) {
                    commonLoading.setAlertMessage(responseValue.message.handleNull())
                }
                // A null status counts as not accepted, so the callback is skipped.
                if (action == "accept" && responseValue.status?.let(::checkForSuccess) == true) {
                    onAccepted?.invoke()
                }
                loadViewersSheet()
            } catch (e: CancellationException) {
                // Rethrown so that cancellation is not swallowed by the general handler.
                throw e
            } catch (e: Exception) {
                NetworkLogs("LiveStream", "respondCoHostRequest exception: ${e.message}")
            }
        }
    }
}
