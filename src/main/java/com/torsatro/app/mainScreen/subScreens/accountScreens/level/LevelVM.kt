/*
 * Holds the state behind a level screen: filter and tab selections, the current user and the
 * levels-and-ranges response. The user is pushed in from outside through fillUserDetails.
 * getLevelsAndRanges runs in viewModelScope: it may flag shared loading, calls the API and reports
 * the response to commonLoading. It publishes the response to the StateFlow only when the status
 * passes checkForSuccess.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.level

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
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.models.level.LevelsAndRangesResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class LevelVM(val sharedPreferenceManager: SharedPreferenceManager, private val apiService: ApiService, private val commonLoading: CommonLoading) : SharedBaseViewModel<LevelVM.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface {

    }

    /**
     * Kept as Compose state so that composables reading these selections recompose when they
     * change.
     */
    var selectedFilters by mutableStateOf("Day")
    var selectedLevelTab by mutableStateOf("0")

    /**
     * Only fillUserDetails writes this, so outside readers see the value only through currentUser.
     */
    private var _currentUser: SingleUserModel? by mutableStateOf(null)
    val currentUser: SingleUserModel? get() = _currentUser

    fun fillUserDetails(userModel: SingleUserModel) {
        _currentUser = userModel
    }

    private val _levelsAndRangesResponse = MutableStateFlow<LevelsAndRangesResponse?>(null)
    val levelsAndRangesResponse: StateFlow<LevelsAndRangesResponse?> = _levelsAndRangesResponse

    /**
     * Passing false skips the Loading state, but a successful call still sets commonLoading to
     * Success.
     */
    fun getLevelsAndRanges(isLoading: Boolean = true) {

        viewModelScope.launch {

            try {
                if (isLoading) {
                    commonLoading.apiCall = UiState.Loading
                }

                val result = apiService.getLevelsAndRanges()

                // An Error result maps to null here rather than returning early.
                val mResponse = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }

                // An error result falls through to the catch block below
                val response = mResponse!!

                // Manage loading state
                commonLoading.apiCall = UiState.Success(response)

                // A response whose status fails the check still reaches commonLoading but leaves
                // the flow's previous value unchanged.
                if (response.status.checkForSuccess()) {
                    _levelsAndRangesResponse.value = response
                }

            } catch (e: Exception) {
                // Any failure, including an Error result, clears whatever response was published
                // before.
                _levelsAndRangesResponse.value = null
                e.printStackTrace()
            }

        }
    }


}
