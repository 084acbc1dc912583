/*
 * Pages through another user's follower list and lets the screen follow or unfollow people in it.
 * getOtherFollowerList fetches pages of ten from ApiService and either replaces or extends the
 * observable list, while allListing keeps the latest raw response. resetPagination bumps a
 * generation counter so that a request still in flight can no longer touch state. toggleFollowUser
 * calls the toggle API and, on success, rewrites that user's isFollowing flag in both the list and
 * the stored response. Loading and alerts go through CommonLoading, except status "2", which fills
 * message and showPopUp instead.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.otherUser.followers

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.OtherFollowingApiResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService

import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class OtherFollowersVM(val sharedPreferenceManager: SharedPreferenceManager, private val apiService: ApiService, private val commonLoading: CommonLoading):
    SharedBaseViewModel<OtherFollowersVM.ScreenInterface>() {
    val showPopUp = mutableStateOf(false)
    private val _allListing = MutableStateFlow<OtherFollowingApiResponse?>(null)
    val allListing: StateFlow<OtherFollowingApiResponse?> = _allListing
    var message = mutableStateOf("")
    private val _allListings =
        mutableStateListOf<OtherFollowingApiResponse.User>()
    val allListings: List<OtherFollowingApiResponse.User> = _allListings
    var isFollowingEmptyScreen by mutableStateOf(false)
    var isLoading by mutableStateOf(false)
    var currentPage by mutableStateOf(1)
    var hasMore by mutableStateOf(true)
    private var isInitialLoad by mutableStateOf(true)
    /**
     * Each fetch captures this value at launch, and only resetPagination changes it. A result,
     * error or isLoading reset from a fetch whose captured value no longer matches is ignored.
     */
    private var fetchGeneration = 0
    fun getOtherFollowerList(userId: String, search: String = "", loadMore: Boolean = false) {
        // While a fetch runs, any new call returns with no effect, a fresh search included.
        // resetPagination clears isLoading, so calling it first lets a new fetch start at once.
        if (isLoading) {
            return
        }
        if (loadMore) {
            if (!hasMore) {
                return
            }
            // The page is advanced before the request and rolled back if it fails. For example,
            // page 2 is loaded, so load-more requests 3, and a failure returns it to 2.
            currentPage++
        }else {
            currentPage = 1
            hasMore = true
            isInitialLoad = true
            // The list empties immediately, so a new search never shows the old results while it
            // loads.
            _allListings.clear()
        }
        val generation = fetchGeneration

            viewModelScope.launch {
                supervisorScope {
                    try {
                        isLoading = true
                        // Show loading only for initial load
                        if (!loadMore) {
                            commonLoading.setApiCall(UiState.Loading)
                        }
                        // Errors yield no data and no alert
                        val response =
                            when (val result = apiService.getOtherFollowerList(
                                search = search,
                                pageNum = currentPage.toString(),
                                limit = "10",
                                otherUserId = userId,
                            )) {
                                is ApiResult.Success -> result.data
                                is ApiResult.Error -> null
                            }
                        // A reset during the request makes the old response stale, so it is
                        // dropped here, before any state changes.
                        if (generation != fetchGeneration) return@supervisorScope
                        // ApiService has already shown the error; a failed load-more asks for the same page again.
                        if (response == null && loadMore) currentPage--

                        response?.let { res ->
                            if (!loadMore) {
                                commonLoading.setApiCall(UiState.Success(res))
                            }

                            if (res.status.checkForSuccess()) {
                                // A success with no oData counts as an empty page.
                                val newListings = res.oData?.users ?: emptyList()
                                if (loadMore) {
                                    _allListings.addAll(newListings)
                                } else {
                                    _allListings.clear()
                                    _allListings.addAll(newListings)
                                }
                                // hasMore is then set from the page size. A page of 7 ends paging,
                                // while a final page of exactly 10 leaves hasMore true, which
                                // costs one more request that comes back empty.
                                _allListing.value = res
                                // Determine if there are more pages to load (assuming 10 items per page)
                                hasMore = newListings.size >= 10
                                // Only the first successful page after a reset or new search
                                // decides the empty screen; later pages never change it.
                                if (isInitialLoad) {
                                    isFollowingEmptyScreen = newListings.isEmpty()
                                    isInitialLoad = false
                                }
                            } else {
                                // A non-success status on load-more is silent and keeps
                                // currentPage advanced; only a first-page failure shows the alert.
                                if (!loadMore) {
                                    commonLoading.setAlertMessage(res.message.handleNull())
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (generation != fetchGeneration) return@supervisorScope
                        // Thrown errors roll back the page just like an Error result, and only
                        // first-page failures alert.
                        if (loadMore) currentPage--
                        if (!loadMore) {
                            commonLoading.setAlertMessage("Failed to load data")
                        }
                    } finally {
                        // Only the current generation clears the flag. resetPagination has already
                        // reset it, and a newer fetch may have set it again.
                        if (generation == fetchGeneration) isLoading = false
                    }
                }
            }
        }


    fun resetPagination() {
        // Invalidates any running fetch before clearing the list, the response and the paging
        // state.
        fetchGeneration++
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
        
        // Find the user in the current list to get their follow state
        val userIndex = _allListings.indexOfFirst { it.id == userId }
        // Only users in the loaded list can be toggled, because their current state comes from it.
        if (userIndex == -1) return
        val currentUser = _allListings[userIndex]
        // "1" means followed, and any other value counts as not followed. On success the stored
        // state becomes the negation of this value.
        val previousFollowState = currentUser.isFollowing == "1"
        
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                
                val response = when (val result = apiService.getToggleUserApi(userId = userId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                
                // A missing response ends up in the catch block below
                val res = response!!
                commonLoading.setApiCall(UiState.Success(res))
                if (res.status.checkForSuccess()) {
                    // Update local state immediately
                    updateFollowStateForUser(userId, !(previousFollowState))
                    
                    // Call success callback
                    onSuccess()
                } else if (res.status == "2") {
                    // Status "2" shows the screen's own popup with the server message instead of
                    // the shared alert.
                    message.value = res.message ?: ""
                    showPopUp.value = true
                } else {
                    commonLoading.setAlertMessage(res.message ?: "")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage("Failed to toggle follow")
            }
        }
    }

    /**
     * Items are replaced with copies rather than changed in place, so the state list and the
     * StateFlow both report the update.
     */
    private fun updateFollowStateForUser(userId: String, isFollowing: Boolean) {
        val userIndex = _allListings.indexOfFirst { it.id == userId }
        if (userIndex != -1) {
            val currentUser = _allListings[userIndex]
            val updatedUser = currentUser.copy(isFollowing = if (isFollowing) "1" else "0")
            _allListings[userIndex] = updatedUser
            
            // Also update the main response state
            _allListing.value?.let { currentResponse ->
                val updatedUsers = currentResponse.oData?.users?.map { user ->
                    if (user.id == userId) {
                        user.copy(isFollowing = if (isFollowing) "1" else "0")
                    } else user
                }
                
                // Assigning a new response object makes the StateFlow emit. If oData is null, the
                // response stays unchanged in content.
                _allListing.value = currentResponse.copy(
                    oData = currentResponse.oData?.copy(users = updatedUsers)
                )
            }
        }
    }

    interface ScreenInterface: ShareViewModelInterface
}
