/*
 * Loads withdrawal records for an agent screen page by page into Compose-observable state.
 * getWithdrawalRecords either starts over from page 1 or asks for the next page, and it returns
 * early while isLoading is set. Each page is appended to a snapshot list that is exposed
 * read-only. Fresh loads report progress, results and alerts through commonLoading, while
 * load-more failures show nothing. resetPagination puts the paging state back to its starting
 * values without making a request.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRecord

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
import com.torsatro.app.models.agent.WithdrawalRequestListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService

import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class AgentWithdrawRecordsVm(val sharedPreferenceManager: SharedPreferenceManager,private val apiService: ApiService,
                             private val commonLoading: CommonLoading) : SharedBaseViewModel<AgentWithdrawRecordsVm.ScreenInterface>() {
    var toolBarViewModel: ToolBarViewModel = ToolBarViewModel()
    private val _allListings = mutableStateListOf<WithdrawalRequestListResponse.WithdrawalRecord>()
    /**
     * Returns the same snapshot list rather than a copy, so Compose readers still see every
     * change.
     */
    val allListings: List<WithdrawalRequestListResponse.WithdrawalRecord> get() = _allListings

    var showEmptyScreen by mutableStateOf(false)
    var isLoading by mutableStateOf(false)
    /**
     * Holds the last page requested; after pages 1 and 2 have loaded, a load-more asks for page 3.
     */
    var currentPage by mutableStateOf(1)
    var hasMore by mutableStateOf(true)
    private var isInitialLoad by mutableStateOf(true)

    fun getWithdrawalRecords(loadMore: Boolean = false) {
        // Drops the call while a request is running.
        if (isLoading) return
        
        if (loadMore) {
            if (!hasMore) return
            currentPage++
        } else {
            // Reset for fresh start
            currentPage = 1
            hasMore = true
            isInitialLoad = true
            _allListings.clear()
        }
        
        viewModelScope.launch {
            supervisorScope {
                // Records whether the page was applied, so the finally block knows whether to undo
                // the page increment.
                var loaded = false
                try {
                    isLoading = true
                    if (!loadMore) {
                        commonLoading.setApiCall(UiState.Loading)
                    }
                    
                    // The page size is sent as "10", which must match the 10 used to set hasMore
                    // below.
                    val response = when (val result = apiService.getWithdrawalRecords(
                        currentPage.toString(),
                        "10"
                    )) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }
                    
                    if (response == null) {
                        // An error result leaves the list unchanged; on a load-more, the finally
                        // block steps the page back.
                        return@supervisorScope
                    } else if (!loadMore) {
                        commonLoading.setApiCall(UiState.Success(response))
                    }

                    // A non-success status shows its message only on a fresh load and leaves the
                    // list untouched.
                    if (!checkForSuccess(response.status)) {
                        if (!loadMore) {
                            commonLoading.setAlertMessage(handleNull(response.message))
                        }
                        return@supervisorScope
                    }
                    
                    // A missing oData or list counts as an empty page. That also sets hasMore to
                    // false, since 0 is below 10.
                    val newListings = response.oData?.list ?: emptyList()
                    
                    if (loadMore) {
                        _allListings.addAll(newListings)
                    } else {
                        _allListings.clear()
                        _allListings.addAll(newListings)
                    }
                    
                    // A full page means more records may follow
                    hasMore = newListings.size >= 10
                    loaded = true
                    
                    // The empty screen is decided only by the first page after a reset, so a later
                    // empty page never hides records already shown.
                    if (isInitialLoad) {
                        showEmptyScreen = newListings.isEmpty()
                        isInitialLoad = false
                    }
                    
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (!loadMore) {
                        commonLoading.setAlertMessage("Failed to load data")
                    }
                } finally {
                    // Undoing the increment makes the next load-more retry the same page; for
                    // example, a failed page 3 sets currentPage back to 2.
                    if (loadMore && !loaded) currentPage--
                    isLoading = false
                }
            }
        }
    }
    
    /**
     * Unlike a fresh load, this also clears isLoading and showEmptyScreen, and it makes no
     * request.
     */
    fun resetPagination() {
        currentPage = 1
        hasMore = true
        isLoading = false
        isInitialLoad = true
        _allListings.clear()
        showEmptyScreen = false
    }

    /**
     * Declares nothing beyond ShareViewModelInterface.
     */
    interface ScreenInterface : ShareViewModelInterface {
    }
}
