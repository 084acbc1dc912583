/*
 * Loads a group's members page by page and removes one member, keeping the list and its flags as
 * observable state for the screen. searchUsersToAddMember asks apiService.groupsMembers for pages
 * of 10 and either replaces or extends _userList. It also updates the page number, the has-more,
 * loading and empty-screen flags, and ownerUserId. commonLoading receives each loading and success
 * state and any alert text. removeMember sends the group id together with removeMemberUserId and
 * reports the outcome through a callback.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat.myGroupMembers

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
import com.torsatro.app.models.group.MyGroupMembersListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.group.GroupChatRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class MyGroupMembersViewModel(
    val apiService: ApiService,
    val commonLoading: CommonLoading,
    val sharedPreferenceManager: SharedPreferenceManager,
    val chatRepository: GroupChatRepository
) : SharedBaseViewModel<MyGroupMembersViewModel.ScreenInterface>() {

    /**
     * removeMember reads removeMemberUserId instead of taking a parameter, so it must be set
     * before that call.
     */
    var showRemoveMember by mutableStateOf(false)
    var removeMemberUserId by mutableStateOf("")
    /**
     * Overwritten from every successful page response, and set to an empty string when the
     * response omits it.
     */
    var ownerUserId by mutableStateOf("")


    private val _showExploreEmptyScreen = MutableStateFlow(false)
    val showExploreEmptyScreen: StateFlow<Boolean> = _showExploreEmptyScreen.asStateFlow()
    private val _isLoadingExplore = MutableStateFlow(false)
    val isLoadingExplore: StateFlow<Boolean> = _isLoadingExplore.asStateFlow()
    private val _exploreHasMore = MutableStateFlow(true)
    val exploreHasMore: StateFlow<Boolean> = _exploreHasMore.asStateFlow()
    private val _userList = mutableStateListOf<MyGroupMembersListResponse.GroupMember>()
    val userList: List<MyGroupMembersListResponse.GroupMember> get() = _userList
    /**
     * Holds the page most recently requested: it is advanced before the request and stepped back
     * when that request fails.
     */
    var exploreCurrentPage by mutableStateOf(1)
        private set
    private var isInitialLoad = true
    private var isExploreInitialLoad = true


    /**
     * Only clears the base class's refreshing flag; it starts no reload.
     */
    fun refresh() {
        setRefreshing(false)
    }

    fun searchUsersToAddMember(group_id: String, loadMore: Boolean = false, searchText: String = "") {
        // A call made while a request is running is dropped, and so is a load-more once no pages
        // remain.
        if (_isLoadingExplore.value) return
        if (loadMore && !_exploreHasMore.value) return

        if (loadMore) {
            // For example, with page 2 shown, a load-more requests page 3.
            exploreCurrentPage++
        } else {
            // A fresh load restarts at page 1 and turns paging back on, even if an earlier load
            // had reached the end.
            exploreCurrentPage = 1
            _exploreHasMore.value = true
            isExploreInitialLoad = true
        }

        viewModelScope.launch {
            supervisorScope {
                try {
                    _isLoadingExplore.value = true
                    commonLoading.setApiCall(UiState.Loading)
                    // Only a successful result carries data. An error result has already raised the
                    // global error dialog, whose OK ends the loader; a failed load-more steps the
                    // page back.
                    val response = when (val result = apiService.groupsMembers(
                        group_id,
                        exploreCurrentPage.toString(),
                        "10"
                    )) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    } ?: run {
                        if (loadMore) exploreCurrentPage--
                        return@supervisorScope
                    }
                    commonLoading.setApiCall(UiState.Success(response))

                    // A failed status on a fresh load shows the empty screen and an alert, while
                    // on a load-more it only stops.
                    if (!response.status.checkForSuccess()) {
                        if (!loadMore) {
                            _showExploreEmptyScreen.value = true
                            commonLoading.setAlertMessage(response.message.handleNull())
                        }
                        return@supervisorScope
                    }

                    val newItems = response.oData?.members ?: emptyList()
                    ownerUserId = response.oData?.ownerUserId ?: ""
                    // A load-more appends to the rows already shown, whereas a fresh load replaces
                    // them.
                    if (loadMore) {
                        _userList.addAll(newItems)
                    } else {
                        _userList.clear()
                        _userList.addAll(newItems)
                    }

                    // With lastPage "3", page 2 leaves more to load and page 3 does not. Without a
                    // usable lastPage, a full page of 10 items counts as possibly more and 7 items
                    // ends paging.
                    val lastPage = response.oData?.pagination?.lastPage?.toIntOrNull()
                    _exploreHasMore.value = if (lastPage != null) {
                        exploreCurrentPage < lastPage
                    } else {
                        newItems.size >= 10
                    }
                    if (isExploreInitialLoad) {
                        isExploreInitialLoad = false
                    }
                    // Decided on the whole list, so an empty later page still leaves earlier rows
                    // visible.
                    _showExploreEmptyScreen.value = _userList.isEmpty()

                } catch (e: Exception) {
                    e.printStackTrace()
                    // Exceptions during load-more raise no alert, so the existing list stays on
                    // screen; the page number is rolled back so the same page is asked for again.
                    if (loadMore) exploreCurrentPage--
                    if (!loadMore) {
                        _showExploreEmptyScreen.value = true
                        commonLoading.setAlertMessage(e.message.handleNull())
                    }
                } finally {
                    // Runs after the early returns as well, so a later call is never blocked by a
                    // stale loading flag.
                    _isLoadingExplore.value = false
                }
            }
        }
    }

    /**
     * Reports true only when the response status checks as successful. A failed status reports
     * false after an alert, and an error result or any exception reaches the catch branch and also
     * reports false.
     */
    fun removeMember(groupId: String,onComplete: (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val response = when (val result = apiService.removeMember(groupId, removeMemberUserId)) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }
                    commonLoading.setApiCall(UiState.Success(response!!))

                    if (response.status.checkForSuccess()) {
                        onComplete(true)
                    } else {
                        commonLoading.setAlertMessage(response.message ?: "Failed to add members")
                        onComplete(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    onComplete(false)
                }
            }
        }
    }

    /**
     * Declares no members of its own; it only fixes the type argument of SharedBaseViewModel.
     */
    interface ScreenInterface : ShareViewModelInterface {

    }
}
