package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.models.live.LiveStream
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.FirebaseChatConstants
import com.torsatro.app.shared.chat.LiveBattleFirebase
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import com.torsatro.app.shared.chat.LiveVideoParticipant
import com.torsatro.app.shared.chat.LiveVideoTile
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WatchLiveStreamingVm(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val liveStreamMetaRepository: LiveStreamMetaRepository
) : SharedBaseViewModel<WatchLiveStreamingVm.ScreenInterface>() {
    interface ScreenInterface : ShareViewModelInterface

    private var observedLiveBattleStreamId: String? = null
    private var liveBattleJob: Job? = null
    private var lastLiveBattleMatchedKey: String? = null
    private var livePkBattleId: String = ""
    private var livePkSeatReloadJob: Job? = null
    private var pkInitiatorParticipant: LiveVideoParticipant? = null
    private var pkAcceptorParticipant: LiveVideoParticipant? = null
    private var livePkWinnerTeam: String = ""
    private var livePkSeatScores: Map<String, String> = emptyMap()
    private var lastLivePkSeatIds: Set<String> = emptySet()
    private var finishedLivePkBattleId: String? = null
    private var pkInitiatorTeam: List<LiveVideoParticipant> = emptyList()
    private var pkAcceptorTeam: List<LiveVideoParticipant> = emptyList()

    fun livePkBattleLeftTiles(mutedRemoteUsers: Map<Int, Boolean>): List<LiveVideoTile> {
        // Fall back to the single initiator participant until the full team is known.
        val team = pkInitiatorTeam.ifEmpty { listOfNotNull(pkInitiatorParticipant) }
        return team.map { toViewerPkTile(it, mutedRemoteUsers) }
    }

    fun livePkBattleRightTiles(mutedRemoteUsers: Map<Int, Boolean>): List<LiveVideoTile> {
        // Fall back to the single acceptor participant until the full team is known.
        val team = pkAcceptorTeam.ifEmpty { listOfNotNull(pkAcceptorParticipant) }
        return team.map { toViewerPkTile(it, mutedRemoteUsers) }
    }

    private fun toViewerPkTile(
        participant: LiveVideoParticipant,
        mutedRemoteUsers: Map<Int, Boolean>
    ): LiveVideoTile {
        val localUserId = sharedPreferenceManager.currentUser_2?.id
            ?: sharedPreferenceManager.currentUserIDOnly.orEmpty()
        // The tile is local only for the signed-in user while on camera. A blank id never matches.
        val isLocal = participant.userId.isNotBlank() && participant.userId == localUserId && isOnCamera
        // A parseable seat score from the battle feed takes priority over the participant's gift
        // count.
        val score = livePkSeatScore(participant.userId)
            .toIntOrNull()
            ?: participant.giftCount

        return LiveVideoTile(
            userId = participant.userId,
            agoraUid = if (isLocal) {
                // The local tile prefers this device's positive Agora uid.
                agoraCredentials?.uid?.takeIf { it > 0 } ?: participant.agoraUid
            } else {
                participant.agoraUid
            },
            name = participant.name,
            image = participant.image,
            isOnCamera = isLocal,
            isHost = false,
            isAdmin = participant.isAdmin,
            videoEnabled = if (isLocal) isLocalVideoEnabled else participant.videoEnabled,
            giftCount = score.coerceAtLeast(0),
            isRemoteAudioMuted = mutedRemoteUsers[participant.agoraUid] ?: false
        )
    }

    private fun observeLiveBattleForStream(streamId: String, stream: LiveStream? = null) {
        val target = streamId.takeIf { it.isNotBlank() } ?: return
        val resolvedStream = stream ?: pageStates[target]?.stream
        captureHomeStreamChannel(resolvedStream)

        // The same stream is already being collected, so collection is not restarted. A stream
        // list entry can still start a PK the battle feed has not reported yet.
        if (observedLiveBattleStreamId == target && liveBattleJob?.isActive == true) {
            if (stream?.isPkBattleActive == true && !isLivePkActive) {
                bootstrapPkFromStreamList(stream)
            }
            return
        }
        observedLiveBattleStreamId = target
        // Only one collector runs, so battle state from a previously viewed stream is never
        // applied.
        liveBattleJob?.cancel()
        liveBattleJob = viewModelScope.launch {
            liveStreamMetaRepository.observeLiveBattle(target).collect { battle ->
                applyLiveBattleState(battle)
            }
        }
        if (stream?.isPkBattleActive == true) {
            bootstrapPkFromStreamList(stream)
        }
    }

    private fun bootstrapPkFromStreamList(stream: LiveStream) {
        // The battle id is the part of the PK channel name after the last underscore, and it must
        // be all digits. For example, "room_42" gives "42". A non-numeric suffix gives a blank id,
        // so nothing starts.
        val battleId = stream.pkChannelName?.substringAfterLast('_')?.takeIf { it.all(Char::isDigit) }.orEmpty()
        if (battleId.isBlank()) return
        if (isLivePkActive && livePkBattleId == battleId) return
        NetworkLogs("LiveViewerPk", "bootstrap battle from list pk_channel=${stream.pkChannelName}")
        startLivePkBattleSession(battleId)
    }

    private fun applyLiveBattleState(battle: LiveBattleFirebase?) {
        val battleId = battle?.normalizedBattleId().orEmpty()
        val endedFromStream = battle?.isEnded == true

        val matched = battle?.isMatched == true && !endedFromStream
        val matchedKey = if (matched) battleId else ""

        if (!matched) {
            if (shouldKeepLivePkEndUi()) {
                if (isLivePkStarted && !livePkEndUiVisible && !livePkIntermissionActive) {
                    beginLivePkEndSequence()
                }
                return
            }
            // The viewer is not in a PK and not on a PK channel, so there is nothing to tear down.
            if (!isLivePkActive && !looksLikePkChannel(agoraCredentials?.channel.orEmpty())) {
                lastLiveBattleMatchedKey = null
                return
            }
            // A battle that ended after starting shows the end sequence. Otherwise the session is
            // stopped directly.
            if (endedFromStream && isLivePkStarted && !livePkEndUiVisible) {
                beginLivePkEndSequence()
            } else {
                stopLivePkBattleSession(true)
            }
            lastLiveBattleMatchedKey = null
            return
        }

        // Updates for a battle this viewer already finished are ignored, so a stale matched state
        // cannot restart it.
        if (battleId.isNotBlank() && battleId == finishedLivePkBattleId) {
            return
        }

        livePkSharedChatId = FirebaseChatConstants.livePkChatThreadId(battleId)

        if (battle != null) {
            applyLiveBattleScores(battle)
            // A literal "null" or blank winner leaves the previously known winner in place.
            if (battle.winnerTeam.isNotBlank() && !battle.winnerTeam.equals("null", ignoreCase = true)) {
                livePkWinnerTeam = battle.winnerTeam
            }
        }

        // This is computed before isLivePkStarted is set below. Setting the flag first would make
        // justStarted always false.
        val justStarted = battle?.isStarted == true && !isLivePkStarted
        if (battle?.isStarted == true) {
            isLivePkStarted = true
        }

        // A repeated matched key for a running session does not restart it. Details are only
        // reloaded on the first update that marks the battle started.
        if (matchedKey == lastLiveBattleMatchedKey && isLivePkActive) {
            if (justStarted) loadLiveBattleDetails(battleId)
            return
        }
        lastLiveBattleMatchedKey = matchedKey
        startLivePkBattleSession(battleId)
    }

    private fun applyLiveBattleScores(battle: LiveBattleFirebase) {
        livePkLeftScore = battle.initiatorScore.ifBlank { "0" }
        livePkRightScore = battle.acceptorScore.ifBlank { "0" }
        val seatKeys = battle.seats.keys.toSet()
        val participantsChanged = seatKeys != lastLivePkSeatIds
        lastLivePkSeatIds = seatKeys
        livePkSeatScores = battle.seats.mapValues { (_, seat) -> seat.score.ifBlank { "0" } }

        // A change in the set of seat ids means participants joined or left, so the details are
        // reloaded. Score-only changes keep the same key set and cause no reload.
        if (participantsChanged && isLivePkActive && livePkBattleId.isNotBlank()) {
            // Cancelling the previous job and waiting 400 ms merges a burst of seat changes into
            // one reload. The state is checked again after the delay because the session may have
            // stopped meanwhile.
            livePkSeatReloadJob?.cancel()
            livePkSeatReloadJob = viewModelScope.launch {
                delay(400)
                if (isLivePkActive && livePkBattleId.isNotBlank()) {
                    loadLiveBattleDetails(livePkBattleId)
                }
            }
        }
    }

    private fun startLivePkBattleSession(battleId: String) {
        if (battleId.isBlank()) return
        isLivePkActive = true
        livePkBattleId = battleId
        livePkSharedChatId = FirebaseChatConstants.livePkChatThreadId(battleId)
        livePkEndUiVisible = false
        livePkIntermissionActive = false
        livePkOutcomeIsDraw = false
        livePkOutcomeLeftWon = false
        captureHomeStreamChannel(pageStates[activeStreamId]?.stream)
        seedViewerLivePkTilesForSmoothStart()
        loadLiveBattleDetails(battleId)
    }

    private fun seedViewerLivePkTilesForSmoothStart() {
        // Existing participants are kept. Only missing sides are filled.
        if (pkInitiatorParticipant != null && pkAcceptorParticipant != null) return
        val page = pageStates[activeStreamId]
        val stream = page?.stream
        val hostUserId = stream?.hostId.orEmpty().ifBlank { page?.hostId.orEmpty() }.ifBlank { null } ?: return
        // A numeric host id is used as the uid. Otherwise the credentials uid is used if positive,
        // or else 0.
        val hostUid = hostUserId.toIntOrNull()
            ?: agoraCredentials?.uid?.takeIf { it > 0 }
            ?: 0
        val hostDisplayName = stream?.hostName.orEmpty().ifBlank { page?.hostName.orEmpty() }.ifBlank { hostName }
        val hostDisplayImage = stream?.hostImage.orEmpty().ifBlank { page?.hostImage.orEmpty() }.ifBlank { hostImage }
        val hostParticipant = LiveVideoParticipant(
            hostUserId,
            hostUid,
            hostDisplayName,
            hostDisplayImage,
            0L,
            hostVideoEnabled,
            giftCount = hostGiftCount
        )
        if (pkInitiatorParticipant == null) pkInitiatorParticipant = hostParticipant
        if (pkAcceptorParticipant == null) {
            // Placeholder tile until the real opponent is loaded.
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
}
