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
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import com.torsatro.app.shared.chat.LiveVideoParticipant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class WatchLiveStreamingVm(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val liveStreamMetaRepository: LiveStreamMetaRepository
) : SharedBaseViewModel<WatchLiveStreamingVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    private val _isOnCameraState = MutableStateFlow(false)

    private val _coHostRequestPending = MutableStateFlow(false)

    private val _localVideoEnabled = MutableStateFlow(true)

    private val _hostMuted = MutableStateFlow(false)

    private val _localMicMuted = MutableStateFlow(false)

    private val _showHostMutedAlert = MutableStateFlow(false)

    private val _propagateVideoChange = MutableStateFlow<Pair<String, Boolean?>?>(null)

    private var backendActiveStreamId: String? = null
    private var isLeaving: Boolean = false
    private var observedCoHostStreamId: String = ""
    private var coHostRequestsJob: Job? = null
    private val coHostStreamIds = mutableSetOf<String>()
    private val pageMetaJobs = mutableMapOf<String, Job>()
    private val pageJoinJobs = mutableMapOf<String, Job>()
    private var metaJob: Job? = null

    var hasCoHostSnapshot: Boolean = false
        private set

    var acceptedParticipants: List<LiveVideoParticipant> = emptyList()
        private set

    var listParticipants: List<LiveVideoParticipant> = emptyList()
        private set

    private fun observeCoHostRequests(streamId: String) {
        if (streamId.isBlank()) return
        // Re-observing the same stream while its collector is still active is a no-op, so repeated
        // calls don't restart the listener.
        if (observedCoHostStreamId == streamId && coHostRequestsJob?.isActive == true) {
            return
        }
        // Switching streams clears and rebuilds the participant lists first, so the previous
        // stream's co-hosts are not shown before the new snapshot arrives.
        if (observedCoHostStreamId.isNotBlank() && observedCoHostStreamId != streamId) {
            listParticipants = emptyList()
            acceptedParticipants = emptyList()
            rebuildVideoParticipants()
        }
        observedCoHostStreamId = streamId
        coHostRequestsJob?.cancel()
        // Stays false until the new stream emits its first list, which lets callers tell "no
        // snapshot yet" from "empty list".
        hasCoHostSnapshot = false
        acceptedParticipants = emptyList()
        coHostRequestsJob = viewModelScope.launch {
            liveStreamMetaRepository.observeCoHostRequests(streamId).catch {
                // Cancellation is rethrown; other errors end the collection silently.
                if (it is kotlinx.coroutines.CancellationException) {
                    throw it
                }
            }.collect { updatedList ->
                hasCoHostSnapshot = true
                listParticipants = updatedList
                acceptedParticipants = updatedList.filter { it.status == CoHostRequestStatus.ACCEPTED }
                rebuildVideoParticipants()
                // Prefers the admin user ID and falls back to the plain user ID; if both are
                // blank, the self-state block is skipped.
                val adminId = getSharedPreferenceManager().getCurrentUserID()
                val localUserId =
                    adminId?.toString() ?: getSharedPreferenceManager().getCurrentUserIDOnly()
                if (localUserId?.isNotBlank() == true) {
                    updatedList.firstOrNull { it.userId == localUserId }?.let { self ->
                        val previousVideo = _localVideoEnabled.value
                        val previousMuted = _hostMuted.value
                        val wasOnCamera = _isOnCameraState.value

                        _coHostRequestPending.value = self.status == CoHostRequestStatus.PENDING
                        _hostMuted.value = self.audioMuted
                        _localVideoEnabled.value = self.videoEnabled
                        _isOnCameraState.value = self.status == CoHostRequestStatus.ACCEPTED

                        // These flags mark transitions only, so a repeated emission with the same
                        // values raises no alert and sends no video change.
                        val forcedMutedByHost = previousMuted != self.audioMuted && self.audioMuted
                        val forcedUnmutedByHost = previousMuted != self.audioMuted && !self.audioMuted
                        val forcedHiddenByHost = previousVideo != self.videoEnabled && !self.videoEnabled
                        val forcedShownByHost = previousVideo != self.videoEnabled && self.videoEnabled
                        // The alert is reset on every emission, so it stays true only for the
                        // update that muted the user.
                        _showHostMutedAlert.value = false
                        if (forcedMutedByHost) {
                            // If the local mic was already muted, there is nothing to force and no
                            // alert is shown.
                            if (!_localMicMuted.value) {
                                _localMicMuted.value = true
                                _showHostMutedAlert.value = true
                            }
                        } else if (forcedUnmutedByHost) {
                            _showHostMutedAlert.value = false
                        }
                        // Video changes are propagated only when the user was on camera before
                        // this update, not on the emission that first accepts them.
                        if (forcedHiddenByHost && wasOnCamera) {
                            _propagateVideoChange.value = Pair(self.userId, false)
                        } else if (forcedShownByHost && wasOnCamera) {
                            _propagateVideoChange.value = Pair(self.userId, true)
                        }
                    }
                }
            }
        }
    }

    fun leaveCamera(forStreamId: String? = null) {
        // A blank argument is treated like null and falls back to the active stream.
        val streamId = forStreamId?.takeIf { it.isNotBlank() } ?: getActiveStreamId()
        val userId = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        // This must be evaluated before clearLocalCoHostState(), which sets on-camera to false.
        val shouldLeaveCoHost = isOnCamera() && streamId.isNotBlank()
        if (streamId.isNotBlank()) {
            coHostStreamIds.remove(streamId)
        }
        clearLocalCoHostState()
        NetworkLogs("LiveViewer", "leaveCamera streamId=$streamId userId=$userId")
        if (!shouldLeaveCoHost) {
            return
        }
        if (userId.isNotBlank()) {
            liveStreamMetaRepository.leaveVideoParticipant(streamId, userId)
        }
        viewModelScope.launch {
            // The rebuild is skipped if the active stream changed before this coroutine ran.
            if (getActiveStreamId() == streamId) {
                rebuildVideoParticipants()
            }
        }
    }

    private fun clearLocalCoHostState() {
        setOnCamera(false)
        setCoHostRequestPending(false)
        setLocalVideoEnabled(true)
        setHostMuted(false)
        setLocalMicMuted(false)
        setShowHostMutedAlert(false)
    }

    fun leaveStream(onComplete: () -> Unit) {
        // Camera state is released before the isLeaving check, so a repeated call still clears it.
        if (isOnCamera()) {
            leaveCamera()
        }

        // A second call only runs its callback and never sends another leave request.
        if (isLeaving) {
            onComplete()
            return
        }

        isLeaving = true
        metaJob?.cancel()
        coHostRequestsJob?.cancel()
        coHostRequestsJob = null
        observedCoHostStreamId = ""
        pageMetaJobs.values.forEach { it.cancel() }
        pageMetaJobs.clear()
        pageJoinJobs.values.forEach { it.cancel() }
        pageJoinJobs.clear()

        viewModelScope.launch {
            // In pager mode the stream recorded by the backend takes precedence over the visible
            // page.
            val currentStreamId = if (isPagerMode()) {
                backendActiveStreamId ?: getActiveStreamId()
            } else {
                getActiveStreamId()
            }
            val currentSessionId = if (isPagerMode()) {
                getPageStates()[currentStreamId]?.sessionId ?: getSessionId()
            } else {
                getSessionId()
            }
            try {
                if (currentStreamId.isNotBlank()) {
                    getCommonLoading().setApiCall(UiState.Loading)
                    NetworkLogs(
                        "LiveViewer",
                        "API live/leave streamId=$currentStreamId sessionId=$currentSessionId"
                    )
                    when (
                        val res = getApiService().leaveLiveStream(
                            currentStreamId,
                            currentSessionId.ifBlank { "0" })
                    ) {
                        is ApiResult.Success -> {
                            res.data?.run {
                                getCommonLoading().setApiCall(UiState.Success(this))
                                NetworkLogs(
                                    "LiveViewer",
                                    "live/leave status=$status message=${this.message}"
                                )
                                if (!status.checkForSuccess()) {
                                    getCommonLoading().setAlertMessage(message.handleNull())
                                }
                            }
                        }

                        is ApiResult.Error -> {
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is not reported as an error.
            } catch (e: Exception) {
                e.printStackTrace()
                NetworkLogs("LiveViewer", "live/leave exception=${e.message}")
            } finally {
                backendActiveStreamId = null
                getSharedPreferenceManager().setLiveActive(false)
                onComplete()
            }
        }
    }
}
