/*
 * Loads the agent's earnings bonus list from the API page by page and exposes it to a Compose
 * screen as observable state. A call with loadMore false restarts at page 1: it clears the list
 * and cancels the previous load. A call with loadMore true appends the next page of 10 items. Only
 * first-page loads report progress, results and alerts through commonLoading. currentPage,
 * hasMore, isLoading and isInitialLoad carry paging state from one call to the next, and
 * resetPagination puts them back to their starting values without sending a request.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.earningBonus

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

class AgentEarningsBonusVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<AgentEarningsBonusVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    var toolBarViewModel = ToolBarViewModel()
    /**
     * "0" sends "today", "1" sends "weekly", and any other value sends "monthly". A change applies
     * only from the next call.
     */
    var selectedTabs by mutableStateOf("0")

    private val _allListings =
        mutableStateListOf<AgentEarningBonusListResponse.BonusItem>()

    val allListings: List<AgentEarningBonusListResponse.BonusItem>
        get() = _allListings

    // -------- Pagination --------
    var showEmptyScreen by mutableStateOf(false)
    var isLoading by mutableStateOf(false)

    var currentPage by mutableStateOf(1)

    var hasMore by mutableStateOf(true)

    /**
     * Each refresh sets this to true. Only the first successful page after that decides
     * showEmptyScreen, so an empty later page never shows the empty screen.
     */
    private var isInitialLoad by mutableStateOf(true)

    private var loadJob: Job? = null

    fun agentInvitationBonusList(loadMore: Boolean = false) {
        // A request already in flight blocks a load-more, so pages never overlap. A refresh
        // cancels it instead.
        if (isLoading && loadMore) return
        // hasMore turns false after a short page, so load-more stops there until the next refresh.
        if (loadMore && !hasMore) return

        if (loadMore) {
            // The page number is raised before the request. An error result or an exception lowers
            // it again, so a retry asks for the same page. For example, if page 2 fails,
            // currentPage goes back to 1 and the next load-more asks for 2 again.
            currentPage++
        } else {
            loadJob?.cancel()
            currentPage = 1
            hasMore = true
            isInitialLoad = true
            _allListings.clear()
        }

        loadJob = viewModelScope.launch {
            // Returning from this scope ends the request early, and the finally block still runs.
            supervisorScope {
                try {
                    isLoading = true

                    if (!loadMore) commonLoading.setApiCall(UiState.Loading)

                    val result = apiService.agentInvitationBonusList(
                        when (selectedTabs) {
                            "0" -> "today"
                            "1" -> "weekly"
                            else -> "monthly"
                        },
                        currentPage.toString(),
                        "10"
                    )

                    // Only a successful result carries a response; an error result ends the request
                    val response = when (result) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> {
                            if (loadMore) currentPage--
                            null
                        }
                    } ?: return@supervisorScope

                    if (!loadMore) {
                        // The screen state gets the response even when its status is not a
                        // success. The alert further down then follows it.
                        commonLoading.setApiCall(UiState.Success(response))
                    }

                    if (checkForSuccess(response.status)) {
                        // A missing oData or list counts as an empty page, so hasMore becomes
                        // false. On the first page the empty screen is shown.
                        val newListings = response.oData?.list ?: emptyList()

                        if (loadMore) {
                            _allListings.addAll(newListings)
                        } else {
                            // Clearing again keeps the list equal to exactly page 1, even if items
                            // were added after the refresh's earlier clear.
                            _allListings.clear()
                            _allListings.addAll(newListings)
                        }
                        // If we got less than 10, there is no more data!
                        hasMore = newListings.size >= 10
                        if (isInitialLoad) {
                            showEmptyScreen = newListings.isEmpty()
                            isInitialLoad = false
                        }

                    } else if (!loadMore) {
                        commonLoading.setAlertMessage(response.message.handleNull())
                    }
                } catch (e: Exception) {
                    // Rethrowing here keeps a cancelled load from showing an alert or changing
                    // currentPage.
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                    if (!loadMore) {
                        commonLoading.setAlertMessage("Failed to load data")
                    } else {
                        currentPage--
                    }
                } finally {
                    // Clearing the flag here also covers the early return and thrown errors, so
                    // paging cannot stay blocked. A cancelled load leaves it to the load that
                    // replaced it.
                    if (isActive) isLoading = false
                }
            }
        }
    }

    /**
     * This does not cancel loadJob, change selectedTabs or start a request. Call
     * agentInvitationBonusList afterwards to load page 1.
     */
    fun resetPagination() {
        currentPage = 1
        hasMore = true
        // Clearing the flag here lets a load-more pass the guard straight away.
        isLoading = false
        isInitialLoad = true
        _allListings.clear()
        showEmptyScreen = false
    }
}
