package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.models.live.LiveBattleDetailsResponse
import com.torsatro.app.shared.chat.LiveVideoParticipant
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StartLiveStreamingVm : SharedBaseViewModel<StartLiveStreamingVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface {}

    private var livePkCountdownArmed = false
    private var livePkCountdownJob: Job? = null
    private var livePkScorecardJob: Job? = null
    private var pkInitiatorParticipant: LiveVideoParticipant? = null
    private var pkAcceptorParticipant: LiveVideoParticipant? = null

    private fun ensureLivePkCountdownRunning() {
        // Only arms when armed with time left; an active job means a second call must not start a
        // second ticker.
        if (!livePkCountdownArmed || livePkRemainingSeconds <= 0) return
        if (livePkCountdownJob?.isActive == true) return

        livePkCountdownJob = viewModelScope.launch {
            while (isLivePkActive && livePkCountdownArmed && livePkRemainingSeconds > 0) {
                // The delay comes before the decrement, so each second is counted only after it
                // has passed. The floor at 0 keeps the value from going negative.
                delay(1000L)
                livePkRemainingSeconds = (livePkRemainingSeconds - 1).coerceAtLeast(0)
            }

            // The end sequence runs only if the loop stopped by reaching zero. Disarming or
            // leaving the PK mid-count exits silently.
            if (isLivePkActive && isLivePkStarted && livePkRemainingSeconds <= 0) {
                onLivePkTimerEnded()
            }
        }
    }

    private fun onLivePkTimerEnded() {
        livePkCountdownArmed = false
        beginLivePkEndSequence()
    }

    private fun beginLivePkEndSequence() {
        // Makes the end sequence run once: a repeat call must not recompute the frozen outcome or
        // restart the intermission.
        if (livePkEndUiVisible || livePkIntermissionActive) return
        if (!isLivePkStarted) return

        livePkCountdownArmed = false
        // This may cancel the coroutine that called us. The code below never suspends, so it still
        // runs to the end.
        livePkCountdownJob?.cancel()
        livePkCountdownJob = null
        livePkRemainingSeconds = 0

        // Freeze the outcome at countdown end.
        livePkOutcomeIsDraw = isLivePkDraw()
        livePkOutcomeIWon = didIWinLivePk()
        livePkOutcomeLeftWon = didInitiatorWinLivePk()
        livePkEndUiVisible = true
        // Keeps the PK state flags set while the end UI and intermission are showing.
        isLivePkActive = true
        isLivePkStarted = true

        presentLivePkScorecard()

        // Only the initiator ends the battle. Other sides just reload details, and only when they
        // have a battle id.
        if (isCurrentLivePkInitiator) {
            endLiveBattle()
        } else if (livePkBattleId.isNotBlank()) {
            loadLiveBattleDetails(livePkBattleId)
        }

        startLivePkEndIntermission()
    }

    private fun presentLivePkScorecard() {
        refreshLivePkScorecardFromDetails()
        showLivePkScorecard = true

        // Cancels a pending hide, so presenting again restarts the full 5 seconds.
        livePkScorecardJob?.cancel()
        livePkScorecardJob = viewModelScope.launch {
            delay(5000L)
            hideLivePkScorecard()
        }
    }

    private fun hideLivePkScorecard() {
        livePkScorecardJob?.cancel()
        livePkScorecardJob = null
        showLivePkScorecard = false
    }

    private fun refreshLivePkScorecardFromDetails() {
        val battle = liveBattleDetails
        // Server values win. A blank value, or the literal string "null", falls back to the local
        // state.
        val leftScore = battle?.initiatorScore?.takeIf { it.isNotBlank() } ?: livePkLeftScore
        val rightScore = battle?.acceptorScore?.takeIf { it.isNotBlank() } ?: livePkRightScore
        val winner = battle?.winnerTeam?.takeIf { it.isNotBlank() && !it.equals("null", true) } ?: livePkWinnerTeam

        // A seat score of "0" counts as missing, so the fallback (for example the gift count) can
        // still show.
        fun memberScore(userId: String, fallback: String = "0"): String {
            return battle?.teamMembers
                ?.firstOrNull { it.userId == userId || it.user?.id == userId }
                ?.score
                ?.takeIf { it.isNotBlank() }
                ?: livePkSeatScore(userId).takeIf { it.isNotBlank() && it != "0" }
                ?: fallback
        }

        fun rankedTeam(teamKey: String, mvpId: String): List<LivePkScorecardPlayer> {
            val members = battle?.teamMembers
                ?.filter { it.team.orEmpty().equals(teamKey, true) }
                .orEmpty()

            val unranked = if (members.isNotEmpty()) {
                members.mapNotNull { member ->
                    val userId = member.userId.ifBlank { member.user?.id.orEmpty() }
                    if (userId.isBlank()) return@mapNotNull null
                    LivePkScorecardPlayer(
                        userId = userId,
                        name = member.user?.displayName.orEmpty().ifBlank { "Player" },
                        image = member.user?.imageUrl.orEmpty(),
                        score = member.score.ifBlank { memberScore(userId) },
                        isMvp = userId == mvpId
                    )
                }
            } else {
                // With no team members, the list comes from the single local participant for that
                // side.
                val participants = if (teamKey == "initiator") {
                    listOfNotNull(pkInitiatorParticipant)
                } else {
                    listOfNotNull(pkAcceptorParticipant)
                }
                participants.map { participant ->
                    LivePkScorecardPlayer(
                        userId = participant.userId,
                        name = participant.name.ifBlank { "Player" },
                        image = participant.image,
                        score = memberScore(participant.userId, participant.giftCount.toString()),
                        isMvp = participant.userId == mvpId
                    )
                }
            }

            // Non-numeric scores sort as 0. Ranks start at 1. For example, "9", "5", "x" become
            // ranks 1, 2, 3.
            return unranked
                .sortedByDescending { it.score.toIntOrNull() ?: 0 }
                .mapIndexed { index, player -> player.copy(rank = index + 1) }
        }

        fun mvpPlayer(
            mvp: LiveBattleDetailsResponse.BattleUser?,
            mvpId: String,
            ranks: List<LivePkScorecardPlayer>,
            teamScore: String
        ): LivePkScorecardPlayer? {
            // Prefers the ranked entry. Otherwise it builds one from the MVP user and credits them
            // with the team score.
            return ranks.firstOrNull { mvpId.isNotBlank() && it.userId == mvpId }
                ?: mvp?.let {
                    LivePkScorecardPlayer(
                        userId = it.id.orEmpty(),
                        name = it.displayName.orEmpty().ifBlank { "Player" },
                        image = it.imageUrl.orEmpty(),
                        score = teamScore.ifBlank { "0" },
                        isMvp = true
                    )
                }
        }

        val initiatorMvpId = battle?.initiatorMvpId?.takeIf { it.isNotBlank() && !it.equals("null", true) }
            .orEmpty()
            .ifBlank { battle?.initiatorMvp?.id.orEmpty() }
        val acceptorMvpId = battle?.acceptorMvpId?.takeIf { it.isNotBlank() && !it.equals("null", true) }
            .orEmpty()
            .ifBlank { battle?.acceptorMvp?.id.orEmpty() }

        val initiatorRanks = rankedTeam("initiator", initiatorMvpId)
        val acceptorRanks = rankedTeam("acceptor", acceptorMvpId)

        livePkScorecard = LivePkScorecardUi(
            leftScore = leftScore.ifBlank { "0" },
            rightScore = rightScore.ifBlank { "0" },
            winnerTeam = winner,
            leftMvp = mvpPlayer(battle?.initiatorMvp, initiatorMvpId, initiatorRanks, leftScore),
            rightMvp = mvpPlayer(battle?.acceptorMvp, acceptorMvpId, acceptorRanks, rightScore),
            leftPlayers = initiatorRanks,
            rightPlayers = acceptorRanks
        )
    }

}
