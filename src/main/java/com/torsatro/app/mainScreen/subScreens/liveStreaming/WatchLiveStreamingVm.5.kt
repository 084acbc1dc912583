package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.gift.GiftCategoryListResponse
import com.torsatro.app.models.gift.GiftListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.CoHostRequest
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import com.torsatro.app.shared.chat.LiveVideoParticipant
import com.torsatro.app.shared.chat.mergeLiveGuests
import kotlinx.coroutines.launch

class WatchLiveStreamingVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    val commonLoading: CommonLoading,
    val apiService: ApiService,
    private val liveStreamMetaRepository: LiveStreamMetaRepository,
) : SharedBaseViewModel<WatchLiveStreamingVm.ScreenInterface>() {

    private var hasCoHostSnapshot = false
    private var listParticipants: List<LiveVideoParticipant> = emptyList()
    private var acceptedParticipants: List<LiveVideoParticipant> = emptyList()

    // Streams on which the current user has been accepted as a co-host.
    private val coHostStreamIds = mutableSetOf<String>()

    interface ScreenInterface : ShareViewModelInterface

    fun giveLiveStreamGift(giftItem: GiftListResponse.GiftItem?, onSuccess: () -> Unit) {
        val giftId = giftItem?.id.handleNull()
        val liveStreamId = activeStreamId.trim()
        // A blank gift or stream id stops here, before any loading state is set or a request is
        // made.
        if (giftId.isBlank() || liveStreamId.isBlank()) {
            NetworkLogs("LiveViewer", "giveLiveStreamGift skipped giftId=$giftId streamId=$liveStreamId")
            commonLoading.alertMessage = "Unable to send gift"
            return
        }
        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                NetworkLogs(
                    "LiveViewer",
                    "API give_gift giftId=$giftId live_stream_id=$liveStreamId",
                )
                val response = when (val result = apiService.giveLiveStreamGift(giftId, liveStreamId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.apiCall = UiState.Success(response!!)
                if (checkForSuccess(response.status)) {
                    // A price of "12.9" gives 12 coins, "-5" gives 0, and a missing or unparsable
                    // price gives 0.
                    val coins = giftItem?.price?.trim()?.toDoubleOrNull()?.toInt()?.coerceAtLeast(0) ?: 0
                    val participantIds = videoParticipants.map { it.userId }
                    val senderId = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
                    liveStreamMetaRepository.incrementAllOnCameraGiftCounts(
                        liveStreamId,
                        hostId,
                        participantIds,
                        senderId,
                        coins,
                    )
                    onSuccess()
                } else {
                    commonLoading.alertMessage = response.message.handleNull()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.alertMessage = e.message.handleNull()
            }
        }
    }

    fun getGiftCategories(onResult: (GiftCategoryListResponse.OData?) -> Unit) {
        viewModelScope.launch {
            try {
                val response = when (val result = apiService.getCategoryList()) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                if (checkForSuccess(response?.status)) {
                    onResult(response?.oData)
                } else {
                    // A failed status gives the same null result as an error or an exception.
                    onResult(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onResult(null)
            }
        }
    }

    fun canJoinWithVideo(): Boolean {
        if (isOnCamera || !isWatching || isJoining) return false
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        if (currentUserId.isBlank() || currentUserId == hostId) return false
        if (videoParticipants.any { it.userId == currentUserId }) return false
        // Joining is allowed only while the merged roster holds fewer than 8 entries.
        return videoParticipants.size < 8
    }

    fun requestCoHost() {
        val streamId = activeStreamId
        if (streamId.isBlank()) return
        if (!canJoinWithVideo()) {
            NetworkLogs("LiveViewer", "requestCoHost skipped — not allowed")
            return
        }
        isCoHostRequestPending = true
        viewModelScope.launch { watchRequestCoHost(streamId, this@WatchLiveStreamingVm) }
    }

    fun onCoHostAccepted() {
        isCoHostRequestPending = false
        isOnCamera = true
        isLocalVideoEnabled = true
        isLocalMicMuted = false
        val streamId = activeStreamId
        if (streamId.isNotBlank()) {
            coHostStreamIds.add(streamId)
        }
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        if (streamId.isNotBlank() && currentUserId.isNotBlank()) {
            liveStreamMetaRepository.setCoHostVideoEnabled(streamId, currentUserId, true)
        }
        NetworkLogs("LiveViewer", "onCoHostAccepted — now on camera streamId=$streamId")
    }

    /** Resumes co-host publishing when returning to a stream already accepted for (no duplicate request). */
    private fun resumeCoHostAfterPagerReturn(streamId: String) {
        // Resumes only for a stream accepted earlier that is still the active one.
        if (streamId.isBlank() || !coHostStreamIds.contains(streamId)) return
        if (activeStreamId != streamId) return
        isCoHostRequestPending = false
        isOnCamera = true
        // The counter changes on every resume, so code watching it sees a new value even when the
        // other flags are unchanged.
        coHostPublishResumeNonce++
        NetworkLogs(
            "LiveViewer",
            "resumeCoHostAfterPagerReturn streamId=$streamId nonce=$coHostPublishResumeNonce",
        )
    }

    fun updateLocalVideoEnabled(enabled: Boolean) {
        isLocalVideoEnabled = enabled
        // The local flag always updates, but the shared state is written only while on camera.
        if (!isOnCamera) return
        val streamId = activeStreamId
        val userId = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        if (streamId.isNotBlank() && userId.isNotBlank()) {
            liveStreamMetaRepository.setCoHostVideoEnabled(streamId, userId, enabled)
        }
    }

    fun trySetLocalMicMuted(muted: Boolean): Boolean {
        // Muting is always allowed. Unmuting is refused while the host holds a mute, and an alert
        // is raised instead.
        if (!muted && isHostMuted) {
            showHostMutedAlert = true
            return false
        }
        isLocalMicMuted = muted
        return true
    }

    fun consumeHostMutedAlert() {
        showHostMutedAlert = false
    }

    private fun resetVideoParticipants() {
        listParticipants = emptyList()
        acceptedParticipants = emptyList()
        // Clearing the snapshot flag makes the on-camera check wait again for the next stream's
        // first roster.
        hasCoHostSnapshot = false
        videoRosterReady = false
        videoParticipants = emptyList()
    }

    private fun rebuildVideoParticipants() {
        videoParticipants = mergeLiveGuests(
            listParticipants,
            acceptedParticipants,
            hostId,
        )
        val streamId = activeStreamId
        if (streamId.isNotBlank()) {
            // Page state is synced only for the active stream, and only if an entry for it exists.
            val pageState = pageStates[streamId]
            if (pageState != null) {
                pageState.syncCoHostsFromLive(videoParticipants)
            }
        }
    }

    private fun syncOnCameraFromParticipants() {
        // Until the first co-host snapshot arrives, an empty roster must not take the user off
        // camera.
        if (!hasCoHostSnapshot) return
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        if (!isOnCamera || currentUserId.isBlank()) return
        if (videoParticipants.any { it.userId == currentUserId }) return
        // Once accepted on this stream, the user stays on camera even if the merged roster has not
        // listed them yet.
        if (coHostStreamIds.contains(activeStreamId)) {
            return
        }
        // Off camera, the video, host-mute and mic flags go back to their defaults for a later
        // join.
        isOnCamera = false
        isLocalVideoEnabled = true
        isHostMuted = false
        isLocalMicMuted = false
    }

    private fun syncLocalVideoEnabledFromParticipants() {
        if (!isOnCamera) return
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        if (currentUserId.isBlank()) return
        val mine = videoParticipants.firstOrNull { it.userId == currentUserId } ?: return
        // A disabled flag in the roster always wins. An enabled flag turns local video back on.
        if (!mine.videoEnabled) {
            isLocalVideoEnabled = false
        } else if (!isLocalVideoEnabled) {
            isLocalVideoEnabled = true
        }
    }

    private fun handleMyCoHostStatus(requests: List<CoHostRequest>) {
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        if (currentUserId.isBlank()) return
        val mine = requests.firstOrNull { it.userId == currentUserId } ?: return
        if (mine.status.equals("accepted", ignoreCase = true)) {
            val streamId = activeStreamId
            // Read before the add below, so it is true only when this stream was accepted earlier;
            // that case resumes publishing instead of running the first-acceptance path again.
            val isKnownCoHost = streamId.isNotBlank() && streamId in coHostStreamIds
            if (streamId.isNotBlank()) {
                coHostStreamIds.add(streamId)
            }
            if (!isOnCamera) {
                if (isKnownCoHost) {
                    resumeCoHostAfterPagerReturn(streamId)
                } else {
                    onCoHostAccepted()
                }
            }
            isLocalVideoEnabled = mine.videoEnabled
            // A host mute forces the local mic muted. Lifting it unmutes only if the host had
            // muted before, so a mute the user chose alone is kept.
            val hostMutedBefore = isHostMuted
            isHostMuted = mine.hostMuted
            if (isHostMuted) {
                isLocalMicMuted = true
            } else if (hostMutedBefore) {
                isLocalMicMuted = false
            }
        } else if (mine.status.equals("rejected", ignoreCase = true)) {
            // Dropping the stream means a later acceptance goes through onCoHostAccepted again
            // instead of a resume.
            coHostStreamIds.remove(activeStreamId)
            // The decline alert shows only while this viewer has a request pending, so a rejected
            // status read again later stays silent.
            if (isCoHostRequestPending) {
                isCoHostRequestPending = false
                commonLoading.alertMessage = your_request_to_join_was_declined
            }
        }
    }
}
