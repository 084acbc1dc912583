package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.models.live.LiveBattleDetailsResponse
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.AgoraCallCredentials
import com.torsatro.app.shared.chat.LiveVideoParticipant
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WatchLiveStreamingVm : SharedBaseViewModel<WatchLiveStreamingVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    private var homeAgoraCredentials: AgoraCallCredentials? = null
    private var livePkCountdownArmed: Boolean = false
    private var livePkCountdownJob: Job? = null
    private var pkInitiatorParticipant: LiveVideoParticipant? = null
    private var pkAcceptorParticipant: LiveVideoParticipant? = null
    private var pkInitiatorTeam: List<LiveVideoParticipant> = emptyList()
    private var pkAcceptorTeam: List<LiveVideoParticipant> = emptyList()
    private var livePkBattleId: String = ""
    private var livePkWinnerTeam: String = ""
    private var finishedLivePkBattleId: String? = null

    private fun applyLivePkTeamMembers(battle: LiveBattleDetailsResponse.Battle) {
        val parsed = battle.teamMembers.mapNotNull { member ->
            val userId = member.userId.ifBlank { member.user?.id.orEmpty() }
            // Team labels are trimmed and lowercased. Members whose label is not initiator or
            // acceptor are dropped below.
            val team = member.team.orEmpty().trim().lowercase()
            applyLivePkTeamMembersToParticipant(
                userId = userId,
                name = member.user?.displayName.orEmpty(),
                image = member.user?.imageUrl.orEmpty(),
                score = member.score
            )?.let { team to it }
        }
        val initiators = parsed
            .filter { it.first == "initiator" }
            .map { it.second }
            .distinctBy { it.userId }
        val acceptors = parsed
            .filter { it.first == "acceptor" }
            .map { it.second }
            .distinctBy { it.userId }

        // A side with no parsed members keeps its previously known participant.
        val initiatorList = initiators.ifEmpty { listOfNotNull(pkInitiatorParticipant) }
        val acceptorList = acceptors.ifEmpty { listOfNotNull(pkAcceptorParticipant) }
        pkInitiatorTeam = initiatorList.prioritize(battle.initiatorId)
        pkAcceptorTeam = acceptorList.prioritize(battle.acceptorId)
        pkInitiatorParticipant = pkInitiatorTeam.firstOrNull() ?: pkInitiatorParticipant
        pkAcceptorParticipant = pkAcceptorTeam.firstOrNull() ?: pkAcceptorParticipant

    }

    // Moves the participant whose id matches primaryId to the front of the team.
    private fun List<LiveVideoParticipant>.prioritize(primaryId: String): List<LiveVideoParticipant> {
        if (primaryId.isBlank() || size <= 1) return this
        val primary = firstOrNull { it.userId == primaryId } ?: return this
        // Example: [A, B, C] with primaryId B gives [B, A, C].
        return listOf(primary) + filterNot { it.userId == primaryId }
    }

    private fun applySharedChannelCredentials(shared: LiveBattleDetailsResponse.SharedChannel?) {
        val channel = shared?.agoraChannel.orEmpty()
        val token = shared?.agoraToken.orEmpty()
        val appId = shared?.agoraAppId.orEmpty().ifBlank {
            agoraCredentials?.appId.orEmpty().ifBlank { homeAgoraCredentials?.appId.orEmpty() }
        }
        val uid = shared?.agoraUid?.toIntOrNull()
            ?: agoraCredentials?.uid
            ?: homeAgoraCredentials?.uid
            ?: 0
        // The uid fallback chain ends at 0, so with no uid anywhere the switch is abandoned.
        if (channel.isBlank() || token.isBlank() || appId.isBlank() || uid <= 0) {
            NetworkLogs("LiveViewerPk", "shared_channel incomplete channelBlank=${channel.isBlank()} tokenBlank=${token.isBlank()} appIdBlank=${appId.isBlank()} uid=$uid")
            return
        }

        // Record the non-PK home channel before switching, unless the stored one already looks
        // like a PK channel.
        if (homeAgoraCredentials == null || looksLikePkChannel(homeAgoraCredentials?.channel.orEmpty())) {
            captureHomeStreamChannel(pageStates[activeStreamId]?.stream)
        }
        val previous = agoraCredentials
        val next = AgoraCallCredentials(
            appId = appId,
            token = token,
            channel = channel,
            uid = uid
        )
        // Token, channel and uid must all match to skip. appId is not compared, so a changed appId
        // alone does not switch.
        if (previous?.channel == next.channel && previous?.token == next.token && previous?.uid == next.uid) {
            return
        }

        NetworkLogs("LiveViewerPk", "switch Agora to shared channel=$channel uid=$uid")
        agoraCredentials = next
        // Nonce, page credentials, watching and playingStreamId change only after the guard above,
        // so repeated identical payloads leave them untouched.
        agoraSwitchNonce += 1
        pageStates[activeStreamId]?.credentials = next
        watching = true
        playingStreamId = null
    }

    private fun applyLivePkBattleTimer(battle: LiveBattleDetailsResponse.Battle) {
        // Keep the timer frozen while the end UI or intermission is shown.
        if (livePkEndUiVisible || livePkIntermissionActive) return
        val backendEnded = battle.isEnded
        if (backendEnded && isLivePkStarted) {
            beginLivePkEndSequence()
            return
        }

        val remaining = battle.remainingSeconds()
        val battleStarted = battle.isStarted || remaining > 0
        if (battleStarted) {
            isLivePkStarted = true
        }

        // remaining > 0 alone marks the battle started, but only the backend's isStarted flag with
        // no time left ends it.
        if (battleStarted && remaining <= 0 && battle.isStarted) {
            beginLivePkEndSequence()
            return
        }

        // With no time left, show displaySeconds instead of 0.
        livePkRemainingSeconds = if (remaining > 0) remaining else battle.displaySeconds()
        livePkCountdownArmed = remaining > 0 && isLivePkStarted
        if (livePkCountdownArmed) {
            ensureLivePkCountdownRunning()
        } else if (!isLivePkStarted) {
            // A started but unarmed countdown keeps its job; only a not-yet-started battle cancels
            // it.
            livePkCountdownJob?.cancel()
            livePkCountdownJob = null
        }
    }

    private fun ensureLivePkCountdownRunning() {
        if (!livePkCountdownArmed || livePkRemainingSeconds <= 0) return
        if (livePkCountdownJob?.isActive == true) return
        livePkCountdownJob = viewModelScope.launch {
            while (isLivePkActive && livePkCountdownArmed && livePkRemainingSeconds > 0) {
                delay(1_000)
                livePkRemainingSeconds = (livePkRemainingSeconds - 1).coerceAtLeast(0)
            }
            // Reached only when the loop runs out. Cancellation throws out of delay, so a
            // cancelled job never ends the battle here.
            if (isLivePkActive && isLivePkStarted && livePkRemainingSeconds <= 0) {
                beginLivePkEndSequence()
            }
        }
    }

    private fun shouldKeepLivePkEndUi(): Boolean = livePkEndUiVisible || livePkIntermissionActive

    /**
     * "draw" or "tie" is a draw, and any other named winner is not. A blank or "null" winner falls
     * back to scores, with unparsable ones counted as 0, so "12" vs "12" is a draw.
     */
    private fun isLivePkDraw(): Boolean {
        val winner = livePkWinnerTeam.trim()
        if (winner.equals("draw", ignoreCase = true) || winner.equals("tie", ignoreCase = true)) {
            return true
        }
        if (winner.isNotBlank() && !winner.equals("null", ignoreCase = true)) {
            return false
        }
        val left = livePkLeftScore.toIntOrNull() ?: 0
        val right = livePkRightScore.toIntOrNull() ?: 0
        return left == right
    }

    /**
     * Named winners override scores. An unrecognised winner compares scores, so 5 vs 3 means the
     * initiator won.
     */
    private fun didInitiatorWinLivePk(): Boolean {
        if (isLivePkDraw()) return false
        val winner = livePkWinnerTeam.trim()
        if (winner.equals("initiator", ignoreCase = true)) return true
        if (winner.equals("acceptor", ignoreCase = true)) return false
        val left = livePkLeftScore.toIntOrNull() ?: 0
        val right = livePkRightScore.toIntOrNull() ?: 0
        return left > right
    }

    private fun beginLivePkEndSequence() {
        // Runs at most once until the end UI and intermission flags are cleared.
        if (livePkEndUiVisible || livePkIntermissionActive) return
        if (!isLivePkStarted) return
        livePkCountdownArmed = false
        livePkCountdownJob?.cancel()
        livePkCountdownJob = null
        livePkRemainingSeconds = 0
        livePkOutcomeIsDraw = isLivePkDraw()
        livePkOutcomeLeftWon = didInitiatorWinLivePk()
        livePkEndUiVisible = true
        isLivePkActive = true
        isLivePkStarted = true
        livePkBattleId.takeIf { it.isNotBlank() }?.let { battleId ->
            finishedLivePkBattleId = battleId
            loadLiveBattleDetails(battleId)
        }
        startLivePkEndIntermission()
    }

}
