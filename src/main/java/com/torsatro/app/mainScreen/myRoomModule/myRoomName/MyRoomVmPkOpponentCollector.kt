/*
 * Mirrors the opponent room's seat occupancy into the view model from each state emission. It
 * refetches that opponent room's details only when occupancy differs from the previous emission's
 * value.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.shared.room.RoomFirebaseState

import kotlinx.coroutines.flow.FlowCollector

internal class MyRoomVmPkOpponentCollector(
    private val vm: MyRoomVm,
    private val opponentRoomId: String
) : FlowCollector<RoomFirebaseState> {
    override suspend fun emit(value: RoomFirebaseState) {
        val newState = value
        // The comparison is made before lastPkOpponentOccupancy is overwritten on the next line.
        val occupancyChanged = newState.seatOccupancy != vm.lastPkOpponentOccupancy
        vm.lastPkOpponentOccupancy = newState.seatOccupancy
        vm.pkOpponentSeatOccupancy = newState.seatOccupancy
        if (occupancyChanged) {
            vm.fetchPkOpponentRoomDetails(opponentRoomId)
        }
    }
}
