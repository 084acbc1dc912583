/*
 * Holds the state for a close-friend screen: the signed-in user's profile, a paged list of
 * relationship users, and loading and empty flags that Compose reads. loadScreen fetches the
 * profile and the first page of relationships side by side. getRelationships requests ten users
 * per page and appends them when loading more. setCloseFriend and breakupCloseFriend call the
 * server and, on success, reload both parts quietly through loadScreen. Each ApiResult is reduced
 * to its response or null, and CommonLoading carries the shared loader and alert messages.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.closeFriend

import androidx.compose.runtime.getValue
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
import com.torsatro.app.models.profile.RelationshipsListResponse
import com.torsatro.app.models.profile.UserProfileViewResponse
import com.torsatro.app.models.profile.isSet
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class CloseFriendVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<CloseFriendVM.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    /**
     * Set only by a successful getProfile; hasCloseFriend is derived from it on every read.
     */
    var profileData by mutableStateOf<UserProfileViewResponse.UserProfileData?>(null)
        private set

    var relationships by mutableStateOf<List<RelationshipsListResponse.RelationshipUser>>(emptyList())
        private set

    /**
     * Recomputed only after a successful page or a failed first-page load, never while a request
     * runs.
     */
    var isListEmpty by mutableStateOf(false)
        private set

    var isLoading by mutableStateOf(false)
        private set

    /** True while a page loads without the shared loader, so the list shows its own spinner. */
    var showLoadingIndicator by mutableStateOf(false)
        private set

    /**
     * One-based page number sent to the server; it moves before the request and is rolled back in
     * finally if a load-more page fails.
     */
    var currentPage by mutableStateOf(1)
        private set
    var hasMore by mutableStateOf(true)
        private set

    val hasCloseFriend: Boolean
        get() = profileData?.user?.closeFriend.isSet()

    /**
     * The list load passes showLoading=false, so only the profile request can drive the shared
     * loader, and the list shows its own spinner through showLoadingIndicator.
     */
    fun loadScreen(showLoading: Boolean = true) {
        getProfile(showLoading)
        getRelationships(loadMore = false, showLoading = false)
    }

    fun getProfile(showLoading: Boolean = true) {
        val userId = sharedPreferenceManager.currentUserIDOnly.handleNull()
        // Without a stored user id no profile request is made.
        if (userId.isEmpty()) return
        viewModelScope.launch {
            try {
                if (showLoading) commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.getUserProfileView(userId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                if (showLoading) commonLoading.setApiCall(UiState.Success(response!!))
                if (response?.status.checkForSuccess()) {
                    profileData = response?.oData
                } else {
                    if (showLoading) commonLoading.setAlertMessage(response?.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (showLoading) commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * showLoading defaults to the opposite of loadMore, so a first page uses the shared loader and
     * a further page uses the list spinner.
     */
    fun getRelationships(loadMore: Boolean = false, showLoading: Boolean = !loadMore) {
        // Only one page request runs at a time; a call made meanwhile is dropped, not queued, so
        // currentPage cannot be advanced twice.
        if (isLoading) return
        if (loadMore && !hasMore) return
        // Example: on page 2, a load-more moves to page 3 before the request; a refresh resets to
        // page 1 and re-enables hasMore.
        if (loadMore) {
            currentPage += 1
        } else {
            currentPage = 1
            hasMore = true
        }
        viewModelScope.launch {
            supervisorScope {
                var pageLoaded = false
                try {
                    isLoading = true
                    // The inverse of showLoading, so either the shared loader or the list spinner
                    // shows, not both.
                    showLoadingIndicator = !showLoading
                    if (showLoading) commonLoading.setApiCall(UiState.Loading)
                    val response = when (val result = apiService.getRelationships(currentPage.toString(), "10")) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }
                    // An Error result gives null, leaving the list and isListEmpty unchanged with
                    // no alert; pageLoaded stays false, so a load-more page is rolled back.
                    if (response != null) {
                        if (showLoading) commonLoading.setApiCall(UiState.Success(response))
                        if (response.status.checkForSuccess()) {
                            pageLoaded = true
                            val newItems = response.oData?.list.orEmpty()
                            // Load-more appends the new page; a refresh replaces the whole list.
                            relationships = if (loadMore) relationships + newItems else newItems
                            val pagination = response.oData?.pagination
                            // Pagination values arrive as strings; if currentPage can't be parsed,
                            // the locally requested page is used.
                            val current = pagination?.currentPage?.toIntOrNull() ?: currentPage
                            val last = pagination?.lastPage?.toIntOrNull()
                            // Without a last page, a short page means the end of the list
                            hasMore = if (last != null) {
                                // Example: current 2 of last 3 with items gives true; 3 of 3 gives
                                // false. An empty page also stops paging, even if the server
                                // reports later pages.
                                newItems.isNotEmpty() && current < last
                            } else {
                                // Ten users are requested, so a full page of 10 assumes more,
                                // while a page of 7 ends paging.
                                newItems.size >= 10
                            }
                            isListEmpty = relationships.isEmpty()
                        } else {
                            // Only a first-page failure raises an alert; a failed load-more is
                            // silent and keeps the existing list.
                            if (!loadMore) {
                                commonLoading.setAlertMessage(response.message.handleNull())
                                isListEmpty = relationships.isEmpty()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (!loadMore) {
                        isListEmpty = relationships.isEmpty()
                        commonLoading.setAlertMessage(e.message.handleNull())
                    }
                } finally {
                    // Undoes the page increment for a load-more that didn't succeed, so the next
                    // attempt asks for the same page again.
                    if (loadMore && !pageLoaded) currentPage -= 1
                    isLoading = false
                }
            }
        }
    }

    /**
     * Uses the shared loader; on success it reloads the profile and the first page without the
     * loader, so hasCloseFriend and the list reflect the change.
     */
    fun setCloseFriend(userId: String) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.setCloseFriend(userId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) {
                    loadScreen(showLoading = false)
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * Same flow as setCloseFriend, but calls removeCloseFriend, and an empty id is ignored before
     * any request is made.
     */
    fun breakupCloseFriend(userId: String) {
        if (userId.isEmpty()) return
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.removeCloseFriend(userId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) {
                    loadScreen(showLoading = false)
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }
}
