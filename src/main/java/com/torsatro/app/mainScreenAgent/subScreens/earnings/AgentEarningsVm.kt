/*
 * Loads an agent's earnings from the API in pages of ten and keeps the results as Compose state
 * for the earnings screen. getAgentEarningsList either restarts at page 1 and clears the list, or
 * moves to the next page and appends to it. isLoading blocks overlapping requests, and hasMore
 * stops paging once a page comes back short. Only first-page requests drive the shared loading
 * state and alert messages through commonLoading. resetPagination puts all paging and data state
 * back to its starting values.
 */
package com.torsatro.app.mainScreenAgent.subScreens.earnings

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
import com.torsatro.app.models.agent.AgentEarningsListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AgentEarningsVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
) : SharedBaseViewModel<AgentEarningsVm.ScreenInterface>() {

    var toolBarViewModel = ToolBarViewModel()
    /**
     * Tab index kept as a string: "1" requests referral_earning, "2" requests my_earning, and any
     * other value requests all.
     */
    var selectedTabs by mutableStateOf("0")

    // Data
    private val _allData = MutableStateFlow<AgentEarningsListResponse.EarningsData?>(null)
    private val _allListings = mutableStateListOf<AgentEarningsListResponse.EarningItem>()

    var showEmptyScreen by mutableStateOf(false)

    // Pagination
    var isLoading by mutableStateOf(false)
    var currentPage by mutableStateOf(1)
    var hasMore by mutableStateOf(true)
    /**
     * Marks that the next successful page is the first of a run, so only that page decides
     * showEmptyScreen.
     */
    private var isInitialLoad by mutableStateOf(true)

    // Expose data
    val allData: StateFlow<AgentEarningsListResponse.EarningsData?> = _allData
    val allListings: List<AgentEarningsListResponse.EarningItem> = _allListings

    fun getAgentEarningsList(loadMore: Boolean = false) {
        // A call made while a request is running is dropped, not queued.
        if (isLoading) return

        if (loadMore) {
            if (!hasMore) return
            // The page number is raised before the request is sent, and the failure paths below
            // lower it again so the same page is asked for next time.
            currentPage++
        } else {
            currentPage = 1
            hasMore = true
            isInitialLoad = true
            _allListings.clear()
        }

        viewModelScope.launch {
            supervisorScope {
                try {
                    isLoading = true

                    if (!loadMore) {
                        commonLoading.setApiCall(UiState.Loading)
                    }

                    val type = when (selectedTabs) {
                        "1" -> "referral_earning"
                        "2" -> "my_earning"
                        else -> "all"
                    }

                    when (val result = apiService.getAgentEarningsList(type, currentPage.toString(), "10")) {
                        is ApiResult.Success -> {
                            // A null body ends the request and leaves the list unchanged. On a
                            // load-more call the page counter stays raised.
                            val response = result.data ?: return@supervisorScope

                            if (!loadMore) {
                                commonLoading.setApiCall(UiState.Success(response))
                            }

                            if (checkForSuccess(response.status)) {
                                val newListings = response.oData?.list ?: emptyList()

                                if (loadMore) {
                                    _allListings.addAll(newListings)
                                } else {
                                    _allListings.clear()
                                    _allListings.addAll(newListings)
                                }

                                _allData.value = response.oData

                                // A full page of ten means more may follow. For example, a page of
                                // 7 items sets hasMore to false, and later load-more calls return
                                // early.
                                hasMore = newListings.size >= 10

                                if (isInitialLoad) {
                                    // Only the first page decides this, so an empty later page
                                    // never switches the screen to the empty view.
                                    showEmptyScreen = newListings.isEmpty()
                                    isInitialLoad = false
                                }

                            } else if (!loadMore) {
                                commonLoading.setAlertMessage(handleNull(response.message))
                            } else {
                                currentPage--
                            }
                        }

                        // The error itself is shown by the global API error dialog; a failed
                        // load-more page is requested again next time.
                        is ApiResult.Error -> {
                            if (loadMore) currentPage--
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    if (!loadMore) {
                        commonLoading.setAlertMessage("Failed to load data")
                    } else {
                        currentPage--
                    }
                } finally {
                    // Runs on every exit path, including the early return on a null body, so the
                    // next call is not blocked.
                    isLoading = false
                }
            }
        }
    }

    fun resetPagination() {
        currentPage = 1
        hasMore = true
        // Clearing isLoading here means the next getAgentEarningsList call runs even if a request
        // is still in flight.
        isLoading = false
        isInitialLoad = true
        _allListings.clear()
        _allData.value = null
        showEmptyScreen = false
    }

    interface ScreenInterface : ShareViewModelInterface
}
