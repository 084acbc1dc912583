/*
 * Loads a paged list of family members into observable Compose state and changes one member's
 * role. getFamilyMembers either resets to page 1 or advances to the next page, requests ten
 * members per page, and then replaces or extends the list. A failed load-more moves currentPage
 * back so the same page is requested again next time. isLoading blocks overlapping loads and
 * hasMore stops paging at the end. updateMemberRole uses the familyId stored by the last accepted
 * list load by default, so a list load should come before it.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyRole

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
import com.torsatro.app.models.CommonAPIResponse
import com.torsatro.app.models.family.FamilyMembersListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class MyFamilyRolesVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<MyFamilyRolesVM.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    /**
     * Backing list is a snapshot state list, so adding, clearing or replacing an element redraws
     * the UI; members exposes it read-only.
     */
    private val _members = mutableStateListOf<FamilyMembersListResponse.FamilyMemberItem>()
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
     * showEmptyScreen is set from the first successful page only; later pages never change it.
     */
    private var isInitialLoad = true
    /**
     * Stays empty until getFamilyMembers accepts an id, so a default-argument updateMemberRole
     * call before then returns at its blank check.
     */
    private var familyId: String = ""

    fun getFamilyMembers(familyId: String, loadMore: Boolean = false) {
        // A blank id or the literal "own" returns without a request or any state change.
        if (familyId.isBlank() || familyId == "own") return
        if (isLoading) return
        if (loadMore && !hasMore) return

        this.familyId = familyId

        // The page number changes before the request is sent; for example, when page 2 is loaded,
        // a load-more requests page 3.
        if (loadMore) {
            currentPage++
        } else {
            // A fresh load clears all paging state and the list, so the UI shows nothing until the
            // response arrives.
            currentPage = 1
            hasMore = true
            isInitialLoad = true
            _members.clear()
        }

        viewModelScope.launch {
            supervisorScope {
                isLoading = true
                try {
                    if (!loadMore) {
                        commonLoading.setApiCall(UiState.Loading)
                    }

                    // Sends the page number as a string with a page size of "10", which matches
                    // the 10 used for the fallback hasMore check below.
                    val response: FamilyMembersListResponse? = when (val apiResult = apiService.getFamilyMembers(
                        familyId,
                        currentPage.toString(),
                        "10"
                    )) {
                        is ApiResult.Success -> apiResult.data
                        is ApiResult.Error -> null
                    }

                    // An error result (already shown by ApiService) rolls back the page on load-more,
                    // or shows the empty screen on a fresh load.
                    if (response == null) {
                        if (loadMore) currentPage-- else showEmptyScreen = true
                        return@supervisorScope
                    }

                    if (!loadMore) {
                        commonLoading.setApiCall(UiState.Success(response))
                    }

                    // The request succeeded but the response reports a failure status; this is
                    // handled the same way as a null response, and its message is shown only on a
                    // fresh load.
                    if (!response.status.checkForSuccess()) {
                        if (!loadMore) {
                            showEmptyScreen = true
                            commonLoading.setAlertMessage(handleNull(response.message))
                        } else {
                            currentPage--
                        }
                        return@supervisorScope
                    }

                    val newMembers = response.oData?.list ?: emptyList()

                    if (loadMore) {
                        _members.addAll(newMembers)
                    } else {
                        _members.clear()
                        _members.addAll(newMembers)
                    }

                    // Determine pagination state
                    val pagination = response.oData?.pagination
                    // If lastPage is "3" and currentPage is 3, hasMore becomes false. If there is
                    // no usable lastPage, a page of 10 members keeps paging on and a page of 7
                    // stops it.
                    val totalPages = pagination?.lastPage?.toIntOrNull()
                    if (totalPages != null) {
                        hasMore = currentPage < totalPages
                    } else {
                        hasMore = newMembers.size >= 10
                    }

                    if (isInitialLoad) {
                        showEmptyScreen = newMembers.isEmpty()
                        isInitialLoad = false
                    }
                } catch (e: Exception) {
                    // Mirrors the failure handling above: a fresh load shows the empty screen and
                    // the error text, while a load-more moves back one page.
                    e.printStackTrace()
                    if (!loadMore) {
                        showEmptyScreen = true
                        commonLoading.setAlertMessage(handleNull(e.message))
                    } else {
                        currentPage--
                    }
                } finally {
                    // Runs on every path, including the early returns inside try, so later loads
                    // are not blocked.
                    isLoading = false
                }
            }
        }
    }

    fun updateMemberRole(
        targetUserId: String,
        role: String,
        familyId: String = this.familyId,
        onSuccess: () -> Unit = {}
    ) {
        if (familyId.isBlank() || targetUserId.isBlank() || role.isBlank()) return

        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)

                val response: CommonAPIResponse? = when (val apiResult = apiService.updateFamilyMemberRole(
                    familyId,
                    targetUserId,
                    role
                )) {
                    is ApiResult.Success -> apiResult.data
                    is ApiResult.Error -> null
                }

                // Ends the loading state even when the call failed, passing Unit when there is no
                // response.
                commonLoading.setApiCall(UiState.Success(response ?: Unit))

                val isSuccess = response?.status.checkForSuccess()
                if (isSuccess) {
                    // The element is replaced with a copy so the state list reports the change; if
                    // no member matches, the list stays as it is.
                    val index = _members.indexOfFirst { it.userId == targetUserId }
                    if (index >= 0) {
                        _members[index] = _members[index].copy(role = role)
                    }
                }

                // The server message is shown whether or not the update succeeded.
                commonLoading.setAlertMessage(handleNull(response?.message))

                if (isSuccess) {
                    // Called after the list is updated and the alert is shown, and only on
                    // success.
                    onSuccess()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }

}
