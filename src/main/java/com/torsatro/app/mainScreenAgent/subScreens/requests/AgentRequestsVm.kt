/*
 * Loads the agent's reference requests page by page from the API and exposes them as Compose state
 * for the requests screen. getAgentReferences either starts over at page 1 or fetches the next
 * page. It adds the results to one accumulated list and updates hasMore, showEmptyScreen and the
 * shared loading dialog through commonLoading. resetPagination bumps a generation counter so that
 * a request still in flight drops its result and leaves the new state alone. isLoading makes later
 * calls return early until the running call ends or a reset clears it.
 */
package com.torsatro.app.mainScreenAgent.subScreens.requests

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
import com.torsatro.app.models.agent.AgentReferenceListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AgentRequestsVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
): SharedBaseViewModel<AgentRequestsVm.ScreenInterface>() {

    var toolBarViewModel = ToolBarViewModel()

    interface ScreenInterface: ShareViewModelInterface

    // State variables
    private val _allListing = MutableStateFlow<AgentReferenceListResponse?>(value = null)
    /**
     * Last successful raw response, with its status and message; null before the first page loads
     * and after a reset.
     */
    val allListing: StateFlow<AgentReferenceListResponse?> = _allListing

    private val _allListings = mutableStateListOf<AgentReferenceListResponse.ReferenceItem>()
    /**
     * Read-only view of the items from every loaded page, in page order.
     */
    val allListings: List<AgentReferenceListResponse.ReferenceItem> get() = _allListings

    var showEmptyScreen by mutableStateOf(value = false)
    var isLoading by mutableStateOf(value = false)

    // Pagination state
    var currentPage by mutableStateOf(value = 1)
    var hasMore by mutableStateOf(value = true)
    private var isInitialLoad by mutableStateOf(value = true)
    /**
     * Each request captures this value and compares against it later; only resetPagination changes
     * it.
     */
    private var requestGeneration = 0

    /**
     * Fetch agent references with optional pagination
     * @param loadMore If true, loads next page; if false, resets and loads first page
     */
    fun getAgentReferences(loadMore: Boolean = false) {
        // Prevent multiple simultaneous calls
        if (isLoading) return

        // Reset for fresh load
        if (!loadMore) {
            currentPage = 1
            hasMore = true
            isInitialLoad = true
            _allListings.clear()
        } else {
            // Increment page for pagination
            if (!hasMore) return
            // The page advances before the request so the call uses the new number; finally rolls
            // it back if the page fails, e.g. 3 becomes 4, fails, and returns to 3.
            currentPage++
        }

        // Captured now so a reset made during the network call can be detected afterwards.
        val generation = requestGeneration
        viewModelScope.launch {
            // return@supervisorScope leaves early but still runs the finally block below.
            supervisorScope {
                var pageLoaded = false
                try {
                    // Set loading state
                    isLoading = true
                    if (!loadMore) {
                        // Only fresh loads drive the shared loading dialog; paging relies on
                        // isLoading alone.
                        commonLoading.setApiCall(uiState = UiState.Loading)
                    }

                    val resultReferences = apiService.getAgentReferences(
                        page = currentPage.toString(),
                        limit = "10"
                    )
                    // A reset happened meanwhile, so this result is discarded.
                    if (generation != requestGeneration) return@supervisorScope

                    val response = when (resultReferences) {
                        is ApiResult.Success -> resultReferences.data
                        is ApiResult.Error -> null
                    } ?: return@supervisorScope

                    if (!loadMore) {
                        commonLoading.setApiCall(uiState = UiState.Success(response))
                    }

                    if (checkForSuccess(status = response.status)) {
                        val newListings = response.oData?.list.orEmpty()
                        pageLoaded = true

                        // Handle data based on load type
                        if (loadMore) {
                            _allListings.addAll(newListings)
                        } else {
                            // Cleared again to drop anything added since this call's own reset.
                            _allListings.clear()
                            _allListings.addAll(newListings)
                        }

                        _allListing.value = response

                        // Check if more data is available
                        // Assuming if we got less than requested limit, there's no more data
                        hasMore = newListings.size >= 10 // 10 is the limit parameter

                        // Show empty screen only for initial load with no data
                        if (isInitialLoad) {
                            showEmptyScreen = newListings.isEmpty()
                            isInitialLoad = false
                        }
                    } else {
                        // Handle API error message only for initial load
                        if (!loadMore) {
                            commonLoading.setAlertMessage(message = handleNull(response.message))
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    if (!loadMore) {
                        commonLoading.setAlertMessage(message = "Failed to load data")
                    }
                } finally {
                    if (generation == requestGeneration) {
                        // Only the current generation may touch state, so values set by a reset
                        // stay intact.
                        if (loadMore && !pageLoaded) currentPage--
                        isLoading = false
                    }
                }
            }
        }
    }

    /**
     * Reset pagination and reload from beginning
     */
    fun resetPagination() {
        // Invalidates any running request and clears isLoading so a new load can start at once.
        requestGeneration++
        currentPage = 1
        hasMore = true
        isLoading = false
        isInitialLoad = true
        _allListings.clear()
        _allListing.value = null
        showEmptyScreen = false
    }
}
