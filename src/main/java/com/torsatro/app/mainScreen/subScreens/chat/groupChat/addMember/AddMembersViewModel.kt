/*
 * Drives a screen that searches for users who can join a group and then adds the chosen ones.
 * searchUsersToAddMember loads results ten per page into a Compose state list. It skips calls
 * while a search is already marked as loading and publishes the loading, has-more and empty-screen
 * flags as StateFlows. addMembersToGroup sends the selected ids, shows the server message through
 * commonLoading and, on success, records the new users in the local group conversation before
 * invoking the callback. Both methods report Loading and then Success to commonLoading around each
 * request.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat.addMember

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
import com.torsatro.app.models.group.AddMemberUserList
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.group.GroupChatRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AddMembersViewModel(
    val apiService: ApiService,
    val commonLoading: CommonLoading,
    val sharedPreferenceManager: SharedPreferenceManager,
    val chatRepository: GroupChatRepository
) : SharedBaseViewModel<AddMembersViewModel.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    // Explore screen state
    private val _showExploreEmptyScreen = MutableStateFlow(false)
    val showExploreEmptyScreen: StateFlow<Boolean> = _showExploreEmptyScreen.asStateFlow()

    private val _isLoadingExplore = MutableStateFlow(false)
    val isLoadingExplore: StateFlow<Boolean> = _isLoadingExplore.asStateFlow()

    private val _exploreHasMore = MutableStateFlow(true)
    val exploreHasMore: StateFlow<Boolean> = _exploreHasMore.asStateFlow()

    private val _userList = mutableStateListOf<AddMemberUserList.User>()
    /**
     * Read-only view of the backing state list, so Compose readers recompose when pages are added
     * or cleared.
     */
    val userList: List<AddMemberUserList.User> get() = _userList

    /**
     * The page currently requested. It is raised before a load-more request and lowered again in
     * the finally block if that page never arrives.
     */
    var exploreCurrentPage by mutableStateOf(1)
        private set

    private var isInitialLoad = true
    private var isExploreInitialLoad = true

    fun refresh() {
        setRefreshing(false)
    }


    fun searchUsersToAddMember(group_id: String, loadMore: Boolean = false, searchText: String = "") {
        // Ignores a new call while the flag is true, including a fresh search.
        if (_isLoadingExplore.value) return

        // Once the last page is reached, only a fresh search (loadMore false) can reset paging.
        if (loadMore && !_exploreHasMore.value) return

        if (loadMore) {
            exploreCurrentPage++
        } else {
            // A fresh search starts from page 1 and assumes more pages until the response says
            // otherwise.
            exploreCurrentPage = 1
            _exploreHasMore.value = true
            isExploreInitialLoad = true
        }

        viewModelScope.launch {
            supervisorScope {
                var pageLoaded = false
                try {
                    _isLoadingExplore.value = true
                    commonLoading.setApiCall(UiState.Loading)

                    // Only a successful result carries data; errors are treated as no response
                    val response = when (val result = apiService.searchUsersToAddMember(
                        group_id,
                        searchText,
                        exploreCurrentPage.toString(),
                        "10"
                    )) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }

                    // An ApiResult.Error ends the request here. The finally block still clears the
                    // loading flag and undoes a load-more page increment.
                    if (response == null) return@supervisorScope
                    commonLoading.setApiCall(UiState.Success(response))

                    // A fresh search with a failed status shows the empty screen and alert. A
                    // failed load-more stops silently and keeps the list already shown.
                    if (checkForSuccess(response.status).not()) {
                        if (loadMore.not()) {
                            _showExploreEmptyScreen.value = true
                            commonLoading.setAlertMessage(handleNull(response.message))
                        }
                        return@supervisorScope
                    }

                    // Set before touching the list so the finally block keeps the incremented page
                    // number.
                    pageLoaded = true
                    val newItems = response.oData?.users ?: emptyList()
                    if (loadMore) {
                        _userList.addAll(newItems)
                    } else {
                        _userList.clear()
                        _userList.addAll(newItems)
                    }

                    // Update pagination
                    _exploreHasMore.value = response.oData?.pagination?.lastPage?.toIntOrNull()?.let {
                        exploreCurrentPage < it
                    } ?: (newItems.size >= 10)

                    if (isExploreInitialLoad) {
                        isExploreInitialLoad = false
                    }

                    // Based on the whole accumulated list, so an empty later page does not hide
                    // earlier results.
                    _showExploreEmptyScreen.value = _userList.isEmpty()

                } catch (e: Exception) {
                    e.printStackTrace()
                    // Exceptions during load-more are only logged. A fresh search shows the empty
                    // screen and the exception message.
                    if (loadMore.not()) {
                        _showExploreEmptyScreen.value = true
                        commonLoading.setAlertMessage(handleNull(e.message))
                    }
                } finally {
                    if (loadMore && !pageLoaded) {
                        exploreCurrentPage--
                    }
                    _isLoadingExplore.value = false
                }
            }
        }
    }


    fun addMembersToGroup(
        groupId: String,
        userIds: List<String>,
        onComplete: (Boolean) -> Unit = {}
    ) {
        // An empty selection reports failure at once, without any request or loading state.
        if (userIds.isEmpty()) {
            onComplete(false)
            return
        }

        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)

                    val userIdsList = userIds.toList()
                    // An ApiResult.Error becomes null here, and the non-null assertion then
                    // throws. The catch below turns that into onComplete(false) with no alert.
                    val response = when (val result = apiService.addMembersToGroup(groupId, userIdsList)) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }!!

                    commonLoading.setApiCall(UiState.Success(response))

                    if (checkForSuccess(response.status).not()) {
                        commonLoading.setAlertMessage(response.message ?: "Failed to add members")
                        onComplete(false)
                        return@supervisorScope
                    }

                    // Success - show message
                    commonLoading.setAlertMessage(response.message ?: "Members added successfully")

                    // The conversation is keyed by the "GroupChat_" prefix joined to the group id.
                    // This runs only after a successful status and before onComplete(true).
                    chatRepository.addNewUsersToConversation(
                        "GroupChat_${groupId}", userIdsList
                    )
                    // Success
                    onComplete(true)

                } catch (e: Exception) {
                    // Any failure, including a thrown repository update, reports false even if the
                    // server already added the members.
                    e.printStackTrace()
                    onComplete(false)
                }
            }
        }
    }

}
