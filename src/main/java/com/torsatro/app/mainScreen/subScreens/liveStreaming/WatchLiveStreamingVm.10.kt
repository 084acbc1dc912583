package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.AgoraCallCredentials
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class WatchLiveStreamingVm(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val commonLoading: CommonLoading,
    private val apiService: ApiService
) : SharedBaseViewModel<WatchLiveStreamingVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    private var backendActiveStreamId: String? = null

    private val coHostStreamIds = mutableSetOf<String>()

    private val pageMetaJobs = mutableMapOf<String, Job>()

    /** Leave previous room only when the pager moves to a different channel. */
    private suspend fun leaveBackendSessionIfNeeded(exceptStreamId: String?) {
        val backendId = backendActiveStreamId ?: return
        if (backendId == exceptStreamId) return
        // If the page state is gone there is nothing to leave, so only the active id is forgotten.
        val state = pageStates[backendId] ?: run {
            backendActiveStreamId = null
            return
        }
        // Cancel this stream's meta observer before leaving so it stops updating a page that is
        // being reset.
        pageMetaJobs.remove(backendId)?.cancel()
        try {
            NetworkLogs("LiveViewer", "pager live/leave streamId=$backendId sessionId=${state.sessionId}")
            // A blank session id is sent as "0". Success, error and a thrown exception all fall
            // through to the same local reset below, so the page always ends Idle with no
            // credentials.
            when (apiService.leaveLiveStream(backendId, state.sessionId.ifBlank { "0" })) {
                is ApiResult.Success -> Unit
                is ApiResult.Error -> Unit
            }
        } catch (e: Exception) {
            NetworkLogs("LiveViewer", "pager leave failed: ${e.message}")
        }
        state.joinState = LivePagerJoinState.Idle
        state.credentials = null
        state.sessionId = ""
        backendActiveStreamId = null
    }

    /** Resolves credentials for the page, then activates it or marks it failed. */
    private fun switchPagerToPage(page: LivePagerPageState) {
        viewModelScope.launch {
            isJoining = true
            isWatching = false

            val credentials = resolvePagerCredentials(page)
            if (credentials == null) {
                page.joinState = LivePagerJoinState.Failed
                page.errorMessage = "Unable to open stream"
                isJoining = false
                isWatching = false
                NetworkLogs("LiveViewer", "switchPagerToPage failed streamId=${page.streamId} — missing channel/token")
                return@launch
            }

            page.credentials = credentials
            page.errorMessage = null
            applyActivateUi(page)
        }
    }

    /** Reuses matching PK battle or page credentials, otherwise refreshes the token for the page's channel. */
    private suspend fun resolvePagerCredentials(page: LivePagerPageState): AgoraCallCredentials? {
        val pkChannel = page.stream.pkChannelName?.takeIf { it.isNotBlank() }
        val isPk = page.stream.isPkBattleActive

        // During a PK battle, stored credentials are reused only if they target the PK channel and
        // carry both a token and an appId.
        if (isPk && !pkChannel.isNullOrBlank()) {
            page.credentials
                ?.takeIf { it.channel == pkChannel && it.token.isNotBlank() && it.appId.isNotBlank() }
                ?.let { return it }
            agoraCredentials
                ?.takeIf { it.channel == pkChannel && it.token.isNotBlank() && it.appId.isNotBlank() }
                ?.let { return it }
        }

        val channel = page.stream.channelName?.takeIf { it.isNotBlank() }
            ?: page.credentials?.channel?.takeIf { it.isNotBlank() }

        // Base supplies appId and uid. It falls back to any page's credentials, because only the
        // channel and token are page-specific.
        val base = page.credentials
            ?: agoraCredentials
            ?: pageStates.values.firstNotNullOfOrNull { it.credentials }
        if (channel.isNullOrBlank() || base == null) {
            NetworkLogs("LiveViewer", "resolvePagerCredentials missing channel=${channel.isNullOrBlank()} base=${base == null}")
            return null
        }

        page.credentials?.takeIf {
            it.channel == channel && it.token.isNotBlank() && it.appId.isNotBlank()
        }?.let { return it }

        // If the refresh errors, throws or returns a blank token, the base token is kept. A blank
        // result still returns null.
        var token = base.token
        try {
            NetworkLogs("LiveViewer", "API stream/refresh-token streamId=${page.streamId}")
            val response = apiService.refreshStreamToken(page.streamId)
            val refreshed = when (response) {
                is ApiResult.Success -> response.data
                is ApiResult.Error -> null
            }?.resolvedToken()
            if (!refreshed.isNullOrBlank()) {
                token = refreshed
            } else {
                NetworkLogs("LiveViewer", "refresh-token empty — reuse existing token status=${response.let { if (it is ApiResult.Success) it.data.status else null }}")
            }
        } catch (e: Exception) {
            NetworkLogs("LiveViewer", "refresh-token failed: ${e.message} — reuse existing token")
        }
        if (token.isBlank()) return null

        return AgoraCallCredentials(base.appId, token, channel, base.uid)
    }

    /** Marks the page active and points the player at its credentials. */
    private fun applyActivateUi(page: LivePagerPageState) {
        page.joinState = LivePagerJoinState.Active
        applyPagerPageUi(page, refreshFollow = false)
        // Cleared until markPlayingVideoReady confirms the new page's video. The nonce is bumped
        // on every activation, even one with unchanged credentials.
        playingStreamId = null
        agoraCredentials = page.credentials
        agoraSwitchNonce++
        isWatching = page.credentials != null
        if (isWatching) {
            sharedPreferenceManager.setLiveActive(true)
        }
        isJoining = false
        errorMessage = null
        observePagerStreamMeta(page)
        maybeResumeCoHostAfterChannelSwitch(page.streamId)
    }

    private fun maybeResumeCoHostAfterChannelSwitch(streamId: String) {
        val id = streamId
        if (id.isBlank() || id !in coHostStreamIds) return
        viewModelScope.launch {
            // Wait 450 ms, then recheck, since the user may have swiped away or stopped co-hosting
            // during the delay.
            delay(450L)
            if (!isActive || activeStreamId != id || id !in coHostStreamIds) return@launch
            resumeCoHostAfterPagerReturn(id)
        }
    }

    fun markPlayingVideoReady() {
        val id = activeStreamId?.takeIf { it.isNotBlank() } ?: return
        if (!isPagerMode && !isWatching) return
        if (isPagerMode) {
            // In pager mode, a ready signal counts only for the current page index and an Active
            // page, so late callbacks from an earlier page are ignored.
            val expectedId = pagerStreams.getOrNull(activePageIndex)?.streamId.orEmpty()
            if (expectedId.isBlank() || id != expectedId) return
            val page = pageStates[id] ?: return
            if (page.joinState != LivePagerJoinState.Active) return
        }
        playingStreamId = id
        // Only a pending Loading state is resolved. Any other state is left untouched.
        if (commonLoading.apiCall is UiState.Loading) {
            commonLoading.apiCall = UiState.Success(Unit)
        }
        NetworkLogs("LiveViewer", "playingStreamId ready=$id")
    }

    fun clearPlayingVideo() {
        playingStreamId = null
    }

}
