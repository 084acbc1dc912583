/*
 * Fetches a group's details and publishes the group. If the user has joined, it passes the current
 * user's id to initializeNewGroupMembers. Exceptions from the request end the call quietly, and
 * the loader state changes only when showLoader is true.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.network.ApiResult

suspend fun GroupChattingListViewModel.loadGroupDetails(showLoader: Boolean, groupId: String) {
    val response = try {
        if (showLoader) {
            commonLoading.apiCall = UiState.Loading
        }
        apiService.groupsDetails(groupId)
    } catch (e: Exception) {
        e.printStackTrace()
        return
    }

    try {
        // An error result has no data and ends up in the catch below
        val data = when (response) {
            is ApiResult.Success -> response.data
            is ApiResult.Error -> null
        }!!

        data.apply {
            if (showLoader) {
                // A failed status still reports Success to the loader; only the group details stay
                // unchanged.
                commonLoading.apiCall = UiState.Success(this)
            }
            if (status.checkForSuccess()) {
                oData?.let {
                    _groupDetailsResponse.value = it.group
                    if (it.group?.isJoined == "1") {
                        // The key uses the view model's groupId property, not the groupId
                        // argument, and a missing current user id is sent as an empty string.
                        initializeNewGroupMembers(
                            "GroupChat_${this@loadGroupDetails.groupId}", listOf(
                                sharedPreferenceManager.currentUserModel?.id ?: ""
                            )
                        )
                    }
                }
            }

        }
    } catch (e: Exception) {
        e.printStackTrace()
    }


}
