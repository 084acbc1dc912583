package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.models.live.LiveBattleDetailsResponse
import com.torsatro.app.shared.chat.FirebaseChatConstants
import com.torsatro.app.shared.chat.LiveVideoParticipant
import kotlinx.coroutines.Job

class StartLiveStreamingVm : SharedBaseViewModel<StartLiveStreamingVm.ScreenInterface>() {

    private var homeLiveChatStreamId: String? = null
    private var livePkCountdownJob: Job? = null
    private var livePkCountdownArmed: Boolean = false

    private var pkInitiatorParticipant: LiveVideoParticipant? = null
    private var pkAcceptorParticipant: LiveVideoParticipant? = null
    private var pkOpponentParticipant: LiveVideoParticipant? = null

    private var pkInitiatorTeam: List<LiveVideoParticipant> = emptyList()
    private var pkAcceptorTeam: List<LiveVideoParticipant> = emptyList()

    /** Maps a battle's details into the live PK state: ids, scores, seats, teams and timer. */
    internal fun applyLiveBattleDetails(battle: LiveBattleDetailsResponse.Battle) {
        setLiveBattleDetails(battle)
        setLivePkActive(true)
        // A blank id keeps the previously stored battle id, so the chat thread id below comes from
        // the resolved value.
        setLivePkBattleId(battle.id.ifBlank { getLivePkBattleId() })
        setLivePkInitiatorId(battle.initiatorId)
        setLivePkAcceptorId(battle.acceptorId)
        setLivePkSharedChatId(FirebaseChatConstants.livePkChatThreadId(getLivePkBattleId()))
        // Captured once, so later battle updates never overwrite the original stream id.
        if (homeLiveChatStreamId.isNullOrBlank()) {
            homeLiveChatStreamId = getStreamId()?.toString()
        }
        // "abc" or a blank value becomes 0, and "-3" becomes 0.
        setLivePkRoundMinutes(battle.roundMinutes.toIntOrNull()?.coerceAtLeast(0) ?: 0)
        // The literal text "null" is treated as no winner; a winner set earlier is kept.
        if (battle.winnerTeam.isNotBlank() && !battle.winnerTeam.equals("null", ignoreCase = true)) {
            setLivePkWinnerTeam(battle.winnerTeam)
        }
        setLivePkLeftScore(battle.initiatorScore.ifBlank { "0" })
        setLivePkRightScore(battle.acceptorScore.ifBlank { "0" })
        syncLivePkMyOpponentScores()

        val initiatorUser = battle.initiator
        val acceptorUser = battle.acceptor
        val initiatorId = battle.initiatorId.ifBlank { initiatorUser?.id.orEmpty() }
        val acceptorId = battle.acceptorId.ifBlank { acceptorUser?.id.orEmpty() }

        if (initiatorId.isNotBlank()) {
            val seatScore = livePkSeatScore(initiatorId).toIntOrNull() ?: 0
            pkInitiatorParticipant = LiveVideoParticipant(
                userId = initiatorId,
                streamId = initiatorId.toIntOrNull() ?: 0,
                displayName = initiatorUser?.displayName.orEmpty().ifBlank { "Initiator" },
                imageUrl = initiatorUser?.imageUrl.orEmpty(),
                agoraUid = 0L,
                isInPkMode = true,
                score = seatScore,
            )
        }
        if (acceptorId.isNotBlank()) {
            val seatScore = livePkSeatScore(acceptorId).toIntOrNull() ?: 0
            pkAcceptorParticipant = LiveVideoParticipant(
                userId = acceptorId,
                streamId = acceptorId.toIntOrNull() ?: 0,
                displayName = acceptorUser?.displayName.orEmpty().ifBlank { "Acceptor" },
                imageUrl = acceptorUser?.imageUrl.orEmpty(),
                agoraUid = 0L,
                isInPkMode = true,
                score = seatScore,
            )
        }

        // Must run after both seat participants are built: an empty team falls back to its seat
        // participant, and the head of each team then replaces that seat participant.
        applyLivePkTeamMembers(battle)

        val myId = hostUserId()
        // A blank host id, or one that is not the initiator's, makes the initiator the opponent.
        pkOpponentParticipant = if (myId.isNotBlank() && myId == initiatorId) {
            pkAcceptorParticipant
        } else {
            pkInitiatorParticipant
        }
        rebuildVideoParticipants()
        applySharedChannelCredentials(battle.sharedChannel)
        applyLivePkBattleTimer(battle)
        if (getShowLivePkScorecard() || getLivePkEndUiVisible()) {
            refreshLivePkScorecardFromDetails()
        }
    }

