/*
 * Loads a family's requests one page of 10 at a time into Compose state and sends an action for
 * one request at a time. getFamilyRequests either resets to page 1 and clears the list, or
 * advances to the next page and appends to it. After each page it recomputes hasMore and, on the
 * first page after a reset, the empty-screen flag. handleRequest removes the handled item once the
 * server reports success. isLoading and handlingRequestId keep a second page load or a second
 * request action from starting while one is running, and the familyId from the last load is
 * handleRequest's default.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyInivitation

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
import com.torsatro.app.models.family.FamilyRequestsListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class MyFamilyInvitationVM (
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<MyFamilyInvitationVM.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface {
    }

    /**
     * Mutable backing list, exposed through requests under the read-only List type.
     */
    private val _requests = mutableStateListOf<FamilyRequestsListResponse.FamilyRequestItem>()
    val requests: List<FamilyRequestsListResponse.FamilyRequestItem>
        get() = _requests

    var showEmptyScreen by mutableStateOf(false)
        private set

    var isLoading by mutableStateOf(false)
        private set

    var currentPage by mutableStateOf(1)
        private set

    var hasMore by mutableStateOf(true)
        private set

    /**
     * Holds the id of the request whose action is in flight, and is blank otherwise; a non-blank
     * value blocks further actions.
     */
    var handlingRequestId by mutableStateOf("")
        private set

    /**
     * Only the first successful page after a reset decides showEmptyScreen; later pages leave it
     * unchanged.
     */
    private var isInitialLoad = true
    private var familyId: String = ""

    fun getFamilyRequests(familyId: String, loadMore: Boolean = false) {
        // A blank id or the literal "own" never triggers a request.
        if (familyId.isBlank() || familyId == "own") return
        if (isLoading) return
        if (loadMore && !hasMore) return

        this.familyId = familyId

        // The page is advanced before the call, and the finally block rolls it back if the page
        // fails. For example, if a load of page 3 fails, currentPage returns to 2, so the next
        // loadMore asks for page 3 again.
        if (loadMore) {
            currentPage++
        } else {
            currentPage = 1
            hasMore = true
            isInitialLoad = true
            // A fresh load clears the old items at once, before the response arrives.
            _requests.clear()
        }

        viewModelScope.launch {
            // The supervisorScope gives early returns a label to jump to, and the finally block
            // still resets the flags.
            supervisorScope {
                var loaded = false
                try {
                    isLoading = true
                    // Only a fresh load drives the shared loading state; later pages load without
                    // it.
                    if (!loadMore) commonLoading.setApiCall(UiState.Loading)

                    val result = apiService.getFamilyRequests(
                        familyId,
                        currentPage.toString(),
                        "10"
                    )
                    val response = when (result) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    } ?: run {
                        // ApiService has already shown the error; a fresh load shows the empty screen.
                        if (!loadMore) showEmptyScreen = true
                        return@supervisorScope
                    }

                    if (!loadMore) commonLoading.setApiCall(UiState.Success(response))

                    // A failed status shows an alert only on a fresh load. loaded stays false
                    // here, so a failed later page rolls its page number back.
                    if (!response.status.checkForSuccess()) {
                        if (!loadMore) {
                            showEmptyScreen = true
                            commonLoading.setAlertMessage(response.message.handleNull())
                        }
                        return@supervisorScope
                    }

                    val pagedData = response.oData
                    val newItems = pagedData?.items.orEmpty()
                    if (loadMore) {
                        _requests.addAll(newItems)
                    } else {
                        _requests.clear()
                        _requests.addAll(newItems)
                    }

                    // Without a known last page, a full page of 10 implies more may follow
                    val lastPage = pagedData?.pagination?.lastPage?.toIntOrNull()
                    // With lastPage "3", page 3 gives false. With no lastPage, 10 items give true
                    // and 7 give false.
                    hasMore = lastPage?.let { currentPage < it } ?: (newItems.size >= 10)

                    if (isInitialLoad) {
                        showEmptyScreen = newItems.isEmpty()
                        isInitialLoad = false
                    }
                    loaded = true
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (!loadMore) {
                        showEmptyScreen = true
                        commonLoading.setAlertMessage(e.message.handleNull())
                    }
                } finally {
                    if (loadMore && !loaded) currentPage--
                    isLoading = false
                }
            }
        }
    }

    /**
     * Defaults to the family id from the most recent getFamilyRequests call.
     */
    fun handleRequest(requestId: String, action: String, familyId: String = this.familyId) {
        if (requestId.isBlank() || familyId.isBlank()) return
        if (handlingRequestId.isNotBlank()) return

        viewModelScope.launch {
            try {
                handlingRequestId = requestId
                commonLoading.setApiCall(UiState.Loading)

                val result = apiService.handleFamilyRequest(
                    familyId,
                    requestId,
                    action
                )
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // An error result is reported as Success(Unit), which still ends the loading
                // state.
                commonLoading.setApiCall(UiState.Success(response ?: Unit))

                if (response?.status.checkForSuccess()) {
                    // Removes items by resolvedRequestId, so the caller must pass that same id.
                    _requests.removeAll { it.resolvedRequestId == requestId }
                    showEmptyScreen = _requests.isEmpty()
                }
                // The server message is shown whether or not the action succeeded.
                commonLoading.setAlertMessage(response?.message.handleNull())
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            } finally {
                // Clearing the id lets the next action run, even after an exception.
                handlingRequestId = ""
            }
        }
    }
}
