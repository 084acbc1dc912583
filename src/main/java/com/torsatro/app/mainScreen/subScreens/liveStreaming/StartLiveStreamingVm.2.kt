package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.EntryEffectData
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.bottomSheets.pkRoomSheet.PkInviteRoom
import com.torsatro.app.models.live.CoHostRequestApiItem
import com.torsatro.app.models.live.LiveBattleDetailsResponse
import com.torsatro.app.models.live.StreamCoHost
import com.torsatro.app.models.live.StreamSummaryResponse
import com.torsatro.app.models.live.TopSupportersListResponse
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.LivePkInviteFirebase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class StartLiveStreamingVm : SharedBaseViewModel<StartLiveStreamingVm.ScreenInterface>() {


    interface ScreenInterface : ShareViewModelInterface {
    }

    private var searchLiveBattleJob: Job? = null

    /** Cancels the pending invite search and clears the invite list. */
    fun clearLiveBattleInviteStreamers() {
        // Cancel first, so a search still running cannot write results after the list is reset.
        searchLiveBattleJob?.cancel()
        // Reset to an empty list, not to null, so null only holds before any clear.
        liveBattleInviteStreamers = emptyList()
        liveBattleInviteSearchCompleted = false
    }

    var showLiveBattlePkSheet by mutableStateOf(false)
    var showLivePkTeammateInviteSheet by mutableStateOf(false)
    var liveBattleInviteStreamers by mutableStateOf<List<PkInviteRoom>?>(null)

    var liveBattleInviteSearchCompleted by mutableStateOf(false)

    /**
     * Sheet state below has a private setter, so only this class changes it; Compose readers
     * recompose on each change.
     */
    var sheetViewerCount by mutableStateOf<String?>(null)
        private set
    var sheetCoHostCount by mutableStateOf<String?>(null)
        private set
    var sheetCoHosts by mutableStateOf<List<StreamCoHost>?>(null)
        private set
    var coHostHostMutedIds by mutableStateOf<Set<String>?>(null)

    var sheetRequests by mutableStateOf<List<CoHostRequestApiItem>?>(null)
        private set
    var isViewersSheetLoading by mutableStateOf(false)
        private set

    var pendingLivePkInvite by mutableStateOf<LivePkInviteFirebase?>(null)
        private set
    var showLivePkInviteDialog by mutableStateOf(false)
    var isLivePkActive by mutableStateOf(false)
        private set

    var isLivePkStarted by mutableStateOf(false)
        private set
    var livePkBattleId by mutableStateOf<String?>(null)
        private set
    var livePkInitiatorId by mutableStateOf<String?>(null)
        private set
    var livePkAcceptorId by mutableStateOf<String?>(null)
        private set
    var livePkLeftScore by mutableStateOf<String?>(null)
        private set
    var livePkRightScore by mutableStateOf<String?>(null)
        private set
    var livePkMyScore by mutableStateOf<String?>(null)
        private set
    var livePkOpponentScore by mutableStateOf<String?>(null)
        private set
    /**
     * Minutes and second counters start at 0 until a battle sets them.
     */
    var livePkRoundMinutes by mutableStateOf(0)
        private set
    var livePkRemainingSeconds by mutableStateOf(0)
        private set
    var livePkEndUiVisible by mutableStateOf(false)
        private set
    var livePkIntermissionActive by mutableStateOf(false)
        private set
    var livePkIntermissionSeconds by mutableStateOf(0)
        private set
    var livePkWinnerTeam by mutableStateOf<String?>(null)
        private set
    var livePkSeatScores by mutableStateOf<Map<String, String>?>(null)
        private set
    var livePkSharedChatId by mutableStateOf<String?>(null)
        private set
    /** True when the current battle result was a draw. */
    var livePkOutcomeIsDraw by mutableStateOf(false)
        private set
    /** True when the current user was on the winning PK side. */
    var livePkOutcomeIWon by mutableStateOf(false)
        private set
    /** True when the left PK side won. */
    var livePkOutcomeLeftWon by mutableStateOf(false)
        private set
    var liveBattleDetails by mutableStateOf<LiveBattleDetailsResponse.Battle?>(null)
        private set

    var showLivePkScorecard by mutableStateOf(false)
        private set
    var livePkScorecard by mutableStateOf<LivePkScorecardUi?>(null)
        private set

    /**
     * Starts at 0 and is only changed inside this class.
     */
    var livePkPreviewRestoreNonce by mutableStateOf(0)
        private set

    private val entryEffectSupport = LiveStreamEntryEffectSupport()
    var entryEffectData by mutableStateOf<EntryEffectData?>(null)
        private set

    /**
     * Delegates to the entry effect helper held by this ViewModel.
     */
    fun consumeEntryEffect() {
        entryEffectSupport.consume()
    }

    /**
     * Runs in viewModelScope, so the load is cancelled when the ViewModel is cleared, and the
     * callback may then never run.
     */
    fun streamSummary(  loadMore: Boolean = false, callback: () -> Unit){
        viewModelScope.launch {
            loadStreamSummary(loadMore, callback)
        }
    }

    /**
     * Starts from a default response rather than null; callers only see the read-only StateFlow.
     */
    private val _streamSummaryResponse = MutableStateFlow(StreamSummaryResponse())
    val streamSummaryResponse: StateFlow<StreamSummaryResponse> = _streamSummaryResponse

    fun streamTopSupporters(loadMore: Boolean = false, callback: () -> Unit) {
        viewModelScope.launch {
            loadTopSupporters(loadMore, callback)
        }
    }

    private val _topSupportersListResponse = MutableStateFlow(TopSupportersListResponse())
    val topSupportersListResponse: StateFlow<TopSupportersListResponse> =
        _topSupportersListResponse


    /**
     * Every tick is logged along with storing the value.
     */
    fun onCountdownTick(value: Int) {
        countdownValue = value
        NetworkLogs("LiveStream", "countdown=$value")
    }

    /**
     * Thumbnail bytes are optional; when null the log reports size 0.
     */
    fun onCountdownFinished(thumbnailBytes: ByteArray? = null) {
        NetworkLogs("LiveStream", "countdown finished → calling stream/start API thumbnailBytes=${thumbnailBytes?.size ?: 0}")
        // Cleared before the start call, so the countdown reads as over once the stream is
        // starting.
        countingDown = false
        startLiveStream(thumbnailBytes = thumbnailBytes)
    }

    /**
     * Formatted again on every read from the current elapsed seconds; nothing is cached.
     */
    val liveElapsedTimeText: String
        get() = formatLiveElapsed(liveElapsedSeconds)


}