    private fun toParticipant(
        userId: String,
        name: String,
        image: String,
        score: String? = "0",
    ): LiveVideoParticipant? {
        val id = userId.trim()
        if (id.isBlank()) return null
        // An explicit numeric score wins. A null or non-numeric score (e.g. "abc") falls back to
        // the seat score, then 0.
        val seatScore = score?.toIntOrNull()
            ?: livePkSeatScore(id).toIntOrNull()
            ?: 0
        return LiveVideoParticipant(
            userId = id,
            streamId = id.toIntOrNull() ?: 0,
            displayName = name.ifBlank { "Player" },
            imageUrl = image,
            agoraUid = 0L,
            isInPkMode = true,
            score = seatScore,
        )
    }

    private fun applyLivePkTeamMembers(battle: LiveBattleDetailsResponse.Battle) {
        val teams = battle.teamMembers.mapNotNull { member ->
            val userId = member.userId.ifBlank { member.user?.id.orEmpty() }
            // Members whose trimmed, lowercased label is neither "initiator" nor "acceptor" end up
            // in neither team.
            val team = member.team?.trim()?.lowercase().orEmpty()
            toParticipant(
                userId,
                member.user?.displayName.orEmpty(),
                member.user?.imageUrl.orEmpty(),
                member.score,
            )?.let { participant -> team to participant }
        }
        var initiatorTeam = teams.filter { it.first == "initiator" }
            .map { it.second }
            .distinctBy { it.userId }
        var acceptorTeam = teams.filter { it.first == "acceptor" }
            .map { it.second }
            .distinctBy { it.userId }
        if (initiatorTeam.isEmpty()) {
            initiatorTeam = listOfNotNull(pkInitiatorParticipant)
        }
        if (acceptorTeam.isEmpty()) {
            acceptorTeam = listOfNotNull(pkAcceptorParticipant)
        }
        pkInitiatorTeam = prioritize(initiatorTeam, battle.initiatorId)
        pkAcceptorTeam = prioritize(acceptorTeam, battle.acceptorId)
        pkInitiatorParticipant = pkInitiatorTeam.firstOrNull() ?: pkInitiatorParticipant
        pkAcceptorParticipant = pkAcceptorTeam.firstOrNull() ?: pkAcceptorParticipant
        refreshLivePkMyTeamMemberCount()
    }

    // Moves the team's primary user to the front, keeping the others in order.
    private fun prioritize(
        team: List<LiveVideoParticipant>,
        primaryId: String,
    ): List<LiveVideoParticipant> {
        // The list is returned unchanged when the primary user is not in it.
        if (primaryId.isBlank() || team.size <= 1) return team
        val primary = team.firstOrNull { it.userId == primaryId } ?: return team
        return listOf(primary) + team.filter { it.userId != primaryId }
    }

    private fun refreshLivePkMyTeamMemberCount() {
        val myId = hostUserId()
        // Seat ids are checked before team membership. An unmatched host counts against the
        // initiator's team.
        val myTeam = when {
            myId.isNotBlank() && myId == getLivePkInitiatorId() -> pkInitiatorTeam.ifEmpty { listOfNotNull(pkInitiatorParticipant) }
            myId.isNotBlank() && myId == getLivePkAcceptorId() -> pkAcceptorTeam.ifEmpty { listOfNotNull(pkAcceptorParticipant) }
            pkInitiatorTeam.any { it.userId == myId } -> pkInitiatorTeam
            pkAcceptorTeam.any { it.userId == myId } -> pkAcceptorTeam
            else -> pkInitiatorTeam.ifEmpty { listOfNotNull(pkInitiatorParticipant) }
        }
        setLivePkMyTeamMemberCount(myTeam.distinctBy { it.userId }.size.coerceAtLeast(0))
    }

    private fun applyLivePkBattleTimer(battle: LiveBattleDetailsResponse.Battle) {
        // Timer state is frozen while the end screen or an intermission is showing.
        if (getLivePkEndUiVisible() || getLivePkIntermissionActive()) return
        // An ended battle runs the end sequence only if this screen had already started the PK;
        // otherwise it falls through and shows a static time.
        if (battle.isEnded && isLivePkStarted()) {
            beginLivePkEndSequence()
            return
        }
        val remaining = battle.remainingSeconds()
        val hasTimer = battle.isStarted || remaining > 0
        if (hasTimer) {
            setLivePkStarted(true)
        }
        // Started with no time left means the round is over, so the end sequence starts.
        if (hasTimer && remaining <= 0 && battle.isStarted) {
            beginLivePkEndSequence()
            return
        }
        // With no positive remaining time, battle.displaySeconds() is shown instead of zero.
        setLivePkRemainingSeconds(remaining.takeIf { it > 0 } ?: battle.displaySeconds())
        livePkCountdownArmed = remaining > 0 && isLivePkStarted()
        if (livePkCountdownArmed) {
            ensureLivePkCountdownRunning()
        } else if (!isLivePkStarted()) {
            livePkCountdownJob?.cancel()
            livePkCountdownJob = null
        }
    }

    interface ScreenInterface : ShareViewModelInterface


}
