/*
 * Reacts to each room state snapshot by copying seat occupancy, queue count, battle id, PK state,
 * seat mute, lock and approval flags, background and music into the view model. It then reloads
 * room detail without a loader only when something meaningful changed. The view model's last-seen
 * fields and hasReceivedFirebaseRoomSnapshot are shared state. Each emission compares against them
 * before overwriting them, so every snapshot is measured against the one before it.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.room.RoomFirebaseState

import kotlinx.coroutines.flow.FlowCollector

internal class MyRoomVmFirebaseRoomListener(
    private val vm: MyRoomVm,
    private val roomId: String
) : FlowCollector<RoomFirebaseState> {
    override suspend fun emit(value: RoomFirebaseState) {
        val newState = value
        val seatChanged = newState.seatOccupancy != vm.lastFirebaseSeatOccupancy
        val queueChanged = newState.queueListCount != vm.queueListCount
        val newBattleId = newState.teamBattle?.normalizedBattleId().orEmpty()
        // Before the first snapshot, the battle id and PK checks stay false. The initial load only
        // seeds the last-seen values and never fires a battle change for an empty previous id.
        val battleIdChanged = vm.hasReceivedFirebaseRoomSnapshot && newBattleId != vm.lastFirebaseBattleId
        // True only on a transition from not matched to matched, so repeated matched snapshots do
        // not trigger a refresh again.
        val pkBecameMatched = vm.hasReceivedFirebaseRoomSnapshot &&
                newState.pkBattle?.isMatched() == true && !vm.lastFirebasePkStarted
        val refreshRoomDetail = vm.hasReceivedFirebaseRoomSnapshot && (
            seatChanged || queueChanged || battleIdChanged || pkBecameMatched
        )

        // Last-seen values are overwritten here, after every comparison above, so the next
        // snapshot compares against this one.
        vm.lastFirebaseSeatOccupancy = newState.seatOccupancy
        vm.firebaseSeatOccupancy = newState.seatOccupancy
        vm.queueListCount = newState.queueListCount
        vm.lastFirebaseBattleId = newBattleId
        vm.lastFirebasePkStarted = newState.pkBattle?.isMatched() == true
        vm.hasReceivedFirebaseRoomSnapshot = true
        vm.applyFirebaseSeatMuteState(newState.seatMuteStatus)
        vm.applyFirebaseSeatLockState(newState.seatLockStatus)
        vm.applyFirebaseSeatApprovalState(newState.seatRequiresApproval, newState.seatRequiresPayment)
        vm.firebaseBackgroundImage = newState.backgroundImage
        vm.firebaseMusicFileUrl = newState.musicFileUrl
        // Runs before applyFirebaseTeamBattle, so the view model learns of the new id before it
        // applies the new team battle state.
        if (battleIdChanged) {
            vm.onFirebaseBattleIdChanged(newBattleId)
        }
        vm.applyFirebaseTeamBattle(newState.teamBattle)
        vm.applyPkInviteState(newState.pkInvite)
        vm.applyPkBattleState(newState.pkBattle)
        vm.checkAndHandleIsRefreshed(roomId)
        vm.checkAndHandleIsChatLocked(roomId)
        // Seat and queue changes on the very first snapshot also skip this reload, because the
        // flag was false when it was computed.
        if (refreshRoomDetail) {
            NetworkLogs(
                "CheckParam",
                "MyRoom Firebase refresh occupancyChanged=$seatChanged queueChanged=$queueChanged battleIdChanged=$battleIdChanged battleId=$newBattleId"
            )
            vm.getRoomDetail(roomId, showLoader = false)
        }
    }
}
