/*
 * Fetches a room's details and, when the status is a success, stores them and runs the seat,
 * family, mic and observation setup on MyRoomVm; any failure shows a message through
 * commonLoading.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.room.withPreservedRoomAgora
import com.torsatro.app.network.ApiResult

suspend fun MyRoomVm.getRoomDetail(loader: Boolean, roomId: String) {
    try {
        if (loader) commonLoading.apiCall = UiState.Loading
        val call = apiService.getRoomDetail(id = roomId)
        val data = when (call) {
            is ApiResult.Success -> call.data
            is ApiResult.Error -> null
        }
        // An ApiResult.Error leaves data null, so data!! throws and control jumps to the catch
        // block, which then clears the room state.
        data!!.run {
            // The call is marked complete here even when the status check below fails, so the
            // loader ends in both cases.
            commonLoading.apiCall = UiState.Success(data)
            if (this.status.checkForSuccess()) {
                // Keep the room's agora data from the previously loaded details
                _roomDetailResponse.value = data.copy(
                    oData = data.oData?.withPreservedRoomAgora(
                        _roomDetailResponse.value?.oData
                    )
                )
                // These steps read data.oData straight from the response, not the stored copy
                // whose agora data was preserved.
                rememberIfRoomOwner(data.oData)
                updateFamilySeatLock(data.oData)
                loadRoomFamilyDetails(data.oData)
                syncSeatMuteFromApi(data.oData)
                syncSeatLockFromApi(data.oData)
                syncSeatApprovalFromApi(data.oData)
                refreshMicQueueVisibility()
                getMikeLayouts()
                getMikeSkins()
                startObservingAlreadyJoined(roomId)
            }else{
                commonLoading.alertMessage = message.handleNull()
            }
        }

    } catch (e: Exception) {
        e.printStackTrace()
        // Any exception, including the one from data!!, clears the stored details, family seat
        // lock, family details and loaded family id before showing the message.
        _roomDetailResponse.value = null
        setSeatsLockedForFamilyMismatch(false)
        setRoomFamilyDetails(null)
        loadedRoomFamilyId = ""
        commonLoading.alertMessage = e.message.handleNull()
    }
}
