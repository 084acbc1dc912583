/*
 * Loads a user's followers through ApiService into a StateFlow list and flips one entry's follow
 * flag after a toggle call. Both network calls run in viewModelScope and report Loading and then
 * Success through commonLoading. toggleFollowUser reads the list before it launches, so the new
 * follow state is the inverse of what the list showed at call time. updateFollowStateForUser then
 * rebuilds the list with only the matching entries changed. isFollowerEmptyScreen, showPopUp and
 * message are Compose states that drive the screen.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.fans

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.FollowersList.FollowersItem
import com.torsatro.app.models.FollowersList.isCurrentUserFollowed
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * View Model for Followers List Screen
 */
class FollowersVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<FollowersVM.ScreenInterface>() {

    /**
     * Each change assigns a new list instead of mutating the old one, so collectors of
     * followersList see the new value.
     */
    private val _followersList = MutableStateFlow<List<FollowersItem>>(emptyList())
    val followersList: StateFlow<List<FollowersItem>> = _followersList

    /**
     * Set to true when the last load returned no items, returned a non-success status, or threw.
     */
    val isFollowerEmptyScreen = mutableStateOf(false)
    val showPopUp = mutableStateOf(false)
    /**
     * Written only together with showPopUp, when a toggle returns status "2".
     */
    var message: MutableState<String> = mutableStateOf("")

    /**
     * Get followers list from API
     */
    fun getFollowing(userId: String, search: String = "") {
        // The fixed "followers" argument and the optional search text go to the same list
        // endpoint; an empty search is sent as is.
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)

                // A failed call yields no data, which throws here and is handled below
                val response = when (val result = apiService.getFollowersList(userId, "followers", search)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }!!
                commonLoading.setApiCall(UiState.Success(response))
                if (checkForSuccess(response.status)) {
                    // A null oData or a null followers field gives an empty list, which also turns
                    // on the empty screen.
                    val following = response.oData?.followers ?: emptyList()
                    _followersList.value = following
                    isFollowerEmptyScreen.value = following.isEmpty()
                } else {
                    _followersList.value = emptyList()
                    isFollowerEmptyScreen.value = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _followersList.value = emptyList()
                isFollowerEmptyScreen.value = true
            }
        }
    }

    fun toggleFollowUser(
        userId: String,
        onSuccess: () -> Unit = {}
    ) {
        if (userId.isEmpty()) return
        // Captured before launch, so a list reload during the call does not change which state is
        // inverted.
        val previousList = _followersList.value
        val currentFollowAction = previousList.firstOrNull { it.follower?.id == userId }
        // If userId is not in the list, this is false; a successful toggle then asks for "1", but
        // no entry matches, so the list stays the same.
        val previousFollowState = currentFollowAction?.isCurrentUserFollowed() == true

        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)

                // A failed call yields no data, which throws here and is handled below
                val response = when (val result = apiService.getToggleUserApi(userId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }!!
                commonLoading.setApiCall(UiState.Success(response))
                if (checkForSuccess(response.status)) {
                    // For example, a previous state of true passes false, which writes "0" into
                    // the matching entry.
                    updateFollowStateForUser(userId, !previousFollowState)
                    onSuccess()
                } else if (response.status == "2") {
                    message.value = response.message ?: ""
                    showPopUp.value = true
                } else {
                    commonLoading.setAlertMessage(response.message ?: "")
                }
            } catch (e: Exception) {
                // On an exception the list and popup are left as they were.
                e.printStackTrace()
            }
        }
    }

    private fun updateFollowStateForUser(
        userId: String,
        isFollowing: Boolean
    ) {
        val newFollowFlag = if (isFollowing) "1" else "0"
        // Every entry whose follower id matches is updated, and entries with a null follower are
        // kept unchanged.
        _followersList.value = _followersList.value.map { item ->
            val follower = item.follower
            if (follower?.id == userId) {
                val updatedFollower = follower.copy(
                    followed = newFollowFlag
                )
                // Both the follower's followed and the item's is_following get the same value so
                // the two fields stay in agreement.
                item.copy(follower = updatedFollower, is_following = newFollowFlag)
            } else {
                item
            }
        }
    }

    interface ScreenInterface : ShareViewModelInterface
}
