/*
 * Keeps a paged list of bank accounts for a screen, fetched ten at a time from the API.
 * getBankAccounts either starts over at page one or appends the next page, and isLoading stops a
 * second call from starting while one is running. Only a first-page call drives the shared loading
 * indicator and alert messages, so load-more failures stay silent. allListings holds all accounts
 * loaded so far for Compose, and allListing keeps the latest raw response. resetPagination returns
 * all of this state to its starting values.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawAccount.bankList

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
import com.torsatro.app.models.agent.BankAccountsListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class AgentBankListVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<AgentBankListVm.ScreenInterface>() {
    var toolBarViewModel = ToolBarViewModel()
    /**
     * Holds the whole last successful response and is replaced on each successful page; it is null
     * before any load and after resetPagination.
     */
    private val _allListing = MutableStateFlow<BankAccountsListResponse?>(null)
    val allListing: StateFlow<BankAccountsListResponse?> = _allListing
    /**
     * Holds the accounts from all pages loaded so far as a snapshot state list, so the UI
     * recomposes on each add or clear.
     */
    private val _allListings = mutableStateListOf<BankAccountsListResponse.BankAccount>()
    val allListings: List<BankAccountsListResponse.BankAccount> = _allListings

    // State for empty screen handling
    var showEmptyScreen by mutableStateOf(false)

    // Pagination state variables
    var isLoading by mutableStateOf(false)
    var currentPage by mutableStateOf(1)
    var hasMore by mutableStateOf(true)
    /**
     * Stays true until the first successful page after a refresh or reset, so only that page
     * decides showEmptyScreen.
     */
    private var isInitialLoad by mutableStateOf(true)

    fun getBankAccounts(loadMore: Boolean = false) {
        if (isLoading) {
            return
        }

        if (loadMore) {
            if (!hasMore) {
                return
            }
            currentPage++
        } else {
            // A refresh starts over at page one, assumes more pages exist, and empties the list at
            // once rather than when the response arrives.
            currentPage = 1
            hasMore = true
            isInitialLoad = true
            _allListings.clear()
        }

        viewModelScope.launch {
            supervisorScope {
                var loaded = false
                try {
                    isLoading = true

                    // Set loading state for UI
                    if (!loadMore) {
                        commonLoading.setApiCall(UiState.Loading)
                    }

                    // An ApiResult.Error becomes null, which skips all the handling below and
                    // leaves loaded false.
                    val response = when (val result = apiService.getBankAccounts(currentPage.toString(), "10")) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }

                    if (response != null) {
                        if (!loadMore) {
                            commonLoading.setApiCall(UiState.Success(response))
                        }
                        // A response with a non-success status raises an alert only on a refresh,
                        // and the list and paging flags keep their values.
                        if (!response.status.checkForSuccess()) {
                            if (!loadMore) {
                                commonLoading.setAlertMessage(response.message.handleNull())
                            }
                        } else {
                            val newListings = response.oData?.list ?: emptyList()

                            if (loadMore) {
                                _allListings.addAll(newListings)
                            } else {
                                _allListings.clear()
                                _allListings.addAll(newListings)
                            }

                            _allListing.value = response
                            // A full page means more may follow: 10 items keeps hasMore true and 7
                            // items ends paging. If the last page is exactly full, one more
                            // request comes back empty and then sets hasMore to false.
                            hasMore = newListings.size >= 10
                            loaded = true

                            // Only set showEmptyScreen on initial load
                            if (isInitialLoad) {
                                showEmptyScreen = newListings.isEmpty()
                                isInitialLoad = false
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any thrown exception counts as a failed page, so loaded stays false.
                    e.printStackTrace()
                    if (!loadMore) {
                        commonLoading.setAlertMessage("Failed to load data")
                    }
                } finally {
                    // Runs on failure too, so later calls are not blocked by the guard above. A
                    // failed load-more page is requested again next time.
                    if (loadMore && !loaded) currentPage--
                    isLoading = false
                }
            }
        }
    }

    /**
     * Sets every paging field back to its starting value and drops both the list and the last
     * response.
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

    interface ScreenInterface : ShareViewModelInterface
}
