/*
 * Loads an event's leaderboard from the API ten entries per page and keeps the entries in a
 * Compose state list that the screen reads. eventsLeaderboard has two modes: a fresh load restarts
 * at page 1 and replaces the list, and a load-more asks for the next page and appends to it. The
 * shared isLoading flag makes a call return at once while an earlier request is still running.
 * Fresh loads report progress, results and errors through commonLoading, but load-more calls do
 * not. resetPagination puts all paging state back to its start values without making a request.
 */
package com.torsatro.app.mainScreen.subScreens.event.leaderboard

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
import com.torsatro.app.mainScreen.toolBar.ToolBarViewModel
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.models.event.EventLeaderboardResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LeaderboardEventVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
) :
    SharedBaseViewModel<LeaderboardEventVm.ScreenInterface>() {
    var toolBarViewModel: ToolBarViewModel = ToolBarViewModel()
    /**
     * Held in Compose state, so composables that read currentUser recompose when fillUserDetails
     * replaces the user.
     */
    private var _currentUser: SingleUserModel? by mutableStateOf(null)

    interface ScreenInterface : ShareViewModelInterface {
    }

    fun fillUserDetails(userModel: SingleUserModel) {
        _currentUser = userModel
    }

    val currentUser: SingleUserModel?
        get() = _currentUser

    /**
     * Holds only the latest successful response, so after a load-more it describes the last page,
     * while _allListings gathers the entries of every page.
     */
    private val _allListing = MutableStateFlow<EventLeaderboardResponse?>(null)
    val allListing: StateFlow<EventLeaderboardResponse?> = _allListing
    private val _allListings = mutableStateListOf<EventLeaderboardResponse.LeaderboardEntry>()
    val allListings: List<EventLeaderboardResponse.LeaderboardEntry> = _allListings

    var showEmptyScreen by mutableStateOf(false)

    var isLoading by mutableStateOf(false)

    /**
     * Pages start at 1. A load-more raises the number before its request is sent.
     */
    var currentPage by mutableStateOf(1)
    var hasMore by mutableStateOf(true)
    /**
     * Makes showEmptyScreen depend only on the first page that succeeds after a reset.
     */
    private var isInitialLoad by mutableStateOf(true)

    fun eventsLeaderboard(event_id:String, loadMore: Boolean = false) {
        // A call made while a request is running returns without changing the page or the list.
        if (isLoading) return

        if (loadMore) {
            // Example: on page 3 with hasMore true, a load-more requests page 4. With hasMore
            // false it returns and the page stays at 3.
            if (!hasMore) return
            currentPage += 1
        } else {
            // Reset pagination state
            currentPage = 1
            hasMore = true
            isInitialLoad = true
            // Clearing before the request empties the screen while the fresh load is running.
            _allListings.clear()
        }

        viewModelScope.launch {
            supervisorScope {
                var pageLoaded = false
                try {
                    isLoading = true

                    // Show loading state only for initial load
                    if (!loadMore) {
                        commonLoading.setApiCall(UiState.Loading)
                    }

                    // The page size "10" sent here must match the threshold of 10 used to set
                    // hasMore.
                    val apiResult = apiService.eventsLeaderboard(event_id,"10",currentPage.toString())

                    // Extract response data from API result
                    val response = when (apiResult) {
                        is ApiResult.Success -> apiResult.data
                        is ApiResult.Error -> null
                    }

                    if (response != null) {
                        if (!loadMore) {
                            commonLoading.setApiCall(UiState.Success(response))
                        }

                        if (checkForSuccess(response.status)) {
                            // A full page means more may follow. For example, 10 entries keep
                            // hasMore true, while 7 entries set it to false and stop further
                            // load-more calls.
                            pageLoaded = true

                            // Get the new listings from the current response
                            val newListings = response.oData?.leaderboard ?: emptyList()

                            // Add new items to the list (or replace if not loading more)
                            if (loadMore) {
                                _allListings.addAll(newListings)
                            } else {
                                // Clears again because entries could have been added between the
                                // first clear and this response.
                                _allListings.clear()
                                _allListings.addAll(newListings)
                            }

                            // Update the main state flow
                            _allListing.value = response

                            // Check if we have more data
                            hasMore = newListings.size >= 10

                            // Set empty screen state for initial load
                            if (isInitialLoad) {
                                // Check if the data is empty
                                showEmptyScreen = newListings.isEmpty()
                                // Later pages never change showEmptyScreen, even if they arrive
                                // empty.
                                isInitialLoad = false
                            }
                        } else {
                            if (!loadMore) {
                                // A non-success status leaves the list unchanged and pageLoaded
                                // false. An ApiResult.Error gives a null response, so it ends with
                                // no alert at all.
                                commonLoading.setAlertMessage(handleNull(response.message))
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (!loadMore) {
                        // Both thrown exceptions and failed statuses roll back a load-more's page
                        // number in the finally block.
                        commonLoading.setAlertMessage("Failed to load data")
                    }
                } finally {
                    // A load-more that brought no page takes its page number back, so the next
                    // load-more asks for that page again.
                    if (loadMore && !pageLoaded) currentPage -= 1
                    // Cleared in finally so that a failure does not block all later calls.
                    isLoading = false
                }
            }
        }
    }

    // Resets pagination and clears the loaded leaderboard
    fun resetPagination() {
        // Unlike a fresh load, this also clears _allListing and showEmptyScreen and sends no
        // request.
        currentPage = 1
        hasMore = true
        isLoading = false
        isInitialLoad = true
        _allListings.clear()
        _allListing.value = null
        showEmptyScreen = false
    }
}
