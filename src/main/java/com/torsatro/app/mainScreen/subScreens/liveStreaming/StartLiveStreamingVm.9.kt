package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.AgoraCallCredentials
import com.torsatro.app.shared.chat.FirebaseChatConstants
import com.torsatro.app.shared.chat.LiveBattleFirebase
import com.torsatro.app.shared.chat.LiveVideoParticipant
import com.torsatro.app.shared.chat.LiveVideoTile
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StartLiveStreamingVm(
    private val sharedPreferenceManager: SharedPreferenceManager
) : SharedBaseViewModel<StartLiveStreamingVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    private var homeAgoraCredentials: AgoraCallCredentials? = null
    private var pkInitiatorParticipant: LiveVideoParticipant? = null
    private var pkAcceptorParticipant: LiveVideoParticipant? = null
    private var pkOpponentParticipant: LiveVideoParticipant? = null
    private var pkInitiatorTeam: List<LiveVideoParticipant> = emptyList()
    private var pkAcceptorTeam: List<LiveVideoParticipant> = emptyList()
    private var livePkIntermissionJob: Job? = null
    private var livePkCountdownJob: Job? = null
    private var livePkCountdownArmed: Boolean = false
    private var livePkSeatReloadJob: Job? = null
    private var livePkScorecardJob: Job? = null
    private var lastLivePkSeatIds: Set<String> = emptySet()
    private var lastLiveBattleMatchedKey: String? = null
    private var homeLiveChatStreamId: String? = null

    private fun applyLiveBattleScores(battle: LiveBattleFirebase) {
        setLivePkLeftScore(battle.initiatorScore.ifBlank { "0" })
        setLivePkRightScore(battle.acceptorScore.ifBlank { "0" })
        syncLivePkMyOpponentScores()
        val seatIds = battle.seats.keys.toSet()
        // Only the set of seat keys is compared, so score changes alone never trigger a reload.
        val seatListChanged = seatIds != lastLivePkSeatIds
        lastLivePkSeatIds = seatIds
        setLivePkSeatScores(battle.seats.mapValues { it.value.score.ifBlank { "0" } })
        rebuildVideoParticipants()
        if (seatListChanged && isLivePkActive() && getLivePkBattleId().isNotBlank()) {
            // A change in the seat list reloads battle details after 400 ms. A newer change
            // cancels the pending reload, so bursts of seat updates cause one load.
            livePkSeatReloadJob?.cancel()
            livePkSeatReloadJob = viewModelScope.launch {
                delay(400)
                // This is checked again after the delay because the battle may have ended or lost
                // its id while waiting.
                if (isLivePkActive() && getLivePkBattleId().isNotBlank()) {
                    loadLiveBattleDetails(getLivePkBattleId())
                }
            }
        }
    }

    private fun syncLivePkMyOpponentScores() {
        if (isCurrentLivePkInitiator()) {
            setLivePkMyScore(getLivePkLeftScore())
            setLivePkOpponentScore(getLivePkRightScore())
        } else {
            setLivePkMyScore(getLivePkRightScore())
            setLivePkOpponentScore(getLivePkLeftScore())
        }
    }

    fun livePkBattleTiles(
        localVideoEnabled: Boolean,
        mutedRemoteUsers: Map<Int, Boolean>
    ): List<LiveVideoTile> =
        livePkBattleLeftTiles(localVideoEnabled, mutedRemoteUsers) +
            livePkBattleRightTiles(localVideoEnabled, mutedRemoteUsers)

    fun livePkBattleLeftTiles(
        localVideoEnabled: Boolean,
        mutedRemoteUsers: Map<Int, Boolean>
    ): List<LiveVideoTile> {
        // The full team list takes precedence. A lone initiator is the fallback, and the result is
        // empty when both are missing.
        val team = pkInitiatorTeam.ifEmpty { listOfNotNull(pkInitiatorParticipant) }
        return team.map { it.toLivePkTile(localVideoEnabled, mutedRemoteUsers) }
    }

    fun livePkBattleRightTiles(
        localVideoEnabled: Boolean,
        mutedRemoteUsers: Map<Int, Boolean>
    ): List<LiveVideoTile> {
        val team = pkAcceptorTeam.ifEmpty { listOfNotNull(pkAcceptorParticipant) }
        return team.map { it.toLivePkTile(localVideoEnabled, mutedRemoteUsers) }
    }

    private fun LiveVideoParticipant.toLivePkTile(
        localVideoEnabled: Boolean,
        mutedRemoteUsers: Map<Int, Boolean>
    ): LiveVideoTile {
        val myId = hostUserId()
        // A blank user id never counts as the local user, even when the host id is blank too.
        val isMe = userId.isNotBlank() && userId == myId
        val scoreKey = livePkSeatScore(userId)
        // A numeric seat score overrides the participant's own gift count, and negative values are
        // shown as 0.
        val gifts = scoreKey.toIntOrNull() ?: giftCount
        return LiveVideoTile(
            userId = userId,
            agoraUid = if (isMe) {
                // The local tile prefers the current Agora uid when it is positive, falling back
                // to the participant's uid.
                getAgoraCredentials()?.uid?.takeIf { it > 0 } ?: agoraUid
            } else {
                agoraUid
            },
            displayName = name,
            image = image,
            isLocalPreview = isMe,
            isPendingFirstFrame = false,
            isHost = isAdmin,
            videoEnabled = if (isMe) {
                localVideoEnabled
            } else {
                videoEnabled
            },
            giftCount = gifts.coerceAtLeast(0),
            remoteAudioMuted = mutedRemoteUsers[agoraUid] == true
        )
    }

    fun livePkScoreBarRedFraction(): Float {
        val left = getLivePkLeftScore().toFloatOrNull() ?: 0f
        val right = getLivePkRightScore().toFloatOrNull() ?: 0f
        val total = left + right
        // Unparseable scores count as 0, so a zero or negative total splits the bar evenly instead
        // of dividing by zero.
        if (total <= 0f) {
            return 0.5f
        }
        if (left == right) {
            return 0.5f
        }
        // Scores are clamped so neither side of the bar fully disappears, e.g. left 90 and right
        // 10 give 0.9, which is shown as 0.82.
        return (left / total).coerceIn(0.18f, 0.82f)
    }

    private fun startLivePkBattleSession(battleId: String) {
        if (battleId.isBlank()) return
        setLivePkActive(true)
        setLivePkBattleId(battleId)
        setLivePkSharedChatId(FirebaseChatConstants.livePkChatThreadId(battleId))
        // The home stream id is captured only while it is unset, so later battles keep the first
        // stream's id.
        if (homeLiveChatStreamId.isNullOrBlank()) {
            homeLiveChatStreamId = getStreamId()?.toString()
        }
        setLivePkEndUiVisible(false)
        setLivePkIntermissionActive(false)
        setLivePkOutcomeIsDraw(false)
        setLivePkOutcomeIWon(false)
        setLivePkOutcomeLeftWon(false)
        setShowLiveBattlePkSheet(false)
        setShowLivePkTeammateInviteSheet(false)
        clearLiveBattleInviteStreamers()
        seedLivePkTilesForSmoothStart()
        // The local team always counts at least the host once a battle starts.
        if (getLivePkMyTeamMemberCount() <= 0) {
            setLivePkMyTeamMemberCount(1)
        }
        loadLiveBattleDetails(battleId)
    }

    private fun seedLivePkTilesForSmoothStart() {
        val current = sharedPreferenceManager.getCurrentUser_2()
        var myId = hostUserId()
        if (myId.isBlank()) {
            myId = current?.id.orEmpty()
        }
        if (myId.isBlank()) return
        // The uid falls back from a positive Agora uid, to a numeric user id, to 0.
        val myUid = getAgoraCredentials()?.uid?.takeIf { it > 0 } ?: myId.toIntOrNull() ?: 0
        val myName = current?.name.orEmpty().ifBlank { current?.username.orEmpty() }.ifBlank { "Me" }
        val myImage = current?.userImageUrl.orEmpty().ifBlank { current?.userImage.orEmpty() }
        val mePending = LiveVideoParticipant(
            myId,
            myUid,
            myName,
            myImage,
            0L,
            isLocalVideoEnabled(),
            giftCount = getHostGiftCount()
        )
        // A blank acceptor id places the local user on the initiator side.
        val amAcceptor = getLivePkAcceptorId().isNotBlank() && getLivePkAcceptorId() == myId
        if (amAcceptor) {
            // Existing participants are kept. Only empty sides get the local user or the
            // pending-opponent placeholder.
            if (pkAcceptorParticipant == null) pkAcceptorParticipant = mePending
            if (pkInitiatorParticipant == null) {
                pkInitiatorParticipant = LiveVideoParticipant(
                    "pk_pending_opponent",
                    0,
                    "",
                    "",
                    0L,
                    false,
                    giftCount = 0
                )
            }
        } else {
            if (pkInitiatorParticipant == null) pkInitiatorParticipant = mePending
            if (pkAcceptorParticipant == null) {
                pkAcceptorParticipant = LiveVideoParticipant(
                    "pk_pending_opponent",
                    0,
                    "",
                    "",
                    0L,
                    false,
                    giftCount = 0
                )
            }
        }
        rebuildVideoParticipants()
    }

    private fun stopLivePkBattleSession(restoreHomeChannel: Boolean = true) {
        // Jobs are cancelled before state is reset so that none of them writes battle values after
        // the reset.
        livePkCountdownJob?.cancel()
        livePkCountdownJob = null
        livePkCountdownArmed = false
        livePkIntermissionJob?.cancel()
        livePkIntermissionJob = null
        setLivePkActive(false)
        setLivePkStarted(false)
        setLivePkBattleId("")
        setLivePkInitiatorId("")
        setLivePkAcceptorId("")
        setLivePkLeftScore("0")
        setLivePkRightScore("0")
        setLivePkMyScore("0")
        setLivePkOpponentScore("0")
        setLivePkRoundMinutes(0)
        setLivePkRemainingSeconds(0)
        setLivePkEndUiVisible(false)
        setLivePkIntermissionActive(false)
        setLivePkIntermissionSeconds(0)
        setLivePkWinnerTeam("")
        setLivePkSeatScores(emptyMap())
        setLivePkSharedChatId("")
        setLivePkOutcomeIsDraw(false)
        setLivePkOutcomeIWon(false)
        setLivePkOutcomeLeftWon(false)
        setLiveBattleDetails(null)
        setLivePkScorecard(null)
        setShowLivePkScorecard(false)
        livePkScorecardJob?.cancel()
        livePkScorecardJob = null
        pkInitiatorParticipant = null
        pkAcceptorParticipant = null
        pkOpponentParticipant = null
        pkInitiatorTeam = emptyList()
        pkAcceptorTeam = emptyList()
        setLivePkMyTeamMemberCount(0)
        lastLivePkSeatIds = emptySet()
        lastLiveBattleMatchedKey = null
        rebuildVideoParticipants()
        // Bumping the nonce signals that the local preview should be restored, even when other
        // state is unchanged.
        setLivePkPreviewRestoreNonce(getLivePkPreviewRestoreNonce() + 1)
        if (restoreHomeChannel) {
            val home = homeAgoraCredentials
            // The channel is switched back only when it differs from the saved home channel, which
            // avoids a needless rejoin.
            if (home != null && getAgoraCredentials()?.channel != home.channel) {
                NetworkLogs("LiveBattlePk", "restore home Agora channel=${home.channel}")
                setAgoraCredentials(home)
            }
        }
    }

    fun loadLiveBattleDetails(battleId: String = getLivePkBattleId()) {
        // The id is trimmed, and a blank id starts no load.
        val id = battleId.trim()
        if (id.isBlank()) return
        viewModelScope.launch {
            loadLiveBattleDetailsCoroutine(id, this@StartLiveStreamingVm)
        }
    }

}
