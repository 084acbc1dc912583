package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.models.live.LiveBattleDetailsResponse
import com.torsatro.app.models.live.LiveStream
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.AgoraCallCredentials
import com.torsatro.app.shared.chat.FirebaseChatConstants
import com.torsatro.app.shared.chat.LiveVideoParticipant
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WatchLiveStreamingVm(
    val apiService: ApiService
) : SharedBaseViewModel<WatchLiveStreamingVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    // ── PK / Battles ─────────────────────────────────────────────────────────────
    private var livePkCountdownJob: Job? = null
    private var livePkCountdownArmed = false
    private var livePkIntermissionJob: Job? = null
    private var livePkSeatScores: Map<String, String> = emptyMap()
    private var lastLivePkSeatIds: Set<String> = emptySet()

    private fun stopLivePkBattleSession(restoreHomeChannel: Boolean = true) {
        // Jobs are cancelled before the state is reset, so a running countdown or intermission
        // cannot write into the cleared state.
        livePkCountdownJob?.cancel()
        livePkCountdownJob = null
        livePkCountdownArmed = false
        livePkIntermissionJob?.cancel()
        livePkIntermissionJob = null
        livePkActive = false
        livePkStarted = false
        livePkBattleId = ""
        livePkInitiatorId = ""
        livePkAcceptorId = ""
        // Scores reset to "0", not blank, matching the ifBlank { "0" } defaults used when applying
        // details.
        livePkLeftScore = "0"
        livePkRightScore = "0"
        livePkRoundMinutes = 0
        livePkRemainingSeconds = 0
        livePkEndUiVisible = false
        livePkIntermissionActive = false
        livePkIntermissionSeconds = 0
        livePkWinnerTeam = ""
        livePkSeatScores = emptyMap()
        livePkSharedChatId = ""
        livePkOutcomeIsDraw = false
        livePkOutcomeLeftWon = false
        pkInitiatorParticipant = null
        pkAcceptorParticipant = null
        pkInitiatorTeam = emptyList()
        pkAcceptorTeam = emptyList()
        lastLivePkSeatIds = emptySet()
        lastLiveBattleMatchedKey = null
        if (restoreHomeChannel) restoreHomeStreamChannel()
    }

    var livePkRoundMinutes = 0
        private set
    var livePkInitiatorId = ""
        private set
    var livePkAcceptorId = ""
        private set
    var livePkBattleId = ""
        private set
    var livePkWinnerTeam = ""
        private set
    var pkInitiatorParticipant: LiveVideoParticipant? = null
        private set
    var pkAcceptorParticipant: LiveVideoParticipant? = null
        private set
    var pkInitiatorTeam = emptyList<LiveVideoParticipant>()
        private set
    var pkAcceptorTeam = emptyList<LiveVideoParticipant>()
        private set
    /** Agora credentials for the stream's own (non-PK) channel. */
    private var homeAgoraCredentials: AgoraCallCredentials? = null

    /** Key of the last matched live battle; cleared when the PK session stops. */
    private var lastLiveBattleMatchedKey: String? = null

    private fun captureHomeStreamChannel(stream: LiveStream?) {
        val homeCh = stream?.channelName?.takeIf { it.isNotBlank() }
        val currentAgora = agoraCredentials
        val existing = homeAgoraCredentials
        if (homeCh != null) {
            // Prefer credentials already on the home channel, then any non-PK ones.
            val base = when {
                existing != null && existing.channel == homeCh -> existing
                currentAgora != null && currentAgora.channel == homeCh -> currentAgora
                existing != null && !looksLikePkChannel(existing.channel) -> existing
                currentAgora != null && !looksLikePkChannel(currentAgora.channel) -> currentAgora
                else -> existing ?: currentAgora
            }
            if (base != null) {
                // Keeps the chosen credentials' appId, token and uid but forces the channel to the
                // stream's own channel name, so PK-channel credentials can be rebased onto the
                // home channel.
                homeAgoraCredentials = AgoraCallCredentials(base.appId, base.token, homeCh, base.uid)
                return
            }
        }
        // With no usable channel name, the current credentials are adopted only if nothing is
        // stored yet and they are not on a PK channel.
        if (existing == null && currentAgora != null && !looksLikePkChannel(currentAgora.channel)) {
            homeAgoraCredentials = currentAgora
        }
    }

    private fun looksLikePkChannel(channel: String): Boolean {
        val trimmedChannel = channel.trim()
        // A blank channel is treated as non-PK, so blank-channel credentials pass the PK checks
        // above.
        if (trimmedChannel.isBlank()) return false
        // For example, "LIVE_PK_7" and "room_pk_battle_3" both match. "pk_live" does not.
        return trimmedChannel.contains("pk_battle", ignoreCase = true) ||
                trimmedChannel.startsWith("live_pk", ignoreCase = true)
    }

    /**
     * Switches Agora back to the active stream's home channel after a PK battle,
     * refreshing the stream token first.
     */
    private fun restoreHomeStreamChannel() {
        val sid = activeStreamId?.takeIf { it.isNotBlank() } ?: return
        val page = pageStates[sid]
        val streamForChannel = page?.stream
            ?: pagerStreams.find { it.streamId == sid }
        val homeCh = streamForChannel?.channelName?.takeIf { it.isNotBlank() }
            ?: homeAgoraCredentials?.channel?.takeIf { !looksLikePkChannel(it) }
        if (homeCh.isNullOrBlank()) {
            NetworkLogs("LiveViewerPk", "restore skipped — no home channel_name")
            return
        }
        val currentCh = agoraCredentials?.channel
        // Already on the home channel: no token refresh or channel switch, but the pager stream's
        // PK flags are still cleared.
        if (currentCh == homeCh) {
            NetworkLogs("LiveViewerPk", "already on home channel=$homeCh")
            clearPkFlagsOnPagerStream(sid)
            return
        }
        viewModelScope.launch {
            val base = homeAgoraCredentials
                ?: agoraCredentials
                ?: pageStates[sid]?.credentials
            if (base == null || base.appId.isBlank()) {
                NetworkLogs("LiveViewerPk", "restore failed — missing base credentials")
                return@launch
            }
            // If the refresh fails, errors or returns a blank token, the base token is kept. The
            // restore aborts only when that is blank too.
            var token = base.token
            try {
                NetworkLogs("LiveViewerPk", "API stream/refresh-token for home channel streamId=$sid")
                when (val r = apiService.refreshStreamToken(sid)) {
                    is ApiResult.Success -> {
                        val t = r.data.resolvedToken()
                        if (!t.isNullOrBlank()) token = t
                    }

                    is ApiResult.Error -> Unit
                }
            } catch (e: Exception) { NetworkLogs("LiveViewerPk", "restore refresh-token failed: ${e.message}") }
            if (token.isBlank()) {
                NetworkLogs("LiveViewerPk", "restore failed — empty token")
                return@launch
            }
            val next = AgoraCallCredentials(
                appId = base.appId,
                token = token,
                channel = homeCh,
                uid = base.uid
            )
            NetworkLogs("LiveViewerPk", "restore home Agora channel=$homeCh (was=${agoraCredentials?.channel})")
            // Home, active and per-page credentials are all set to the same instance before the
            // switch nonce changes.
            homeAgoraCredentials = next
            agoraCredentials = next
            pageStates[sid]?.credentials = next
            clearPkFlagsOnPagerStream(sid)
            playingStreamId = null
            watching = true
            // Incremented on every successful restore, even when the new credentials equal the
            // previous ones.
            agoraSwitchNonce++
        }
    }

    private fun clearPkFlagsOnPagerStream(streamId: String) {
        if (streamId.isBlank()) return
        pagerStreams = pagerStreams.map {
            // Replaces the list rather than mutating entries, so pagerStreams always gets a new
            // list instance.
            if (it.streamId == streamId) it.copy(isInPk = "0", acceptedBattleId = null) else it
        }
    }

    private fun loadLiveBattleDetails(battleId: String = livePkBattleId) {
        val id = battleId.trim()
        if (id.isBlank()) return
        viewModelScope.launch {
            val details = fetchLiveBattleDetails(
                battleId = id,
                screenInterface = this@WatchLiveStreamingVm
            ) ?: return@launch
            applyLiveBattleDetails(details)
            NetworkLogs(
                "LabApiPkFlow",
                "live_battle_applied battleId=$id isStarted=$livePkStarted completed=$livePkStatusCompleted roundMin=$livePkRoundMinutes shareChat=$livePkSharedChatId"
            )
        }
    }

    /** Applies battle details to the PK state and the two host seats. */
    fun applyLiveBattleDetails(battle: LiveBattleDetailsResponse.Battle) {
        livePkActive = true
        // A blank battle id keeps the previous id, and the chat thread id below is derived from
        // that kept id.
        livePkBattleId = battle.id.ifBlank { livePkBattleId }
        livePkInitiatorId = battle.initiatorId
        livePkAcceptorId = battle.acceptorId
        livePkSharedChatId = FirebaseChatConstants.livePkChatThreadId(livePkBattleId)
        // For example, "5" gives 5, "-3" gives 0 and "abc" gives 0.
        livePkRoundMinutes = battle.roundMinutes.toIntOrNull()?.coerceAtLeast(0) ?: 0
        // The winner is only overwritten with a real value. A blank or literal "null" keeps any
        // earlier winner.
        if (battle.winnerTeam.isNotBlank() && !battle.winnerTeam.equals("null", ignoreCase = true)) {
            livePkWinnerTeam = battle.winnerTeam
        }
        livePkLeftScore = battle.initiatorScore.ifBlank { "0" }
        livePkRightScore = battle.acceptorScore.ifBlank { "0" }
        val initEmbedded = battle.initiator
        val accEmbedded = battle.acceptor
        // When the top-level id is blank, the id of the embedded user is used instead.
        val initiatorId = battle.initiatorId.ifBlank { initEmbedded?.id.orEmpty() }
        val acceptorId = battle.acceptorId.ifBlank { accEmbedded?.id.orEmpty() }
        // A blank id leaves the previous participant in this seat untouched rather than clearing
        // it.
        if (initiatorId.isNotBlank()) {
            pkInitiatorParticipant = LiveVideoParticipant(
                userId = initiatorId,
                agoraUid = initiatorId.toIntOrNull() ?: 0,
                displayName = initEmbedded?.displayName?.ifBlank { "Initiator" } ?: "Initiator",
                imageUrl = initEmbedded?.imageUrl.orEmpty(),
                localRenderViewHandle = 0L,
                isStreamOwner = true,
                score = livePkSeatScore(initiatorId).toIntOrNull() ?: 0
            )
        }
        if (acceptorId.isNotBlank()) {
            pkAcceptorParticipant = LiveVideoParticipant(
                userId = acceptorId,
                agoraUid = acceptorId.toIntOrNull() ?: 0,
                displayName = accEmbedded?.displayName?.ifBlank { "Acceptor" } ?: "Acceptor",
                imageUrl = accEmbedded?.imageUrl.orEmpty(),
                localRenderViewHandle = 0L,
                isStreamOwner = true,
                score = livePkSeatScore(acceptorId).toIntOrNull() ?: 0
            )
        }
        // Team members and shared-channel credentials are applied before the timer.
        applyLivePkTeamMembers(battle)
        applySharedChannelCredentials(battle.sharedChannel)
        applyLivePkBattleTimer(battle)
    }

    private fun toParticipant(
        userId: String,
        name: String,
        image: String,
        scoreRaw: String = "0"
    ): LiveVideoParticipant? {
        val id = userId.trim()
        if (id.isBlank()) return null
        return LiveVideoParticipant(
            userId = id,
            agoraUid = id.toIntOrNull() ?: 0,
            displayName = name.ifBlank { "Player" },
            imageUrl = image,
            localRenderViewHandle = 0L,
            isStreamOwner = true,
            score = scoreRaw.toIntOrNull() ?: livePkSeatScore(id).toIntOrNull() ?: 0
        )
    }

}
