/*
 * Backs a social-games sheet. It pages through a games listing fetched from ApiService nine at a
 * time using the current search text, and it asks the server for a launch URL for a chosen game.
 * Listing results build up in a StateFlow, while Compose state fields hold the paging, loading,
 * empty-screen and launch flags. A first-page response replaces the list and any later page
 * appends to it, so a new query should start again from page one. When the server reports a
 * non-success status, its message goes to CommonLoading as an alert.
 */
package com.torsatro.app.common.bottomSheets.socialGames

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.extensionFunctions.handleNullList
import com.torsatro.app.models.games.GamesListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.CancellationException

class SocialGamesVm(
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
) :
    SharedBaseViewModel<SocialGamesVm.ScreenInterface>() {
    var apiCall: UiState<Any> by mutableStateOf<UiState<Any>>(UiState.Empty)
    var dataLoaded by mutableStateOf(false)
    /**
     * Overwritten from the server's pagination block, falling back to 1 when the value is missing
     * or not numeric.
     */
    var currentPage by mutableStateOf(1)
    var lastPage by mutableStateOf(1)
    var totalItems by mutableStateOf(0)
    /**
     * True when the server's hasMore is "1" or the current page is below lastPage; for example,
     * page 2 of 5 gives true even when hasMore is "0".
     */
    var hasMorePages by mutableStateOf(true)
    var showEmptyScreen by mutableStateOf(false)
    var isLoading by mutableStateOf(false)
    /**
     * Blocks a second playGame call until the first one gets a response or fails.
     */
    var isLaunchingGame by mutableStateOf(false)


    private val _allGamesList = MutableStateFlow<List<GamesListResponse.Game>>(emptyList())
    val allGamesList: StateFlow<List<GamesListResponse.Game>> = _allGamesList.asStateFlow()

    var search by mutableStateOf("")
    var showSearchField by mutableStateOf(false)

    /**
     * Clears the list and resets paging before asking for page one, so stale games never mix with
     * the fresh result.
     */
    fun refreshListing() {
        currentPage = 1
        hasMorePages = true
        _allGamesList.value = emptyList()
        loadPage(currentPage.toString())
    }

    fun getGamesListing(page: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                isLoading = true
                apiCall = UiState.Loading

                // Page size is fixed at "9". Both an Error result and null data take the run
                // branch, which clears the loading flags and leaves the list untouched.
                val response = when (val result = apiService.getGames(page, "9", search)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: run {
                    isLoading = false
                    apiCall = UiState.Empty
                    setRefreshing(false)
                    return@launch
                }

                apiCall = UiState.Success(response)
                setRefreshing(false)
                isLoading = false

                if (checkForSuccess(response.status)) {
                    dataLoaded = true
                    response.oData?.let { oData ->
                        oData.pagination?.let { pagination ->
                            currentPage = pagination.currentPage?.toIntOrNull() ?: 1
                            lastPage = pagination.lastPage?.toIntOrNull() ?: 1
                            totalItems = pagination.total?.toIntOrNull() ?: 0
                            hasMorePages =
                                pagination.hasMore == "1" || currentPage < lastPage
                        }

                        val newGames = handleNullList(oData.games)
                        // Only the exact string "1" replaces the list. Any other page appends, so
                        // 9 games already shown plus 9 from page "2" gives 18.
                        if (page == "1") {
                            _allGamesList.value = newGames
                        } else {
                            _allGamesList.value = _allGamesList.value + newGames
                        }
                    }
                    // Computed from the accumulated list rather than this response, so an empty
                    // later page does not show the empty screen.
                    showEmptyScreen = _allGamesList.value.isEmpty()

                } else {
                    commonLoading.setAlertMessage(handleNull(response.message))
                    showEmptyScreen = _allGamesList.value.isEmpty()
                }
            } catch (e: Exception) {
                isLoading = false
                setRefreshing(false)
                if (page == "1") {
                    _allGamesList.value = emptyList()
                    showEmptyScreen = true
                }
            }
        }
    }


    fun playGame(gameUuid: String, onSuccess: (String) -> Unit) {
        // Ignores empty ids and taps that arrive while a launch is still in progress.
        if (gameUuid.isEmpty() || isLaunchingGame) {
            return
        }
        isLaunchingGame = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                apiCall = UiState.Loading
                val response = when (val result = apiService.playGame(gameUuid)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: run {
                    isLaunchingGame = false
                    apiCall = UiState.Empty
                    return@launch
                }
                apiCall = UiState.Success(response)
                isLaunchingGame = false

                if (!checkForSuccess(response.status)) {
                    commonLoading.setAlertMessage(handleNull(response.message))
                    return@launch
                }

                // onSuccess runs on the main thread and only with a non-empty URL. A success
                // status that comes without a URL shows the server message instead.
                val url = response.oData?.url.orEmpty()
                if (url.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        onSuccess(url)
                    }
                } else {
                    commonLoading.setAlertMessage(handleNull(response.message))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                isLaunchingGame = false
            }
        }
    }

    interface ScreenInterface : ShareViewModelInterface
}
