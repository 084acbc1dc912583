/*
 * Loads an event's participants page by page and keeps them as Compose-observable state for the
 * screen. eventsParticipants either restarts at page 1 or advances the page, then calls the API in
 * viewModelScope, replacing or appending to the snapshot list and publishing the raw response
 * through a StateFlow. isLoading and hasMore gate each new request, while currentPage and
 * isInitialLoad carry paging state between calls. Only first-page loads drive commonLoading's
 * loading and alert states, and this class raises no alert when a load-more fails.
 */
package com.torsatro.app.mainScreen.subScreens.event.participant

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
import com.torsatro.app.models.event.EventParticipantsResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ParticipantEventVm(
    val sharedPreferenceManager: SharedPreferenceManager, private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<ParticipantEventVm.ScreenInterface>() {

    var toolBarViewModel = ToolBarViewModel()


    // ========== PARTICIPANT LISTING ==========
    private val _allListing = MutableStateFlow<EventParticipantsResponse?>(null)
    /**
     * Holds participants from every page loaded so far, as a snapshot list so composables reading
     * allListings recompose on each add or clear.
     */
    private val _allListings = mutableStateListOf<EventParticipantsResponse.Participant>()

    val allListing: StateFlow<EventParticipantsResponse?> get() = _allListing
    /**
     * Read-only view of the same snapshot list, not a copy.
     */
    val allListings: List<EventParticipantsResponse.Participant> get() = _allListings

    var showEmptyScreen by mutableStateOf(false)

    var isLoading by mutableStateOf(false)
    var currentPage by mutableStateOf(1)
    var hasMore by mutableStateOf(true)
    /**
     * Stays true until the first successful page after a reset, and only that response sets
     * showEmptyScreen.
     */
    private var isInitialLoad by mutableStateOf(true)

    fun eventsParticipants(event_id: String, loadMore: Boolean = false) {

        // Prevent duplicate requests
        if (isLoading) return

        // Stop paging when there is no more data
        if (loadMore && !hasMore) return

        if (loadMore) {
            // The page is advanced before the request so the call uses it, and the error paths
            // below decrement it to undo this.
            currentPage++

        } else {
            currentPage = 1
            hasMore = true
            isInitialLoad = true
            // Empties the list right away, before the new first page returns.
            _allListings.clear()
        }

        viewModelScope.launch {
            supervisorScope {
                try {
                    isLoading = true

                    if (!loadMore) {
                        commonLoading.setApiCall(UiState.Loading)
                    }

                    // The page size is passed as "10" and the hasMore check below compares against
                    // the same 10, so the two must change together; a null result leaves through
                    // return@supervisorScope, which still runs the finally block.
                    val data = when (val result = apiService.eventsParticipants(event_id,"10", currentPage.toString())) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> {
                            // The global error dialog already shows the failure; a failed
                            // load-more steps the page back.
                            if (loadMore) currentPage--
                            null
                        }
                    } ?: return@supervisorScope

                    // For first loads, the loading state becomes Success once any response body
                    // arrives, even if its status check then fails.
                    if (!loadMore) commonLoading.setApiCall(UiState.Success(data))

                    if (data.status.checkForSuccess()) {

                        val newListings = data.oData?.participants ?: emptyList()

                        if (loadMore) {
                            _allListings.addAll(newListings)
                        } else {
                            // Cleared again so a first-page response replaces whatever the list
                            // holds when it arrives.
                            _allListings.clear()
                            _allListings.addAll(newListings)
                        }

                        _allListing.value = data

                        // Example: a page of 10 keeps hasMore true and a page of 7 sets it false;
                        // a last page of exactly 10 costs one more request that returns empty and
                        // then stops paging.
                        hasMore = newListings.size >= 10

                        // Update showEmptyScreen only on initial load
                        if (isInitialLoad) {
                            showEmptyScreen = newListings.isEmpty()
                            isInitialLoad = false
                        }

                    } else {
                        // On this path isInitialLoad stays true, so the next successful load still
                        // sets showEmptyScreen.
                        if (!loadMore) commonLoading.setAlertMessage(message = data.message.handleNull() )
                    }

                } catch (e: Exception) {
                    e.printStackTrace()

                    if (!loadMore) {
                        commonLoading.setAlertMessage("Failed to load data")
                    } else {
                        // Undoes the earlier page increment so the next load-more asks for this
                        // page again.
                        currentPage--
                    }

                } finally {
                    isLoading = false // ALWAYS SAFE RESET
                }
            }
        }
    }

    /**
     * Sends no request and also sets allListing to null; a request already launched is not
     * cancelled and still writes its result when it returns.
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
