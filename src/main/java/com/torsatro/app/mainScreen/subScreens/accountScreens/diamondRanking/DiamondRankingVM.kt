/*
 * Loads a ranking of top diamond earners, ten per page, into Compose state for a screen to
 * observe. homeGlobalSearch either restarts from page one or appends the next page, and reports
 * loading and the response through commonLoading. A running request blocks new calls, so only one
 * request runs at a time. resetPagination clears the paging state without sending a request.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.diamondRanking

import androidx.compose.runtime.MutableState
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
import com.torsatro.app.models.diamonds.TopDiamondEarnersListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService

import kotlinx.coroutines.launch

class DiamondRankingVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<DiamondRankingVM.ScreenInterface>() {

    private val _followingList = mutableStateListOf<TopDiamondEarnersListResponse.UserItem>()
    val followingList: List<TopDiamondEarnersListResponse.UserItem> = _followingList

    var isFollowingEmptyScreen by mutableStateOf(false)
    var isLoading by mutableStateOf(false)

    var currentPage by mutableStateOf(1)
    var hasMoreUsers by mutableStateOf(true)
    /**
     * True until the first successful page after a refresh, so the empty-screen flag is set only
     * from that first page.
     */
    private var isInitialLoad by mutableStateOf(true)

    val showPopUp: MutableState<Boolean> = mutableStateOf(false)
    var message: MutableState<String> = mutableStateOf("")

    var ownRank by mutableStateOf<TopDiamondEarnersListResponse.UserItem?>(null)

    fun homeGlobalSearch(loadMore: Boolean = false) {
        // A call made while a request is running is dropped, even a refresh.
        if (isLoading) return
        if (loadMore) {
            if (!hasMoreUsers) return
            // The page moves forward before the request, and a failed load-more moves it back so
            // the same page is tried again. For example, if page 3 fails, currentPage returns to
            // 2.
            currentPage++
        } else {
            currentPage = 1
            hasMoreUsers = true
            isInitialLoad = true
            _followingList.clear()
        }

        viewModelScope.launch {
            try {
                isLoading = true
                commonLoading.setApiCall(UiState.Loading)

                // The page size is fixed at 10, and the hasMoreUsers check below depends on it.
                val result = apiService.topDiamondEarners(currentPage.toString(), "10")

                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // A failed call has no response and ends in the catch block below
                commonLoading.setApiCall(UiState.Success(response!!))
                if (checkForSuccess(response.status)) {
                    val users = response.oData?.list ?: emptyList()
                    ownRank = response.oData?.myPosition
                    if (loadMore) {
                        _followingList.addAll(users)
                    } else {
                        _followingList.clear()
                        _followingList.addAll(users)
                    }
                    // A short page ends paging: 10 users keeps hasMoreUsers true, while 7 users
                    // sets it false, so later load-more calls return early.
                    hasMoreUsers = users.size >= 10
                    if (isInitialLoad) {
                        isFollowingEmptyScreen = users.isEmpty()
                        isInitialLoad = false
                    }
                } else {
                    // On a failed status, a refresh shows the empty screen and the alert, while a
                    // load-more keeps the rows already shown.
                    if (!loadMore) {
                        _followingList.clear()
                        isFollowingEmptyScreen = true
                    }
                    if (!loadMore) {
                        commonLoading.setAlertMessage(handleNull(response.message))
                    } else {
                        currentPage--
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (!loadMore) {
                    _followingList.clear()
                    isFollowingEmptyScreen = true
                    commonLoading.setAlertMessage("Failed to load data")
                } else {
                    currentPage--
                }
            } finally {
                // Runs after success and failure alike, so the isLoading check at the top does not
                // stay set.
                isLoading = false
            }
        }
    }

    /**
     * Clears the list and returns to first-page state without fetching, so homeGlobalSearch must
     * be called to load again.
     */
    fun resetPagination() {
        currentPage = 1
        isLoading = false
        isInitialLoad = true
        hasMoreUsers = true
        _followingList.clear()
        isFollowingEmptyScreen = false
    }

    interface ScreenInterface : ShareViewModelInterface
}
