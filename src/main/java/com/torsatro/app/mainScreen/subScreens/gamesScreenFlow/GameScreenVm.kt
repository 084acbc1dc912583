/*
 * Holds the state for a paged, searchable games list and starts a chosen game. getGamesListing
 * fetches one page with the current search text and reports loading and success to the shared
 * CommonLoading. It reads the page counters from the pagination block, then replaces the list flow
 * on page "1" or appends to it on any other page. refreshListing resets paging and clears the list
 * before loading page one. playGame blocks repeat launches through isLaunchingGame and passes a
 * non-empty launch URL to its callback on the main thread.
 */
package com.torsatro.app.mainScreen.subScreens.gamesScreenFlow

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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

class GameScreenVm(private val apiService: ApiService, private val commonLoading: CommonLoading) :
    SharedBaseViewModel<GameScreenVm.ScreenInterface>() {
    interface ScreenInterface : ShareViewModelInterface

    /**
     * Set to true after the first response with a success status; nothing here sets it back to
     * false.
     */
    var dataLoaded by mutableStateOf(false)

    var currentPage by mutableStateOf(1)
    var lastPage by mutableStateOf(1)
    var totalItems by mutableStateOf(0)
    /**
     * Starts as true so the first page can be requested before any pagination has been read.
     */
    var hasMorePages by mutableStateOf(true)
    var showEmptyScreen by mutableStateOf(false)
    var isLoading by mutableStateOf(false)
    var isLaunchingGame by mutableStateOf(false)

    var search by mutableStateOf("")

    var showSearchField by mutableStateOf(false)

    /**
     * Only this class writes the list; the UI reads the read-only view below.
     */
    private val _allGamesList = MutableStateFlow<List<GamesListResponse.Game>>(emptyList())
    val allGamesList: StateFlow<List<GamesListResponse.Game>> = _allGamesList.asStateFlow()

    fun refreshListing() {
        // Resets paging before page one loads, so counters from an earlier search or scroll can't
        // mark the fresh list as finished.
        currentPage = 1
        hasMorePages = true
        _allGamesList.value = emptyList()
        loadPage(currentPage.toString())
    }

    fun getGamesListing(page: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                isLoading = true
                commonLoading.setApiCall(UiState.Loading)
                // Only a successful result carries a response; errors count as no data
                val response = when (val result = apiService.getGames(page = page, search = search)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: run {
                    // An error result or a null body only clears the loading flags; no alert is
                    // shown and the list stays as it was.
                    isLoading = false
                    setRefreshing(false)
                    return@launch
                }
                commonLoading.setApiCall(UiState.Success(response))
                setRefreshing(false)
                isLoading = false
                when (response.status.checkForSuccess()) {
                    true -> {
                        dataLoaded = true
                        response.oData?.let { oData ->
                            oData.pagination?.let { pagination ->
                                currentPage = pagination.currentPage?.toIntOrNull() ?: 1
                                lastPage = pagination.lastPage?.toIntOrNull() ?: 1
                                totalItems = pagination.total?.toIntOrNull() ?: 0
                                hasMorePages = pagination.hasMore == "1" || currentPage < lastPage
                            }
                            val games = oData.games.handleNullList()
                            // Page "1" replaces the list, so a refresh or a new search drops the
                            // old items. Any other page appends to the list, so 20 items plus a
                            // 20-item page gives 40.
                            if (page == "1") {
                                _allGamesList.value = games
                            } else {
                                _allGamesList.value = _allGamesList.value + games
                            }
                        }
                        // The empty screen depends on the whole accumulated list, so an empty
                        // later page doesn't hide items already shown.
                        showEmptyScreen = _allGamesList.value.isEmpty()
                    }
                    else -> {
                        commonLoading.setAlertMessage(response.message.handleNull())
                        showEmptyScreen = _allGamesList.value.isEmpty()
                    }
                }
            } catch (_: Exception) {
                isLoading = false
                setRefreshing(false)
                // Only a failure on page one clears the list and shows the empty screen; a failure
                // on a later page keeps the items already loaded.
                if (page == "1") {
                    _allGamesList.value = emptyList()
                    showEmptyScreen = true
                }
            }
        }
    }

    fun playGame(gameUuid: String, onSuccess: (url: String) -> Unit) {
        // An empty id, or a launch still in progress, returns before any request is made, so
        // repeated taps send only one call.
        if (gameUuid.isEmpty() || isLaunchingGame) return
        isLaunchingGame = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.playGame(gameUuid)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: run {
                    // The flag is cleared on an error result so the user can try again.
                    isLaunchingGame = false
                    return@launch
                }
                commonLoading.setApiCall(UiState.Success(response))
                isLaunchingGame = false
                when (response.status.checkForSuccess()) {
                    true -> {
                        // A missing URL is treated as empty, so a success status without a URL
                        // still ends in the server's alert message.
                        val url = response.oData?.url ?: ""
                        if (url.isNotEmpty()) {
                            // The callback runs on the main thread instead of the IO dispatcher
                            // that made the request.
                            withContext(Dispatchers.Main) { onSuccess(url) }
                        } else {
                            commonLoading.setAlertMessage(response.message.handleNull())
                        }
                    }
                    else -> commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: CancellationException) {
                // Rethrowing lets coroutine cancellation pass through instead of being caught by
                // the general handler below.
                throw e
            } catch (_: Exception) {
                // Any other failure only clears the flag, with no alert.
                isLaunchingGame = false
            }
        }
    }

}
