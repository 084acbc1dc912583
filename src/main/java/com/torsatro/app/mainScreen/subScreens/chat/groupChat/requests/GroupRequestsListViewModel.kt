/*
 * Loads a group's pending join requests page by page into a Compose state list, and sends approve
 * or reject calls for single requests. searchUsersToAddMember asks for ten requests per page. It
 * replaces the list on a fresh load or appends to it on a load-more, then updates the has-more and
 * empty-screen flows the screen observes. Each call sets commonLoading to Loading before the
 * request and to Success with the response once one arrives, and failures are shown as alert
 * messages. Approval also adds the user to the group's chat conversation, and both actions report
 * their outcome through onComplete.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat.requests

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
import com.torsatro.app.models.group.GroupRequestsListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.group.GroupChatRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class GroupRequestsListViewModel(
    val apiService: ApiService,
    val commonLoading: CommonLoading,
    val sharedPreferenceManager: SharedPreferenceManager,
    val chatRepository: GroupChatRepository
) : SharedBaseViewModel<GroupRequestsListViewModel.ScreenInterface>() {
    /**
     * Set true when a fresh load fails, throws, returns a non-success status, or leaves the list
     * empty; a failed load-more leaves it unchanged.
     */
    private val _showExploreEmptyScreen = MutableStateFlow(false)
    val showExploreEmptyScreen: StateFlow<Boolean> = _showExploreEmptyScreen.asStateFlow()

    private val _isLoadingExplore = MutableStateFlow(false)
    val isLoadingExplore: StateFlow<Boolean> = _isLoadingExplore.asStateFlow()

    /**
     * Starts true so the first load-more is allowed, and every fresh load sets it back to true.
     */
    private val _exploreHasMore = MutableStateFlow(true)
    val exploreHasMore: StateFlow<Boolean> = _exploreHasMore.asStateFlow()

    /**
     * A snapshot state list, so Compose recomposes on clear and addAll; callers read it only
     * through userList.
     */
    private val _userList = mutableStateListOf<GroupRequestsListResponse.JoinRequest>()
    /**
     * The 1-based page sent to the API. A load-more moves it ahead before the request and moves it
     * back when that page fails, so it names the last page that loaded.
     */
    var exploreCurrentPage by mutableStateOf(1)
        private set

    private var isInitialLoad = true

    private var isExploreInitialLoad = true


    /**
     * Returns the same list object typed as read-only, so callers see each later change.
     */
    val userList: List<GroupRequestsListResponse.JoinRequest> get() = _userList



    /**
     * Only calls setRefreshing(false) and does not fetch again; a fresh list needs
     * searchUsersToAddMember with loadMore false.
     */
    fun refresh() {
        setRefreshing(false)
    }


    fun searchUsersToAddMember(group_id: String,loadMore: Boolean = false, searchText: String = "") {
        // Prevent multiple concurrent calls
        if (_isLoadingExplore.value) return

        // Check if we have more data to load
        if (loadMore && !_exploreHasMore.value) {
            return
        }

        if (loadMore) {
            // Incremented before the request so the call asks for the next page; every failure
            // branch below undoes it.
            exploreCurrentPage++
        } else {
            exploreCurrentPage = 1
            _exploreHasMore.value = true
            isExploreInitialLoad = true
        }


        viewModelScope.launch {
            supervisorScope {
                try {

                    _isLoadingExplore.value = true
                    commonLoading.setApiCall(UiState.Loading)


                    val response = when (val result = apiService.groupsJoinRequests(
                        group_id,

                        exploreCurrentPage.toString(),
                        "10"
                    )) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }
                    // An ApiResult.Error (already shown by ApiService) shows the empty screen on a
                    // fresh load, or steps the page back on a load-more.
                    if (response == null) {
                        // A failed load-more from page 2 puts the counter back to 1, so the next
                        // load-more asks for page 2 again.
                        if (loadMore) exploreCurrentPage-- else _showExploreEmptyScreen.value = true
                        return@supervisorScope
                    }

                    commonLoading.setApiCall(UiState.Success(response))

                    if (checkForSuccess(response.status)) {
                        // A missing oData or request list counts as an empty page.
                        val newItems = response.oData?.requests ?: emptyList()

                        if (loadMore) {
                            // Append new items
                            _userList.addAll(newItems)
                        } else {
                            // Replace all items (initial load or refresh)
                            _userList.clear()
                            // Clearing first means a fresh load never keeps rows from an earlier
                            // group or page.
                            _userList.addAll(newItems)
                        }

                        // Update pagination info
                        val lastPage = response.oData?.pagination?.lastPage?.toIntOrNull()

                        // With lastPage "3", page 2 gives true and page 3 gives false. If lastPage
                        // is missing or not a number, a page of 10 items gives true and one of 7
                        // gives false.
                        _exploreHasMore.value = if (lastPage != null) {
                            exploreCurrentPage < lastPage
                        } else {
                            // Fallback: assume more data if we got full page
                            newItems.size >= 10
                        }

                        if (isExploreInitialLoad) {
                            isExploreInitialLoad = false
                        }

                        // After a load-more the list still holds earlier rows, so this stays false
                        // unless the list was empty before.
                        _showExploreEmptyScreen.value = _userList.isEmpty()

                    } else {
                        if (!loadMore) {
                            _showExploreEmptyScreen.value = true
                            commonLoading.setAlertMessage(handleNull(response.message))
                        } else {
                            exploreCurrentPage--
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Exceptions during a load-more are logged and the page counter steps back.
                    if (!loadMore) {
                        _showExploreEmptyScreen.value = true
                        commonLoading.setAlertMessage(handleNull(e.message))
                    } else {
                        exploreCurrentPage--
                    }
                } finally {
                    // Runs on every exit, including the early return on an ApiResult.Error, so
                    // later calls are not blocked by the concurrency guard.
                    _isLoadingExplore.value = false
                }
            }
        }
    }






    /**
     * Approves one request and, on a success status, adds user_id to the conversation "GroupChat_"
     * plus groupId; a groupId of 42 gives "GroupChat_42". onComplete is called once per call, with
     * true only when the status and the conversation update both succeed.
     */
    fun approveJoinRequest(groupId:String,request_id: String, user_id:String,onComplete: (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            supervisorScope {
                try {

                    commonLoading.setApiCall(UiState.Loading)


                    // The !! turns an ApiResult.Error into an exception. The catch below turns it
                    // into onComplete(false) with an alert.
                    val response = when (val result = apiService.approveJoinRequest(
                        groupId,
                        request_id
                    )) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }!!

                    commonLoading.setApiCall(UiState.Success(response))

                    if (checkForSuccess(response.status)) {
                        // Add the approved user to the group's conversation
                        chatRepository.addNewUserToConversation("GroupChat_$groupId", user_id)


                        onComplete(true)
                    } else {

                        // Falls back to a fixed text when the server gives no message.
                        commonLoading.setAlertMessage(response.message ?: "Failed to add members")


                        onComplete(false)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    commonLoading.setAlertMessage(handleNull(e.message))

                    onComplete(false)
                }
            }
        }
    }






    /**
     * Rejects one request and reports through onComplete. It does not change the loaded list, so
     * the caller must remove the row or reload.
     */
    fun rejectJoinRequest(groupId:String,request_id: String,     onComplete: (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            supervisorScope {
                try {

                    commonLoading.setApiCall(UiState.Loading)


                    // As in approveJoinRequest, the !! turns an ApiResult.Error into an exception
                    // that the catch turns into onComplete(false) with an alert.
                    val response = when (val result = apiService.rejectJoinRequest(
                        groupId,
                        request_id
                    )) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }!!

                    commonLoading.setApiCall(UiState.Success(response))

                    if (checkForSuccess(response.status)) {
                        onComplete(true)

                        // Nothing follows inside the scope, so this return only ends the
                        // coroutine's work early.
                        return@supervisorScope
                    } else {
                        commonLoading.setAlertMessage(response.message ?: "Failed to reject request")


                        onComplete(false)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    commonLoading.setAlertMessage(handleNull(e.message))

                    onComplete(false)
                }
            }
        }
    }











    /**
     * Used as the type parameter for SharedBaseViewModel and adds no members of its own.
     */
    interface ScreenInterface : ShareViewModelInterface
}
