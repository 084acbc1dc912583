/*
 * Backs a title screen by loading a title list from ApiService into a StateFlow and by calling the
 * API to set or reset a title by its user_title_id. Each call runs in viewModelScope and reports a
 * loading state, then a success state wrapping the response, to CommonLoading. A response is acted
 * on only when its status passes checkForSuccess. After a successful set or reset, the list is
 * fetched again without a second loading state, so the flow reflects the change.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.titleScreen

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
import com.torsatro.app.models.title.TitleListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TitleVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<TitleVM.ScreenInterface>() {


    var showMedals by mutableStateOf(false)
    var showMedal by mutableStateOf<TitleListResponse.AllTitle?>(null)
    var showTitle by mutableStateOf(false)
    var showEmptyScreen by mutableStateOf(false)
    private val _titleListResponse = MutableStateFlow<TitleListResponse?>(null)
    val titleListResponse: StateFlow<TitleListResponse?> get() = _titleListResponse

    fun getTitles(isLoading: Boolean = true) {
        viewModelScope.launch {

            try {
                if (isLoading) commonLoading.setApiCall(UiState.Loading)
                val result=apiService.getTitles()
                // An Error result becomes null, and the !! then throws a NullPointerException, so
                // a failed call ends in the catch block rather than in the status check.
                val response=when(result){
                    is ApiResult.Success->result.data
                    is ApiResult.Error->null
                }!!
                commonLoading.setApiCall(UiState.Success(response))
                if (checkForSuccess(response.status)) {
                    _titleListResponse.value = response
                    // True only when allTitles is present and empty; a missing oData or allTitles
                    // leaves the flag false.
                    showEmptyScreen = response.oData?.allTitles?.isEmpty() == true
                }
            } catch (e: Exception) {
                // Any failure, including an Error result, leaves observers with null instead of
                // the previous list.
                _titleListResponse.value = null
                e.printStackTrace()
            }
        }
    }

    fun setTitleIndex(user_title_id: String) {
        viewModelScope.launch {

            try {
                commonLoading.setApiCall(UiState.Loading)
                val result=apiService.setTitleIndex(user_title_id)
                val response=when(result){
                    is ApiResult.Success->result.data
                    is ApiResult.Error->null
                }!!
                commonLoading.setApiCall(UiState.Success(response))
                if (checkForSuccess(response.status)) {

                    // Reloads the list with isLoading false in a coroutine of its own, so the
                    // loading state is not raised a second time.
                    getTitles(false)
                }
            } catch (e: Exception) {
                // Unlike getTitles, a failure here leaves the current title list in the flow
                // untouched.
                e.printStackTrace()
            }
        }
    }

    fun resetTitlesIndex(user_title_id: String) {
        viewModelScope.launch {

            try {
                commonLoading.setApiCall(UiState.Loading)
                val result=apiService.resetTitlesIndex(user_title_id)
                val response=when(result){
                    is ApiResult.Success->result.data
                    is ApiResult.Error->null
                }!!
                commonLoading.setApiCall(UiState.Success(response))
                if (checkForSuccess(response.status)) {

                    // Same refresh as after setting a title: the list is reloaded without a new
                    // loading state.
                    getTitles(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The screen implements this for the shared base view model and must also provide
     * moveToNextScreen.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveToNextScreen()
    }


}
