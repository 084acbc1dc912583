/*
 * Fetches a room's backgrounds, optionally showing the shared loading state first. On success it
 * publishes the response to _backgroundsResponse. On failure it clears the response and sets an
 * alert message.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.room.GetBackgroundsResponse
import com.torsatro.app.network.ApiResult

suspend fun MyRoomVm.getBackgrounds(loader: Boolean, roomId: String) {
    try {
        if (loader) commonLoading.apiCall = UiState.Loading
        val result = apiService.getBackgrounds(roomId)

        val data: GetBackgroundsResponse? = when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> null
        }
        // This sets Success even when loader was false. An ApiResult.Error yields null, so !!
        // throws and the catch block clears the response and alerts with the exception message.
        commonLoading.apiCall = UiState.Success(data!!)
        if (checkForSuccess(data.status)) {
            _backgroundsResponse.value = data
        } else {
            _backgroundsResponse.value = null
            commonLoading.alertMessage = data.message.handleNull()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        _backgroundsResponse.value = null
        commonLoading.alertMessage = e.message.handleNull()
    }
}
