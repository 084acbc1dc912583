/*
 * Loads the wealth leaderboard for a room and exposes it as a state flow. fetchLeaderboard maps
 * the selected tab label to a timeframe and calls the API on the view model scope while updating
 * the shared loading state. It keeps the response data only when the status passes the success
 * check; otherwise the flow is reset to null.
 */
package com.torsatro.app.mainScreen.loveTalksModule.wealthScreen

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
import com.torsatro.app.models.leaderboard.LeaderboardResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class WealthVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<WealthVm.ScreenInterface>() {

    var selectedFilters by mutableStateOf("")
    /**
     * The second filter starts at "Wealth"; the first starts empty.
     */
    var selectedFilters2 by mutableStateOf("Wealth")

    private val _leaderboardResponse = MutableStateFlow<LeaderboardResponse.OData?>(null)
    val leaderboardResponse: StateFlow<LeaderboardResponse.OData?> = _leaderboardResponse

    fun fetchLeaderboard(
        roomId: String,
        selectedTab: String,
        dayLabel: String,
        weekLabel: String,
        monthLabel: String
    ) {
        // A blank room id returns at once, with no request and no change to the loading or
        // leaderboard state.
        if (roomId.isBlank()) return

        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)

                val timeframeParam = mapTimeframe(selectedTab, dayLabel, weekLabel, monthLabel)

                val response = when (
                    val result = apiService.getLeaderboard(
                        roomId,
                        "wealth",
                        timeframeParam
                    )
                ) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))

                if (checkForSuccess(response.status)) {
                    _leaderboardResponse.value = response.oData
                } else {
                    _leaderboardResponse.value = null
                }
            } catch (e: Exception) {
                // Any exception thrown during the request or its handling clears the leaderboard.
                e.printStackTrace()
                _leaderboardResponse.value = null
            }
        }
    }

    /**
     * The tab is compared against the given labels in order, so if the week and month labels are
     * equal, week wins. For example, a selectedTab equal to monthLabel gives "month", and any
     * other text, including the day label, gives "day".
     */
    private fun mapTimeframe(
        selectedTab: String,
        dayLabel: String,
        weekLabel: String,
        monthLabel: String
    ): String = when (selectedTab) {
        weekLabel -> "week"
        monthLabel -> "month"
        else -> "day"
    }

    interface ScreenInterface : ShareViewModelInterface
}
