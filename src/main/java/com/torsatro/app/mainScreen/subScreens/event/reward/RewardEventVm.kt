/*
 * Loads reward categories and reward tiers for an event through ApiService in viewModelScope
 * coroutines and publishes each result as a read-only StateFlow backed by a private
 * MutableStateFlow. Each fetch reports to the shared CommonLoading in the same order: Loading
 * before the request, then Success carrying the payload. An alert message follows when the status
 * fails checkForSuccess or when an exception is thrown. The two fetches share no state and can run
 * in any order. showEmptyScreen is Compose state set only by the rewards fetch.
 */
package com.torsatro.app.mainScreen.subScreens.event.reward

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
import com.torsatro.app.mainScreen.toolBar.ToolBarViewModel
import com.torsatro.app.models.event.EventRewardsListResponse
import com.torsatro.app.models.event.RewardCategoryListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class RewardEventVm(
    val sharedPreferenceManager: SharedPreferenceManager, private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<RewardEventVm.ScreenInterface>() {
    var toolBarViewModel = ToolBarViewModel()
    /**
     * Starts at null and changes only inside getRewardTypes; screens read it through
     * rewardCategoryListResponse.
     */
    private val _rewardCategoryListResponse = MutableStateFlow<RewardCategoryListResponse?>(null)
    val rewardCategoryListResponse: StateFlow<RewardCategoryListResponse?> = _rewardCategoryListResponse
    /**
     * Stays false until a successful rewards response arrives, and failed fetches never reset it.
     */
    var showEmptyScreen by mutableStateOf(false)
    private val _eventRewardsListResponse = MutableStateFlow<EventRewardsListResponse?>(null)
    val eventRewardsListResponse: StateFlow<EventRewardsListResponse?> = _eventRewardsListResponse

    /**
     * Each call launches its own coroutine, so overlapping calls race and whichever finishes last
     * decides the published value.
     */
    fun getRewardTypes(eventId: String) {
        viewModelScope.launch {
            try {
                // Published before the request, so CommonLoading sees the call start even if the
                // request then throws.
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val data = apiService.getRewardTypes(eventId)) {
                    is ApiResult.Success -> {
                        data.data
                    }

                    is ApiResult.Error -> {
                        null
                    }
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                // A non-success status keeps the previously published categories and only raises
                // the server message, passed through handleNull, as an alert.
                if (checkForSuccess(response?.status)) {
                    _rewardCategoryListResponse.value = response
                } else {
                    commonLoading.setAlertMessage(response?.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Unlike the non-success branch, an exception clears the categories to null, so
                // collectors drop stale data.
                _rewardCategoryListResponse.value = null
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * Same loading, success and alert sequence as getRewardTypes, with type forwarded unchanged to
     * apiService.eventReward.
     */
    fun eventReward(eventId: String, type: String) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val data = apiService.eventReward(eventId, type)) {
                    is ApiResult.Success -> {
                        data.data
                    }

                    is ApiResult.Error -> {
                        null
                    }
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (checkForSuccess(response?.status)) {
                    _eventRewardsListResponse.value = response
                    // The flag is true only for a present, empty list: groupedPrizeTiers = []
                    // gives true, a non-empty list gives false, and a null oData or null list
                    // makes the comparison null == true, which gives false.
                    showEmptyScreen = response?.oData?.groupedPrizeTiers?.isEmpty() == true

                } else {
                    commonLoading.setAlertMessage(response?.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // showEmptyScreen is left untouched here, so it keeps the value from the last
                // successful fetch.
                _eventRewardsListResponse.value = null
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * Empty marker bound as SharedBaseViewModel's type parameter; it declares nothing beyond
     * ShareViewModelInterface.
     */
    interface ScreenInterface : ShareViewModelInterface {

    }
}
