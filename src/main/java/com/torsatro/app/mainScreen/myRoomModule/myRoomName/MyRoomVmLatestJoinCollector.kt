/*
 * Stores each latest-join model on the view model and logs the joiner's name and entry effect,
 * triggering nothing else.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.LatestJoinModel

import kotlinx.coroutines.flow.FlowCollector

internal class MyRoomVmLatestJoinCollector(
    private val vm: MyRoomVm
) : FlowCollector<LatestJoinModel> {
    override suspend fun emit(value: LatestJoinModel) {
        vm.latestJoinData = value
        NetworkLogs("CheckParam", "User ${value.name} joined with effect: ${value.entryEffect}")
    }
}
