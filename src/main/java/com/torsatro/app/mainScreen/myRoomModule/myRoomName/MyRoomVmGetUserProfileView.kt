/*
 * Fetches a user's profile view, stores it on a success status and then calls getRelationships for
 * the same user, handing callback on only through that call.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult

suspend fun MyRoomVm.getUserProfileView(isLoading: Boolean, userId: String, callback: ()->Unit) {
    try {
        if (isLoading) commonLoading.apiCall = UiState.Loading
        val call = apiService.getUserProfileView(userId = userId)
        val data = when (call) {
            is ApiResult.Success -> call.data
            is ApiResult.Error -> null
        }
        // An Error result leaves data null, so data!! throws into the catch block, which clears
        // the stored profile.
        data!!.run {
            commonLoading.apiCall = UiState.Success(data)
            if (this.status.checkForSuccess()) {
                _userProfileViewResponse.value = data
                // callback is passed on only here; the failure branch and the catch block never
                // invoke it.
                getRelationships(userId) {
                    callback()
                }
            } else {
                commonLoading.alertMessage = message.handleNull()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        _userProfileViewResponse.value = null
        commonLoading.alertMessage = e.message.handleNull()
    }
}
