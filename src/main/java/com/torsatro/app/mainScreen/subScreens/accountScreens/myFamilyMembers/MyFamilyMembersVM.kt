/*
 * Loads a family's members page by page from the API into Compose state that a screen reads.
 * getFamilyMembers either restarts from page 1 with a cleared list or appends the next page. The
 * page counter moves before the request and steps back when a load-more request fails. isLoading,
 * hasMore and currentPage gate further calls, and first-page loads also report progress through
 * commonLoading.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyMembers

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
import com.torsatro.app.models.family.FamilyMembersListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class MyFamilyMembersVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
) :
    SharedBaseViewModel<MyFamilyMembersVM.ScreenInterface>() {

    // UI State
    private val _members = mutableStateListOf<FamilyMembersListResponse.FamilyMemberItem>()
    /**
     * Exposed as a plain List so callers get no mutating methods, while reads still follow the
     * snapshot list.
     */
    val members: List<FamilyMembersListResponse.FamilyMemberItem> get() = _members

    var showEmptyScreen by mutableStateOf(false)
        private set

    var isLoading by mutableStateOf(false)
        private set

    var currentPage by mutableStateOf(1)
        private set

    var hasMore by mutableStateOf(true)
        private set

    /**
     * True until the first successful page after a reset is handled; it decides when
     * showEmptyScreen is updated.
     */
    private var isInitialLoad = true


    fun getFamilyMembers(familyId: String, loadMore: Boolean = false) {
        // Returns early with no state change for a blank id or the value "own", while a request is
        // running, or when asking for more with no pages left.
        if (familyId.isBlank() || familyId == "own") return
        if (isLoading) return
        if (loadMore && !hasMore) return

        if (loadMore) {
            // The page is bumped before the request so the request uses it; each failure path
            // below decrements it again.
            currentPage++
        } else {
            currentPage = 1
            hasMore = true
            isInitialLoad = true
            _members.clear()
        }

        viewModelScope.launch {
            supervisorScope {
                try {
                    isLoading = true
                    // Only first-page loads drive commonLoading; appended pages are signalled
                    // through isLoading alone.
                    if (!loadMore) commonLoading.setApiCall(UiState.Loading)

                    val result = apiService.getFamilyMembers(
                        familyId,
                        currentPage.toString(),
                        10.toString()
                    )

                    // Any non-Success result ends the block quietly; on load-more it undoes the
                    // page bump, and the finally block still clears isLoading.
                    val response =
                        (result as? ApiResult.Success<FamilyMembersListResponse>)?.data
                            ?: run {
                                if (loadMore) currentPage--
                                return@supervisorScope
                            }

                    if (!loadMore) commonLoading.setApiCall(UiState.Success(response))

                    if (response.status.checkForSuccess()) {

                        val newItems = response.oData?.list ?: emptyList()


                        if (loadMore) _members.addAll(newItems)
                        else {
                            _members.clear()
                            _members.addAll(newItems)
                        }

                        // Handle pagination
                        val lastPage = response.oData?.pagination?.lastPage?.toIntOrNull()
                        // A numeric lastPage wins: with lastPage "3", page 2 gives true and page 3
                        // gives false. If lastPage is missing or not numeric, a full page of 10
                        // items gives true and 7 items give false.
                        hasMore = lastPage?.let { currentPage < it } ?: (newItems.size >= 10)

                        // Only the first page after a reset sets the empty screen; later appended
                        // pages leave it unchanged.
                        if (isInitialLoad) {
                            showEmptyScreen = newItems.isEmpty()
                            isInitialLoad = false
                        }
                    } else {
                        // For an unsuccessful status, load-more only rolls back the page; a first
                        // load shows the empty screen and passes the response message to the
                        // alert.
                        if (loadMore) currentPage--
                        if (!loadMore) {
                            showEmptyScreen = true
                            commonLoading.alertMessage = response.message.handleNull()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Exceptions get the same rollback and empty-screen handling as an
                    // unsuccessful status, with the exception's message as the alert.
                    if (loadMore) currentPage--
                    if (!loadMore) {
                        showEmptyScreen = true
                        commonLoading.alertMessage = e.message.handleNull()
                    }
                } finally {
                    // Runs on every path, including the quiet return above, so the isLoading guard
                    // never blocks later calls.
                    isLoading = false
                }
            }
        }
    }

    interface ScreenInterface : ShareViewModelInterface {

    }
}
