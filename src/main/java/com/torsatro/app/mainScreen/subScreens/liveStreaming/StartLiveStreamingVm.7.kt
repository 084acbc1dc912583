package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import com.torsatro.app.shared.chat.LiveVideoParticipant
import com.torsatro.app.shared.chat.mergeLiveGuests
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class StartLiveStreamingVm : SharedBaseViewModel<StartLiveStreamingVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    private lateinit var sharedPreferenceManager: SharedPreferenceManager
    private lateinit var apiService: ApiService
    private lateinit var liveStreamMetaRepository: LiveStreamMetaRepository

    private var videoListJob: Job? = null
    private var pkOpponentParticipant: LiveVideoParticipant? = null
    private var pkInitiatorTeam: List<LiveVideoParticipant> = emptyList()
    private var pkAcceptorTeam: List<LiveVideoParticipant> = emptyList()
    private var listParticipants: List<LiveVideoParticipant> = emptyList()
    private var acceptedParticipants: List<LiveVideoParticipant> = emptyList()

    private fun hostUserId(): String = sharedPreferenceManager.getCurrentUserIDOnly() ?: ""

    fun loadViewersSheet() {
        val id = streamId?.toString().orEmpty()
        if (id.isBlank()) return
        viewModelScope.launch {
            try {
                setApiCallCustome(UiState.Loading)
                NetworkLogs(tag = "LiveStream", message = "API stream/detail + stream/co_host_requests streamId=$id")
                val streamResult = apiService.getStreamDetail(id)
                val streamResponse = when (streamResult) {
                    is ApiResult.Success -> streamResult.data
                    is ApiResult.Error -> null
                }
                val requestsResult = apiService.getCoHostRequests(id)
                val requestsResponse = when (requestsResult) {
                    is ApiResult.Success -> requestsResult.data
                    is ApiResult.Error -> null
                }

                setApiCallCustome(UiState.Success(streamResponse!!))
                setApiCallCustome(UiState.Success(requestsResponse!!))

                // The sheet fields are not touched once the coroutine has been cancelled after the
                // network calls.
                if (!coroutineContext.isActive) return@launch

                streamResponse.status?.takeIf { it.checkForSuccess() }?.let { _ ->
                    val stream = streamResponse.oData?.stream
                    sheetViewerCount = stream?.viewersCount.orEmpty()
                    sheetCoHosts = stream?.coHosts.orEmpty()
                    val countFromApi = stream?.coHostsCount.orEmpty()
                    // The API count wins. When it is blank, the list size is used, so three
                    // co-hosts give "3".
                    sheetCoHostCount = countFromApi.ifBlank { sheetCoHosts.size.toString() }
                }
                requestsResponse.status?.takeIf { it.checkForSuccess() }?.let { _ ->
                    sheetRequests = requestsResponse.oData?.requests.orEmpty()
                }

                NetworkLogs(
                    tag = "LiveStream",
                    message = "viewers sheet coHosts=${sheetCoHosts.size} requests=${sheetRequests.size} coHostsCount=${sheetCoHostCount} viewers=${sheetViewerCount}"
                )
            } catch (e: CancellationException) {
                // The catch-all below would also catch cancellation, so it is rethrown here to let
                // the coroutine stop normally.
                throw e
            } catch (e: Exception) {
                NetworkLogs(tag = "LiveStream", message = "loadViewersSheet exception: ${e.message}")
            } finally {
                // The loading flag is cleared only while the coroutine is still active.
                if (coroutineContext.isActive) {
                    isViewersSheetLoading = false
                }
            }
        }
    }

    private fun rebuildVideoParticipants() {
        val host = hostUserId()
        val merged = mergeLiveGuests(
            eventParticipants = listParticipants,
            apiAcceptedParticipants = acceptedParticipants,
            hostUserId = host
        ).toMutableList()
        if (isLivePkActive) {
            // Both PK teams are joined, excluding the host and blank ids and keeping one entry per
            // userId. They go after the merged guests, and any user already present is not added
            // again.
            val opponents = (pkInitiatorTeam + pkAcceptorTeam)
                .filter { it.userId.isNotBlank() && it.userId != host }
                .distinctBy { it.userId }
            opponents.forEach { opp ->
                if (merged.none { it.userId == opp.userId }) {
                    merged.add(opp)
                }
            }
        } else {
            // Outside PK, a pending opponent is placed first in the grid, unless it is the host,
            // blank or already listed.
            pkOpponentParticipant?.takeIf { it.userId.isNotBlank() && it.userId != host }?.let { opponent ->
                if (merged.none { it.userId == opponent.userId }) {
                    merged.add(0, opponent)
                }
            }
        }
        val scored = if (isLivePkActive && livePkSeatScores.isNotEmpty()) {
            merged.map { p ->
                val score = livePkSeatScore(p.userId).toIntOrNull() ?: p.giftCount
                p.copy(giftCount = score.coerceAtLeast(0))
            }.toMutableList()
        } else {
            merged
        }
        setVideoParticipants(scored)
    }

    private fun observeVideoGuests() {
        val id = streamId?.toString().orEmpty()
        if (id.isBlank()) return
        // Only one collector may write the participant lists, so the previous one is cancelled
        // first.
        videoListJob?.cancel()
        videoListJob = viewModelScope.launch {
            liveStreamMetaRepository.observeStream(id).collect { meta ->
                val incomingEventParticipants = meta.videoParticipantsFromArray
                // An empty snapshot is skipped so the grid keeps its last participants instead of
                // going blank.
                if (incomingEventParticipants.isEmpty() && meta.accepted_list.isEmpty()) {
                    if (sharedPreferenceManager.isShowLogs) {
                        NetworkLogs(
                            tag = "LiveChat",
                            message = "stream_meta empty, keep ui participants=${listParticipants.size}"
                        )
                    }
                    return@collect
                }
                // Both lists must be assigned before rebuildVideoParticipants, which reads them.
                listParticipants = incomingEventParticipants
                acceptedParticipants = VideoContainerUi.acceptedParticipantsFromMeta(meta)
                manageList(meta)
                rebuildVideoParticipants()
                val grid = getVideoUi().containerState.participants
                if (sharedPreferenceManager.isShowLogs) {
                    NetworkLogs(
                        tag = "LiveChat",
                        message = "livestream guest grid updated participants=${grid.size}"
                    )
                }
            }
        }
    }

}
