/*
 * Loads a paged list of users for a given userId, ten per page, and exposes it to the UI both as
 * an accumulated snapshot list and as the latest raw response. getOtherFollowingList either resets
 * to page one or appends the next page; isLoading blocks overlapping calls, and hasMore stops
 * paging once a page comes back short. Only full loads drive the shared loader and alerts through
 * commonLoading, so load-more runs quietly. toggleFollowUser calls the toggle API and, on success,
 * flips the user's isFollowing flag in both the list and the stored response through
 * updateFollowStateForUser.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.otherUser.following

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope

import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.OtherFollowingApiResponse
import com.torsatro.app.models.OtherFollowingApiResponse.User
import com.torsatro.app.models.createRoom.CreateRoomResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class OtherFollowingVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<OtherFollowingVM.ScreenInterface>() {
    val showPopUp: MutableState<Boolean> = mutableStateOf(false)
    var message: MutableState<String> = mutableStateOf("")
    private val _allListing = MutableStateFlow<OtherFollowingApiResponse?>(null)
    /**
     * Holds every page fetched so far, while _allListing keeps only the most recent page's
     * response.
     */
    private val _allListings: SnapshotStateList<User> = mutableStateListOf<User>()
    /**
     * Set only from the first page of a fresh load, so an empty later page never shows the empty
     * screen.
     */
    var isFollowingEmptyScreen by mutableStateOf(false)

    // 🔥 PAGINATION STATES
    var isLoading by mutableStateOf(false)
    /**
     * Page numbers start at 1 and are sent to the API as strings.
     */
    var currentPage by mutableStateOf(1)
    var hasMore by mutableStateOf(true)
    private var isInitialLoad by mutableStateOf(true)

    val allListing: StateFlow<OtherFollowingApiResponse?> get() = _allListing
    val allListings: List<User> get() = _allListings

    fun getOtherFollowingList(userId: String, search: String = "", loadMore: Boolean = false) {
        // Returns before anything changes, so a call made while a request runs neither moves the
        // page nor clears the list.
        if (isLoading) return

        if (loadMore) {
            if (!hasMore) return
            // The page is advanced before the request and stepped back if the request throws.
            currentPage++
        } else {
            currentPage = 1
            hasMore = true
            isInitialLoad = true
            // Clearing here empties the visible list at once, before the new first page arrives.
            _allListings.clear()
        }

        viewModelScope.launch {
            supervisorScope {
                try {
                    isLoading = true

                    if (!loadMore) {
                        commonLoading.setApiCall(UiState.Loading)
                    }

                    // Only a successful result carries data; errors yield null
                    val data: OtherFollowingApiResponse = when (val response = apiService.getOtherFollowingList(
                        search, currentPage.toString(), "10", userId
                    )) {
                        is ApiResult.Success -> response.data
                        is ApiResult.Error -> null
                    } ?: run {
                        // An error result already raised the global error dialog (ApiService), whose
                        // OK also ends the loader; a failed load-more steps the page back.
                        if (loadMore) currentPage--
                        return@supervisorScope
                    }

                    // Full loads end the loader here, even when the status check below fails.
                    if (!loadMore) {
                        commonLoading.setApiCall(UiState.Success(data))
                    }

                    if (checkForSuccess(data.status)) {
                        val newListings = data.oData?.users ?: emptyList()
                        if (loadMore) {
                            _allListings.addAll(newListings)
                        } else {
                            _allListings.clear()
                            _allListings.addAll(newListings)
                        }

                        _allListing.value = data

                        // A full page means there may be more: 10 users keeps hasMore true and the
                        // next load asks for page 2, while 7 users sets it false. A last page of
                        // exactly 10 costs one more request that returns nothing.
                        hasMore = newListings.size >= 10

                        if (isInitialLoad) {
                            isFollowingEmptyScreen = newListings.isEmpty()
                            isInitialLoad = false
                        }
                    } else {
                        // A failed status during load-more is dropped without an alert, and the
                        // page number stays advanced.
                        if (!loadMore) {
                            commonLoading.setAlertMessage(handleNull(data.message))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (loadMore) {
                        currentPage--
                    } else {
                        commonLoading.setAlertMessage("Failed to load data")
                    }
                } finally {
                    // Runs on success, failure and early return, so paging can resume.
                    isLoading = false
                }
            }
        }
    }

    /**
     * Puts every paging field back to its starting value and drops both the list and the stored
     * response.
     */
    fun resetPagination() {
        currentPage = 1
        hasMore = true
        isLoading = false
        isInitialLoad = true
        _allListings.clear()
        _allListing.value = null
        isFollowingEmptyScreen = false
    }

    fun toggleFollowUser(userId: String, onSuccess: () -> Unit = {}) {
        if (userId.isEmpty()) return

        // Only users already in the loaded list can be toggled; unknown ids are ignored without a
        // request.
        val userIndex = _allListings.indexOfFirst { it.id == userId }
        if (userIndex == -1) return

        val currentUser = _allListings[userIndex]
        // Only "1" counts as following; any other value is treated as not following.
        val wasFollowing = currentUser.isFollowing == "1"

        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)

                // Only a successful result carries data; errors yield null
                val response: CreateRoomResponse? = when (val result = apiService.getToggleUserApi(userId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // An error result leaves response null, so this throws and the catch below shows
                // the generic failure alert.
                val data = response!!
                commonLoading.setApiCall(UiState.Success(data))

                // The new state is the opposite of the value captured before the request, not
                // re-read from the list.
                if (checkForSuccess(data.status)) {
                    // ✅ Update local state
                    updateFollowStateForUser(userId, !wasFollowing)
                    onSuccess()
                } else if (data.status == "2") {
                    message.value = data.message ?: ""
                    showPopUp.value = true
                } else {
                    commonLoading.setAlertMessage(data.message ?: "")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage("Failed to toggle follow")
            }
        }
    }

    /**
     * Swaps the element for an updated copy instead of changing it in place, because the snapshot
     * list notifies the UI on element assignment.
     */
    private fun updateFollowStateForUser(userId: String, isFollowing: Boolean) {
        val userIndex = _allListings.indexOfFirst { it.id == userId }
        if (userIndex != -1) {
            val currentUser = _allListings[userIndex]
            val updatedUser = currentUser.copy(isFollowing = if (isFollowing) "1" else "0")
            _allListings[userIndex] = updatedUser // Replace in list

            // Also update the main API response if needed
            _allListing.value?.let { currentResponse ->
                val updatedUsers = currentResponse.oData?.users?.map { user ->
                    if (user.id == userId) user.copy(isFollowing = if (isFollowing) "1" else "0") else user
                }
                // If oData is null the copied response keeps it null, so only the list changes.
                _allListing.value = currentResponse.copy(
                    oData = currentResponse.oData?.copy(users = updatedUsers)
                )
            }
        }
    }
    /**
     * Screen callback contract that the base view model is typed with.
     */
    interface ScreenInterface : ShareViewModelInterface
}
