/*
 * Loads a paged list of referral items for the selected date tab and exposes it to Compose.
 * getAgentReferencesWithFilter either restarts from page 1 or appends the next page. It runs each
 * load in a coroutine kept in loadJob and adds the items to an observable list. It also stores the
 * raw response in a StateFlow and reports loading state and alerts through commonLoading, but only
 * for first-page loads. The paging fields (currentPage, hasMore, isLoading, isInitialLoad) are
 * shared by that method and resetPagination.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.userDetails

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateListOf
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
import com.torsatro.app.models.agent.AgentReferenceListResponse.ReferenceItem
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class AgentUserDetailsVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
): SharedBaseViewModel<AgentUserDetailsVm.ScreenInterface>() {

    var toolBarViewModel = ToolBarViewModel()
    /**
     * The value "0" selects the today filter, "1" selects weekly and any other value selects
     * monthly; a change takes effect only when the list is reloaded.
     */
    var selectedTabs by mutableStateOf("0")

    /**
     * Stays true until the first successful page after a reset, and only that page decides
     * showEmptyScreen.
     */
    private var isInitialLoad by mutableStateOf(true)
    /**
     * Holds the items of every page loaded so far, in order; a snapshot list, so Compose redraws
     * on each add or clear.
     */
    private val _allListings = mutableStateListOf<ReferenceItem>()
    val allListings: List<ReferenceItem>
        get() = _allListings
    /**
     * Latest successful response, held alongside the item list.
     */
    private val _allListing = MutableStateFlow<AgentReferenceListResponse?>(null)
    val allListing: StateFlow<AgentReferenceListResponse?>
        get() = _allListing

    /** ---------------- Pagination ---------------- */
    var currentPage by mutableStateOf(1)

    /**
     * Becomes false when a page returns fewer than 10 items, e.g. 7 items; a full page of 10 keeps
     * it true, so one more request may come back empty.
     */
    var hasMore by mutableStateOf(true)

    /**
     * The most recent load coroutine; only non-paging calls cancel it.
     */
    private var loadJob: Job? = null


    /**
     * Load list
     * @param loadMore true => next page, false => reset list + page
     */
    fun getAgentReferencesWithFilter(loadMore: Boolean =false) {

        // Load-more calls made while a request is running are ignored, so pages are neither
        // skipped nor fetched twice.
        if (isLoading && loadMore) return


        // Example: with page 3 loaded, a load-more sets currentPage to 4 before the request, and a
        // failure sets it back to 3.
        if (loadMore) {
            if (!hasMore) return
            // The page number advances before the request and goes back if the request
            // fails.
            currentPage++
        } else {
            // A non-paging call cancels any running request, restarts from page 1 and empties
            // the list, so the list is empty while the first page loads.
            loadJob?.cancel()
            currentPage = 1
            hasMore = true
            isInitialLoad = true
            _allListings.clear()
        }

        loadJob = viewModelScope.launch {
            supervisorScope {
                try {
                    isLoading = true

                    if (!loadMore) {
                        commonLoading.setApiCall(UiState.Loading)
                    }

                    val dateFilter = when (selectedTabs) {
                        "0" -> "today"
                        "1" -> "weekly"
                        else -> "monthly"
                    }

                    // A non-Success result or null data ends the load, and on a paging call the
                    // page is rolled back so the next attempt asks for the same page.
                    val response = (
                            apiService.getAgentReferencesWithFilter(
                                page = currentPage.toString(),
                                limit = "10",
                                dateFilter = dateFilter
                            ) as? ApiResult.Success
                            )?.data ?: run { if (loadMore) currentPage--; return@supervisorScope }

                    // The loading state closes as Success even if the status check below then
                    // fails.
                    if (!loadMore) {
                        commonLoading.setApiCall(UiState.Success(response))
                    }

                    if (!checkForSuccess(response.status)) {
                        if (!loadMore) {
                            commonLoading.setAlertMessage(handleNull(response.message))
                        }
                        if (loadMore) currentPage--
                        return@supervisorScope
                    }

                    // A missing oData or list counts as an empty page, which sets hasMore to false
                    // and, on an initial load, shows the empty view.
                    val list = response.oData?.list ?: emptyList()

                    if (loadMore) {
                        _allListings.addAll(list)
                    } else {
                        _allListings.clear()
                        _allListings.addAll(list)
                    }

                    // IMPORTANT: always update state so UI refreshes
                    _allListing.value = response

                    // pagination control
                    hasMore = list.size >= 10

                    // empty view only first page
                    if (isInitialLoad) {
                        showEmptyScreen = list.isEmpty()
                        isInitialLoad = false
                    }

                } catch (e: Exception) {
                    // Cancellation is rethrown so a replaced job ends quietly; other errors roll
                    // back the page or, on a first-page load, show an alert.
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                    if (loadMore) currentPage--
                    if (!loadMore) {
                        commonLoading.setAlertMessage("Failed to load data")
                    }
                } finally {
                    // A job cancelled by a newer reset leaves isLoading alone, because the newer
                    // job owns that flag.
                    if (isActive) isLoading = false
                }
            }
        }
    }

    /**
     * Returns paging fields, both lists and the empty view to their starting values; loadJob is
     * left untouched.
     */
    fun resetPagination() {
        currentPage = 1
        hasMore = true
        isLoading = false
        isInitialLoad = true
        _allListings.clear()
        _allListing.value = null
        showEmptyScreen = false
    }


    var showEmptyScreen by mutableStateOf(false)
    /**
     * While true, load-more calls are ignored.
     */
    var isLoading by mutableStateOf(false)

    interface ScreenInterface : ShareViewModelInterface {}
}
