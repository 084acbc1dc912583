/*
 * Loads a user's followed people and a list of rooms from ApiService and exposes each as a
 * read-only StateFlow for the UI. Each load runs in viewModelScope and reports Loading, then
 * Success, to the shared CommonLoading. After a successful status it publishes the list and sets a
 * Compose flag saying whether the list is empty. An error result or a thrown exception clears the
 * list and raises the flag, so an earlier load's data is not kept.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.following

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.FollowingList.FollowingApiResponse
import com.torsatro.app.models.FollowingList.FollowingItem
import com.torsatro.app.models.roomList.RoomItem
import com.torsatro.app.models.roomList.RoomsListApiResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FollowingVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<FollowingVM.ScreenInterface>() {

    /**
     * Backing flow that only getFollowing writes; it starts empty so collectors have a value
     * before the first load.
     */
    private val _followingList = MutableStateFlow<List<FollowingItem>>(emptyList())
    val followingList: StateFlow<List<FollowingItem>> = _followingList

    private val _roomList = MutableStateFlow<List<RoomItem>>(emptyList())
    val roomList: StateFlow<List<RoomItem>> = _roomList

    /**
     * Compose state, not a flow; it becomes true after a failed load or an empty result.
     */
    val isFollowingEmptyScreen = mutableStateOf(false)
    val roomEmptyScreen = mutableStateOf(false)

    /**
     * The search text defaults to empty and is sent along with the fixed "following" kind for
     * userId.
     */
    fun getFollowing(userId: String, search: String = "") {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                // Only a successful result carries data; an error yields null
                val response: FollowingApiResponse? =
                    when (val result = apiService.getFollowingList(userId,"following", search)) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }
                // An error result leaves response null, so !! throws here and control jumps to the
                // catch block.
                commonLoading.setApiCall(UiState.Success(response!!))

                // A status that checkForSuccess rejects is handled like an empty result.
                if (checkForSuccess(response.status)) {
                    // A missing oData or following becomes an empty list, so oData == null gives
                    // data = [] and the flag true.
                    val data = response.oData?.following ?: emptyList()
                    _followingList.value = data
                    isFollowingEmptyScreen.value = data.isEmpty()
                } else {
                    _followingList.value = emptyList()
                    isFollowingEmptyScreen.value = true
                }
            } catch (e: Exception) {
                // Failures are only logged; the reset below replaces whatever an earlier load
                // showed.
                e.printStackTrace()
                _followingList.value = emptyList()
                isFollowingEmptyScreen.value = true
            }
        }
    }

    /**
     * Works like getFollowing for rooms; only search varies between calls.
     */
    fun getRooms(search: String = "") {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                // Only a successful result carries data; an error yields null
                val response: RoomsListApiResponse? =
                    when (val result = apiService.getRoomsList("100", "1",search)) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }
                commonLoading.setApiCall(UiState.Success(response!!))

                if (checkForSuccess(response.status)) {
                    val data = response.oData?.rooms ?: emptyList()
                    _roomList.value = data
                    roomEmptyScreen.value = data.isEmpty()
                } else {
                    _roomList.value = emptyList()
                    roomEmptyScreen.value = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _roomList.value = emptyList()
                roomEmptyScreen.value = true
            }
        }
    }

    /**
     * Screen contract that the base view model is typed on; it adds nothing to
     * ShareViewModelInterface.
     */
    interface ScreenInterface : ShareViewModelInterface
}
