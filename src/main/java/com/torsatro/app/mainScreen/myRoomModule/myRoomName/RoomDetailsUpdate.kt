/*
 * Suspend callback for a room details response that publishes the raw response to the dashboard
 * view model, then, on a passing status, stores the payload and logs the owner's micWave frame.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import androidx.compose.runtime.MutableState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.network.NetworkLogs

class RoomDetailsUpdate(private val dashboardViewModel: DashboardViewModel,
                        private val roomData: MutableState<RoomDetailsResponse.OData?>
): suspend (RoomDetailsResponse?) -> Unit {
    override suspend fun invoke(response: RoomDetailsResponse?) {
        // This runs before the status check, so failed or null responses also reach the dashboard.
        dashboardViewModel._roomDetailResponse.value = response
        if (response?.status.checkForSuccess()){
            roomData.value =response?.oData
            val txt = roomData.value?.owner?.user?.frames?.micWave.orEmpty()
            NetworkLogs("CheckParam", "MyRoomNameScreenFlow $txt")

        }
    }
}
