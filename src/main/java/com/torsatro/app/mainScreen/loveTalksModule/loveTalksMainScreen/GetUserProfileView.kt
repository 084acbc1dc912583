/*
 * Loads a user's profile view, reporting progress and errors through commonLoading and the result
 * through _userProfileViewResponse.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult

internal suspend fun LoveTalksVM.getUserProfileView(isLoading: Boolean, userId: String, callback: () -> Unit) {
    try {
        if (isLoading) {
            commonLoading.apiCall = UiState.Loading
        }
        val response = when (
            val apiResult = apiService.getUserProfileView(
                userId
            )
        ) {
            is ApiResult.Success -> apiResult.data
            is ApiResult.Error -> null
        }
        // An error result has no data and ends up in the catch block below.
        commonLoading.apiCall = UiState.Success(response!!)
        // apiCall is already Success at this point even when the status check fails; that failure
        // reaches the user only through alertMessage.
        if (response.status.checkForSuccess()) {
            _userProfileViewResponse.value = response
            // Relationships are fetched only after a successful profile, and callback runs only
            // from getRelationships' completion, so it is not called on a failed status or an
            // exception.
            getRelationships(userId) {
                callback()
            }
        } else {
            commonLoading.alertMessage = handleNull(response.message)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Clearing the value means observers drop any previously loaded profile.
        _userProfileViewResponse.value = null
        commonLoading.alertMessage = handleNull(e.message)
    }
}
