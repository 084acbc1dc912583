/*
 * Loads the agent's purchase-bonus entries page by page and holds the combined list, page counters
 * and loading flags as Compose state for the screen. A first-page call cancels any running
 * request, resets the counters and list, and shows the shared loading state. A load-more call
 * moves to the next page and appends its entries. The selected tab picks the duration sent to the
 * API. Results and alerts go to the shared loading holder only for first-page loads.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.purchaseBonus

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
import com.torsatro.app.models.agent.AgentEarningBonusListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class AgentPurchaseBonusVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
) : SharedBaseViewModel<AgentPurchaseBonusVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    var toolBarViewModel = ToolBarViewModel()
    /**
     * The tab is read when a request starts: "0" sends today, "1" sends weekly and any other value
     * sends monthly. Changing it does not reload the list by itself.
     */
    var selectedTabs by mutableStateOf("0")

    // Pagination variables
    private val _allListings =
        mutableStateListOf<AgentEarningBonusListResponse.BonusItem>()

    /**
     * Read-only view of the backing state list, so only this class changes it while the UI still
     * recomposes on updates.
     */
    val allListings: List<AgentEarningBonusListResponse.BonusItem>
        get() = _allListings

    var showEmptyScreen by mutableStateOf(false)

    // Loading states
    var isLoading by mutableStateOf(false)

    var currentPage by mutableStateOf(1)
    var hasMore by mutableStateOf(true)

    /**
     * Lets showEmptyScreen be set only from the first page's result, so an empty later page never
     * shows the empty screen.
     */
    private var isInitialLoad by mutableStateOf(true)

    /**
     * Kept so that a new first-page load can cancel the request still in flight.
     */
    private var loadJob: Job? = null

    fun agentInvitationBonusList(loadMore: Boolean = false) {
        // A load-more made while a request is running is dropped, not queued. A first-page load
        // cancels the running request instead.
        if (isLoading && loadMore) return

        if (loadMore) {
            if (!hasMore) return
            // The page is raised before the request, and every failure path of a load-more lowers
            // it again. For example, if page 3 fails, the counter returns to 2 and the next scroll
            // retries page 3.
            currentPage++
        } else {
            // Reset pagination state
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

                    val duration = if (selectedTabs == "0") {
                        "today"
                    } else if (selectedTabs == "1") {
                        "weekly"
                    } else {
                        "monthly"
                    }


                    val res = apiService.agentPurchaseBonusList(duration,
                        currentPage.toString(), "10" )
                    val response = when (res) {
                        is ApiResult.Success -> res.data
                        is ApiResult.Error -> null
                    }

                    if (response == null) {
                        if (loadMore) currentPage--
                        return@supervisorScope
                    }
                    if (!loadMore) { commonLoading.setApiCall(UiState.Success(response)) }

                    if (!response.status.checkForSuccess()) {
                        if (!loadMore) commonLoading.setAlertMessage(response.message.handleNull()) else currentPage--
                        return@supervisorScope
                    }

                    val newListings = response.oData?.list ?: emptyList()

                    if (loadMore) {
                        _allListings.addAll(newListings)
                    } else {
                        // For initial load, clear and add new listings
                        _allListings.clear()
                        // Clears again before adding, so the first page replaces whatever the list
                        // holds when the response arrives.
                        _allListings.addAll(newListings)
                    }

                    // A page of 7 entries ends paging. An exact page of 10 keeps it open, so the
                    // next load-more may return an empty page.
                    hasMore = newListings.size >= 10 // a full page of 10 means more may follow

                    if (isInitialLoad) {
                        showEmptyScreen = newListings.isEmpty()
                        isInitialLoad = false
                    }

                } catch (e: Exception) {
                    // Rethrown so that a cancelled load ends quietly, with no alert and no page
                    // rollback.
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                    if (!loadMore) commonLoading.setAlertMessage("Failed to load data") else currentPage--
                } finally {
                    // This also runs after the early return@supervisorScope exits, so isLoading is
                    // cleared on every path except a cancelled load, replaced by a newer one.
                    if (isActive) isLoading = false
                }
            }
        }
    }

    /**
     * Returns all paging state to its starting values and hides the empty screen without sending a
     * request. A later agentInvitationBonusList call loads page 1 again.
     */
    fun resetPagination() {
        currentPage = 1
        hasMore = true
        isLoading = false
        isInitialLoad = true
        _allListings.clear()
        showEmptyScreen = false
    }

}
