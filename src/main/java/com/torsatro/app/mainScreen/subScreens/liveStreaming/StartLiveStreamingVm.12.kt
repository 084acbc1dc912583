package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.live.LiveBattleDetailsResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.AgoraCallCredentials
import com.torsatro.app.shared.chat.LivePkInviteFirebase
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalTime::class)
class StartLiveStreamingVm(
    private val sharedPreferenceManager: SharedPreferenceManager,
    val apiService: ApiService
) : SharedBaseViewModel<StartLiveStreamingVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    /** Credentials held before switching to the shared PK channel. */
    private var homeAgoraCredentials: AgoraCallCredentials? = null

    private var dismissedLivePkInviteSignature: String? = null

    private var livePkCountdownArmed = false
    private var livePkIntermissionJob: Job? = null

    private var finishedLivePkBattleId: String? = null

    private var lastLiveBattleMatchedKey: String? = null

    /** MVP entry: flagged rank, then rank matching mvpId, then first rank; mvpUser overrides identity. */
    private fun refreshLivePkScorecardFromDetailsMvpPlayer(
        battle: LiveBattleDetailsResponse.Battle,
        viewModel: StartLiveStreamingVm,
        mvpUser: LiveBattleDetailsResponse.BattleUser?,
        mvpId: String,
        ranks: List<LivePkScorecardPlayer>,
        teamScore: String
    ): LivePkScorecardPlayer? {
        // The MVP is chosen as the flagged rank first, then the rank whose userId is mvpId, then
        // the first rank. An empty list gives null.
        val fromRanks = ranks.firstOrNull { it.isMvp }
            ?: ranks.firstOrNull { it.userId == mvpId }
            ?: ranks.firstOrNull()
        // A blank mvpUser id falls through to the rank entry.
        if (mvpUser != null && mvpUser.id.isNotBlank()) {
            return LivePkScorecardPlayer(
                mvpUser.id,
                mvpUser.displayName,
                mvpUser.imageUrl,
                fromRanks?.score ?: refreshLivePkScorecardFromDetailsMemberScore(
                    battle,
                    viewModel,
                    mvpUser.id,
                    teamScore
                ),
                fromRanks?.rank ?: 1,
                true
            )
        }
        return fromRanks?.copy(isMvp = true)
    }

    /** Counts down the post-battle intermission, then finishes the end sequence. */
    private fun startLivePkEndIntermission() {
        // This guard prevents a second countdown while one is still running.
        if (livePkIntermissionJob?.isActive == true) return
        livePkIntermissionActive = true
        livePkIntermissionSeconds = 20
        livePkIntermissionJob = viewModelScope.launch {
            // From 20, this makes about 20 one-second ticks before the end sequence finishes.
            while (livePkIntermissionSeconds > 0) {
                delay(1000L)
                livePkIntermissionSeconds = (livePkIntermissionSeconds - 1).coerceAtLeast(0)
            }
            finishLivePkEndSequence()
        }
    }

    private fun finishLivePkEndSequence() {
        livePkIntermissionJob?.cancel()
        livePkIntermissionJob = null
        hideLivePkScorecard()
        // A blank battle id is stored as null.
        finishedLivePkBattleId = livePkBattleId.takeIf { it.isNotBlank() }
        livePkEndUiVisible = false
        livePkIntermissionActive = false
        livePkIntermissionSeconds = 0
        lastLiveBattleMatchedKey = ""
        stopLivePkBattleSession(restoreHomeChannel = true)
    }

    private fun applySharedChannelCredentials(shared: LiveBattleDetailsResponse.SharedChannel?) {
        val channel = shared?.agoraChannel.orEmpty()
        val token = shared?.agoraToken.orEmpty()
        val appId = shared?.agoraAppId.orEmpty().ifBlank { agoraCredentials?.appId.orEmpty() }
            .ifBlank { homeAgoraCredentials?.appId.orEmpty() }
        // A missing or non-numeric shared uid falls back to the current uid, then the home uid.
        val uid = shared?.agoraUid?.toIntOrNull()
            ?: agoraCredentials?.uid
            ?: homeAgoraCredentials?.uid
            ?: 0
        // Any missing field aborts without touching the current credentials. A uid that resolves
        // to 0 through every fallback also aborts.
        if (channel.isBlank() || token.isBlank() || appId.isBlank() || uid <= 0) {
            NetworkLogs(
                "LiveBattlePk",
                "shared_channel incomplete channelBlank=${channel.isBlank()} tokenBlank=${token.isBlank()} appIdBlank=${appId.isBlank()} uid=$uid"
            )
            return
        }
        // The home credentials are captured only on the first complete shared channel. Later
        // updates must not overwrite them with the shared channel itself.
        if (homeAgoraCredentials == null) {
            homeAgoraCredentials = agoraCredentials
        }
        val newCredentials = AgoraCallCredentials(
            appId = appId,
            token = token,
            channel = channel,
            uid = uid
        )
        val current = agoraCredentials
        // appId is not compared, so a change in appId alone never triggers a switch. Returning
        // early also avoids reassigning identical credentials.
        val sharedAlreadyApplied = current?.channel == newCredentials.channel &&
            current?.token == newCredentials.token &&
            current?.uid == newCredentials.uid
        if (sharedAlreadyApplied) return
        NetworkLogs(
            "LiveBattlePk",
            "switch Agora to shared channel=$channel uid=$uid"
        )
        agoraCredentials = newCredentials
    }

    /** Initiator starts the PK round (live-stream-battles/start). */
    fun startLiveBattle() {
        val battleId = livePkBattleId
        // Only the initiator may start the round, and only with a known battle id.
        if (battleId.isBlank() || !isCurrentLivePkInitiator()) return
        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                NetworkLogs("LiveBattlePk", "API live-stream-battles/start battleId=$battleId")
                val response = when (val result = apiService.startLiveBattle(battleId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> {
                        // An error result becomes a null response instead of an exception, so it
                        // reaches the alert branch rather than the catch block.
                        null
                    }
                }
                commonLoading.apiCall = UiState.Success(response ?: Unit)
                if (checkForSuccess(response?.status)) {
                    livePkStarted = true
                    if (livePkRemainingSeconds <= 0) {
                        // The round length is applied only when no time remains. For example, 5
                        // minutes gives 300 seconds, and 0 minutes is raised to 1, giving 60
                        // seconds.
                        livePkRemainingSeconds = livePkRoundMinutes.coerceAtLeast(1).times(60)
                    }
                    // The countdown is armed only when seconds remain.
                    livePkCountdownArmed = livePkRemainingSeconds > 0
                    if (livePkCountdownArmed) ensureLivePkCountdownRunning()
                    loadLiveBattleDetails(battleId)
                } else {
                    commonLoading.alertMessage = handleNull(response?.message)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.apiCall = UiState.Failure(
                    handleNull(e.message)
                )
                commonLoading.alertMessage = handleNull(e.message)
            }
        }
    }

    fun endLiveBattle() {
        val battleId = livePkBattleId
        if (battleId.isBlank()) return
        viewModelScope.launch {
            endLiveBattleRequest(battleId, this@StartLiveStreamingVm)
        }
    }

    internal fun applyLivePkInviteState(invite: LivePkInviteFirebase?) {
        // Clearing the invite also clears the dismissal, so a later invite with the same signature
        // is shown again.
        if (invite == null) {
            pendingLivePkInvite = null
            showLivePkInviteDialog = false
            dismissedLivePkInviteSignature = null
            return
        }
        // A dismissed invite stays pending but hidden, so it is not shown again.
        if (invite.signature == dismissedLivePkInviteSignature) {
            pendingLivePkInvite = invite
            showLivePkInviteDialog = false
            return
        }
        val nowMs = Clock.System.now().toEpochMilliseconds()
        if (invite.isExpired(nowMs)) {
            pendingLivePkInvite = null
            showLivePkInviteDialog = false
            return
        }
        val myUserId = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        // An invite sent by this user stays pending without a dialog. This check is skipped when
        // the user id is blank.
        if (myUserId.isNotBlank() && invite.fromUserId == myUserId) {
            pendingLivePkInvite = invite
            showLivePkInviteDialog = false
            return
        }
        pendingLivePkInvite = invite
        showLivePkInviteDialog = true
    }

    fun acceptIncomingLivePkInvite() {
        respondToIncomingLivePkInvite(accept = true)
    }

    fun declineIncomingLivePkInvite() {
        respondToIncomingLivePkInvite(accept = false)
    }
}
