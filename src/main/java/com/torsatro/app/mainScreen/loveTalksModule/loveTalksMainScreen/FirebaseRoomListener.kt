/*
 * Mirrors each room snapshot from the flow into LoveTalksVM fields, then decides whether to
 * request a full room refresh. The view model holds the listener's memory: change flags are
 * computed against the previous snapshot's stored values before those fields are overwritten, so
 * comparison must come first. The first snapshot only seeds that state and never triggers a
 * refresh. After storing, seat mute, lock, approval and invite state, background, music, team
 * battle and PK chat state are applied, refresh and chat-lock checks run, and only then may a
 * refresh go out.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.FirebaseChatConstants
import com.torsatro.app.shared.room.RoomFirebaseState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies every `RoomFirebaseState` emission to [vm] and refreshes the room [roomId] when
 * seats, queue or battle state changed since the previous snapshot; the refresh calls
 * [onNotInActiveParticipants] once the joined user is no longer among the room's participants.
 */
internal class FirebaseRoomListener<T>(
    private val vm: LoveTalksVM,
    private val roomId: String,
    private val onNotInActiveParticipants: (() -> Unit)? = null
) : FlowCollector<RoomFirebaseState> {
    override suspend fun emit(state: RoomFirebaseState) {
        val occupancyChanged = state.seatOccupancy != vm.lastFirebaseSeatOccupancy
        val queueChanged     = state.queueListCount != vm.firebaseQueueListCount
        val incomingBattleId = state.teamBattle?.normalizedBattleId().orEmpty()
        val incomingStartedAtMs = state.teamBattle?.startedAtMs ?: 0L
        // The hasReceivedFirebaseRoomSnapshot gate keeps the initial defaults (blank id, 0L start,
        // false PK) from counting as changes; occupancy and queue flags are ungated but only
        // matter through shouldRefreshRoom, which is gated too.
        val battleIdChanged  = vm.hasReceivedFirebaseRoomSnapshot && incomingBattleId != vm.lastFirebaseBattleId
        val startedAtChanged = vm.hasReceivedFirebaseRoomSnapshot && incomingStartedAtMs != vm.lastFirebaseBattleStartedAtMs
        val incomingPkStarted = state.pkBattle?.isMatched() == true
        val pkMatchedChanged = vm.hasReceivedFirebaseRoomSnapshot && incomingPkStarted != vm.lastFirebasePkStarted
        val shouldRefreshRoom =
            vm.hasReceivedFirebaseRoomSnapshot &&
                (occupancyChanged || queueChanged || battleIdChanged || startedAtChanged || pkMatchedChanged)

        // These writes make this snapshot the baseline for the next emission; doing them before
        // the comparisons above would make every change flag false.
        vm.lastFirebaseSeatOccupancy = state.seatOccupancy
        vm.firebaseQueueListCount    = state.queueListCount
        vm.lastFirebaseBattleId = incomingBattleId
        vm.lastFirebaseBattleStartedAtMs = incomingStartedAtMs
        vm.lastFirebasePkStarted = incomingPkStarted
        vm.hasReceivedFirebaseRoomSnapshot = true
        vm.applyFirebaseSeatMuteState(state.seatMuteStatus)
        vm.applyFirebaseSeatLockState(state.seatLockStatus)
        vm.applyFirebaseSeatApprovalState(
            state.seatRequiresApproval,
            state.seatRequiresPayment,
            state.seatPrice
        )

        vm.firebaseBackgroundImage = state.backgroundImage
        vm.firebaseMusicFileUrl    = state.musicFileUrl
        vm.latestTeamBattle = state.teamBattle
        vm.applySeatInviteState(state.seatInvites)

        // A matched PK battle uses a chat thread shared with the opponent room.
        vm.pkSharedChatId = state.pkBattle
            ?.takeIf { it.isMatched() }
            ?.let {
                FirebaseChatConstants.pkChatThreadId(
                    it.normalizedPkBattleId(),
                    roomId,
                    it.normalizedOpponentRoomId()
                )
            }.orEmpty()
        vm.pkBattleStarted = state.pkBattle?.isMatched() == true

        vm.checkAndHandleIsRefreshed(roomId)
        vm.checkAndHandleIsChatLocked(roomId)

        if (shouldRefreshRoom) {
            NetworkLogs(
                "CheckParam",
                "LoveTalks Firebase refresh occupancyChanged=$occupancyChanged queueChanged=$queueChanged " +
                    "battleIdChanged=$battleIdChanged startedAtChanged=$startedAtChanged " +
                    "startedAtMs=$incomingStartedAtMs battleId=$incomingBattleId"
            )
            // For example, if seat occupancy on the second snapshot differs from the stored value,
            // shouldRefreshRoom is true and the room reloads; an identical snapshot skips this
            // call.
            vm.refreshRoomData(roomId, onNotInActiveParticipants)
        }
    }
}
