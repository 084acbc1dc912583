/*
 * Loads the seat request list for a room into _seatRequestsResponse, clearing it on a failure
 * status or any exception and showing the message through commonLoading.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult

suspend fun MyRoomVm.getSeatRequestsList(loader: Boolean = true, roomId: String) {
    try {
        if (loader) commonLoading.apiCall = UiState.Loading
        val call = apiService.getRequestsList(roomId)
        val data = when (call) {
            is ApiResult.Success -> call.data
            is ApiResult.Error -> null
        }
        // An Error result leaves data null, so data!! throws into the catch block, which also
        // clears the list.
        data!!.run {
            // The call is marked complete here even when the status check below fails.
            commonLoading.apiCall = UiState.Success(data)
            if (this.status.checkForSuccess()) {
                _seatRequestsResponse.value = data
            }else{
                _seatRequestsResponse.value = null
                commonLoading.alertMessage = message.handleNull()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        _seatRequestsResponse.value = null
        commonLoading.alertMessage = e.message.handleNull()
    }
}
