package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.shared.AgoraCallCredentials
import com.torsatro.app.shared.chat.FirebaseChatConstants
import com.torsatro.app.shared.chat.LiveBattleFirebase
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StartLiveStreamingVm(
    private val liveStreamMetaRepository: LiveStreamMetaRepository
) : SharedBaseViewModel<StartLiveStreamingVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    private var coHostRequestsJob: Job? = null
    private var livePkInviteJob: Job? = null
    private var liveBattleJob: Job? = null
    private var lastLiveBattleMatchedKey: String? = null
    private var finishedLivePkBattleId: String? = null

    private var homeAgoraCredentials: AgoraCallCredentials? = null

    fun livePkSeatScore(userId: String?): String {
        val id = userId?.trim().orEmpty()
        // A blank id, or a missing or blank score, reads as "0".
        if (id.isBlank()) return "0"
        return livePkSeatScores[id].orEmpty().ifBlank { "0" }
    }

    /**
     * && binds tighter than ||, so a running PK needs to be both active and started.
     */
    fun shouldKeepLivePkEndUi(): Boolean =
        livePkEndUiVisible || livePkIntermissionActive || isLivePkActive && isLivePkStarted

    fun isCurrentLivePkInitiator(): Boolean {
        val me = hostUserId()
        // Both ids must be non-blank, so two empty ids never count as a match.
        return me.isNotBlank() && livePkInitiatorId.isNotBlank() && me == livePkInitiatorId
    }

    fun shouldShowLivePkStartButton(): Boolean =
        isLivePkActive && !isLivePkStarted && !livePkEndUiVisible && !livePkIntermissionActive
                && isCurrentLivePkInitiator() && livePkBattleId.isNotBlank()

    fun shouldShowLivePkInviteTeammateButton(): Boolean =
        isLivePkActive && !isLivePkStarted && !livePkEndUiVisible && !livePkIntermissionActive
                && livePkBattleId.isNotBlank() && livePkMyTeamMemberCount < 2

    var livePkMyTeamMemberCount: Int by mutableStateOf(0)
        private set

    /**
     * Hidden during PK or on a PK-looking channel. Shown with no channel, with no home channel
     * known, or on the home channel.
     */
    fun shouldShowLivePkBottomIcon(): Boolean {
        if (isLivePkActive) return false
        val channelName = agoraCredentials?.channel.orEmpty()
        if (channelName.isBlank()) return true
        if (looksLikePkChannel(channelName)) return false
        val home = homeAgoraCredentials?.channel.orEmpty()
        return home.isBlank() || channelName == home
    }

    private fun looksLikePkChannel(channel: String): Boolean {
        val c = channel.trim()
        if (c.isBlank()) return false
        if (c.contains("pk_battle", ignoreCase = true)) return true
        if (c.startsWith("live_pk", ignoreCase = true)) return true
        return false
    }

    fun livePkTimerDisplayText(): String {
        // During the end UI or intermission the timer counts intermission seconds instead of
        // battle time.
        val seconds = if (livePkEndUiVisible || livePkIntermissionActive) {
            livePkIntermissionSeconds
        } else {
            livePkRemainingSeconds
        }
        val mins = seconds / 60
        val secs = seconds % 60
        // For example, 125 seconds gives "PK  02:05". At 100 minutes or more the minutes show
        // three digits.
        return "PK  ${mins.toString().padStart(2, '0')}:${secs.toString().padStart(2, '0')}"
    }

    fun didInitiatorWinLivePk(): Boolean {
        if (isLivePkDraw()) return false
        val winner = livePkWinnerTeam.trim()
        if (winner.equals("initiator", ignoreCase = true)) return true
        if (winner.equals("acceptor", ignoreCase = true)) return false
        // Falls back to comparing left and right scores when no team is named.
        val left = livePkLeftScore.toIntOrNull() ?: 0
        val right = livePkRightScore.toIntOrNull() ?: 0
        return left > right
    }

    fun isLivePkDraw(): Boolean {
        val winner = livePkWinnerTeam.trim()
        if (winner.equals("draw", ignoreCase = true) || winner.equals("tie", ignoreCase = true)) {
            return true
        }
        // A blank or "null" winner means none was named, so equal scores count as a draw.
        // Unparsable scores count as 0.
        if (winner.isBlank() || winner.equals("null", ignoreCase = true)) {
            return (livePkLeftScore.toIntOrNull() ?: 0) == (livePkRightScore.toIntOrNull() ?: 0)
        }
        return false
    }

    /** True when the current user is on the winning side of the finished battle. */
    fun didIWinLivePk(): Boolean {
        if (isLivePkDraw()) return false
        val winner = livePkWinnerTeam.trim()
        return when {
            winner.equals("initiator", ignoreCase = true) -> isCurrentLivePkInitiator()
            winner.equals("acceptor", ignoreCase = true) -> {
                // I win only if I was NOT the initiator (acceptor = non-initiator)
                !isCurrentLivePkInitiator() && livePkInitiatorId.isNotBlank()
            }
            else -> {
                // Without a named team, the result uses this user's own score against the
                // opponent's, not left and right.
                val myScore = livePkMyScore.toIntOrNull() ?: 0
                val opScore = livePkOpponentScore.toIntOrNull() ?: 0
                myScore > opScore
            }
        }
    }

    private fun observeCoHostRequests() {
        val id = streamId?.toString().orEmpty()
        if (id.isBlank()) return
        // Cancelling the previous job keeps a single collector per observer.
        coHostRequestsJob?.cancel()
        coHostRequestsJob = viewModelScope.launch {
            liveStreamMetaRepository.observeCoHostRequests(id).collect { list ->
                coHostConnectionsList = list
            }
        }
    }

    private fun observeLivePkInvite() {
        val id = streamId?.toString().orEmpty()
        if (id.isBlank()) return
        livePkInviteJob?.cancel()
        livePkInviteJob = viewModelScope.launch {
            liveStreamMetaRepository.observeLivePkInvite(id).collect { invite ->
                if (invite == null) {
                    // A vanished invite clears the pending one only while no PK runs.
                    if (!isLivePkActive) {
                        pendingLivePkInvite = null
                    }
                    return@collect
                }

                when (invite.status) {
                    "pending" -> {
                        val me = hostUserId()
                        when {
                            // A pending invite is not shown to the host who already initiated a
                            // battle with an id.
                            livePkInitiatorId == me && livePkBattleId.isNotBlank() -> Unit
                            else -> pendingLivePkInvite = invite
                        }
                    }
                    "accepted" -> {
                        if (pendingLivePkInvite?.id == invite.id) {
                            pendingLivePkInvite = invite
                        }
                        // Comparing against the invite's battleId, or its id when that is blank,
                        // keeps repeated "accepted" emissions from starting the session again.
                        if (livePkBattleId != invite.battleId.ifBlank { invite.id }) {
                            startLivePkSession(
                                battleId = invite.id,
                                initiatorId = invite.fromUserId,
                                acceptorId = invite.toUserId,
                                sharedChatId = invite.sharedChatId
                                    .ifBlank { FirebaseChatConstants.livePkChatThreadId(invite.battleId.ifBlank { invite.id }) },
                                isInitiator = hostUserId() == invite.fromUserId
                            )
                            pendingLivePkInvite = null
                            snackBarShowState = true
                            snackBarMessageState =
                                if (hostUserId() == invite.fromUserId) "Invite accepted — open PK battle." else "PK battle started."
                        }
                    }
                    "declined", "ended" -> {
                        // Only the invite currently pending is cleared. The "declined" toast goes
                        // to its sender alone.
                        if (pendingLivePkInvite?.id == invite.id) {
                            pendingLivePkInvite = null
                            if (invite.status == "declined" && hostUserId() == invite.fromUserId) {
                                showAlertToast("Invite declined")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Observes the live battle entry of this stream and applies every update.
     */
    private fun observeLiveBattle() {
        val id = streamId?.toString().orEmpty()
        if (id.isBlank()) return
        liveBattleJob?.cancel()
        liveBattleJob = viewModelScope.launch {
            liveStreamMetaRepository.observeLiveBattle(id).collect { battle ->
                applyLiveBattleState(battle)
            }
        }
    }

    /**
     * An unmatched or missing row ends the battle in one of two ways. If the end or intermission
     * UI must stay, the end sequence starts at most once, and only for a started battle. Otherwise
     * an active session stops and the matched key is reset.
     */
    private fun applyLiveBattleState(battle: LiveBattleFirebase?) {
        val matched = battle?.isMatched == true
        val battleId = battle?.normalizedBattleId().orEmpty()
        val matchedKey = if (matched) battleId else ""
        if (!matched) {
            if (shouldKeepLivePkEndUi()) {
                if (isLivePkStarted && !livePkEndUiVisible && !livePkIntermissionActive) {
                    beginLivePkEndSequence()
                }
                return
            }
            if (isLivePkActive) stopLivePkBattleSession()
            lastLiveBattleMatchedKey = null
            return
        }

        // Do not restart PK from stale Firebase match rows after the battle finished.
        if (battleId.isNotBlank() && battleId == finishedLivePkBattleId) return

        livePkSharedChatId = FirebaseChatConstants.livePkChatThreadId(battleId)
        battle?.let { applyLiveBattleScores(it) }
        // Blank or literal "null" winners are ignored, so an earlier known winner is not
        // overwritten.
        battle?.winnerTeam?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }?.let {
            livePkWinnerTeam = it
        }

        // Must be read before isLivePkStarted is set below; it is true only on the first update
        // that reports the battle as started.
        val justStarted = battle?.isStarted == true && !isLivePkStarted
        if (battle?.isStarted == true) {
            isLivePkStarted = true
        }

        if (battle?.isEnded == true && isLivePkStarted && !livePkEndUiVisible) {
            beginLivePkEndSequence()
            return
        }

        // Repeated updates for the same matched battle do not restart the session. They only load
        // details once, when the start flag first flips.
        if (matchedKey == lastLiveBattleMatchedKey && isLivePkActive) {
            if (justStarted) {
                loadLiveBattleDetails(battleId)
            }
            return
        }

        lastLiveBattleMatchedKey = matchedKey

        startLivePkBattleSession(
            battleId = battleId,
        )
    }

}
