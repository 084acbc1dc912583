/*
 * Loads the user's medal list from ApiService and lets the screen set or reset a medal's index,
 * reloading the list after either change succeeds. Each call runs in viewModelScope and reports
 * Loading, then Success, to CommonLoading. Only a response whose status passes checkForSuccess
 * updates medalsListResponse, which the screen can collect as a StateFlow.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.medal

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
import com.torsatro.app.models.medals.MedalsListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MedalsVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<MedalsVM.ScreenInterface>() {
    interface ScreenInterface : ShareViewModelInterface {
        fun moveToNextScreen()
    }

    /**
     * These flags are Compose state, so writes trigger recomposition; of them, only
     * showEmptyScreen is written inside this class.
     */
    var showMedals by mutableStateOf(false)
    var showMedal by mutableStateOf<MedalsListResponse.Medal?>(null)
    var showTitle by mutableStateOf(false)
    var showEmptyScreen by mutableStateOf(false)

    private val _medalsListResponse = MutableStateFlow<MedalsListResponse?>(null)
    val medalsListResponse: StateFlow<MedalsListResponse?> = _medalsListResponse

    /**
     * Passing false skips posting Loading, so the refresh after a set or reset does not raise the
     * loader a second time.
     */
    fun getMedals(isLoading : Boolean = true) {
        viewModelScope.launch {
            try {
                if (isLoading) commonLoading.setApiCall(UiState.Loading)
                // Only a successful result carries data. ApiService has already raised the error
                // dialog for an error, whose dismiss ends the loader; the medals shown stay.
                val response = when (val result = apiService.getMedals()) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> return@launch
                }
                // Success is posted before the status check, so the loader ends even when the
                // status fails; in that case the shown list is left unchanged.
                commonLoading.setApiCall(UiState.Success(response))
                if (checkForSuccess(response.status)) {
                    _medalsListResponse.value = response
                    // This is true only when oData is present and allMedals is an empty list. A
                    // null oData or a null allMedals gives false, and a failed status leaves the
                    // flag as it was.
                    showEmptyScreen = response.oData?.allMedals?.isEmpty() == true && response.oData != null
                }
            } catch (e: Exception) {
                // After an exception, collectors of medalsListResponse receive null in place of
                // the last list.
                _medalsListResponse.value = null
                e.printStackTrace()
            }
        }
    }

    fun setMedalsIndex(user_medal_id: String) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.setMedalsIndex(user_medal_id)) {
                    is ApiResult.Success -> result.data
                    // As in getMedals: the error dialog is up and the medals shown stay.
                    is ApiResult.Error -> return@launch
                }
                commonLoading.setApiCall(UiState.Success(response))
                if (checkForSuccess(response.status)) {
                    // The list is fetched again from the server instead of being patched locally.
                    // getMedals launches its own coroutine, so this one finishes without waiting
                    // for the reload.
                    getMedals(false)
                }
            } catch (e: Exception) {
                // An exception here clears the whole shown list, not just this change.
                _medalsListResponse.value = null
                e.printStackTrace()
            }
        }
    }

    fun resetMedalsIndex(user_medal_id: String) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.resetMedalsIndex(user_medal_id)) {
                    is ApiResult.Success -> result.data
                    // As in getMedals: the error dialog is up and the medals shown stay.
                    is ApiResult.Error -> return@launch
                }
                commonLoading.setApiCall(UiState.Success(response))
                if (checkForSuccess(response.status)) {
                    // As with set, a successful reset reloads the full list quietly.
                    getMedals(false)
                }
            } catch (e: Exception) {
                _medalsListResponse.value = null
                e.printStackTrace()
            }
        }
    }
}
