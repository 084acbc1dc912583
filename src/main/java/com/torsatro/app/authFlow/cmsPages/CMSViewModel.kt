/*
 * Loads one content page by id and exposes its title, description and image as Compose state. It
 * reports progress and messages through the shared CommonLoading. getCmsPage sets the shared state
 * to Loading and calls the API. On a successful result it posts the raw response as Success, and
 * the response status then decides between filling the fields and toolbar or raising an alert. An
 * ApiResult.Error ends the call without touching any field.
 */
package com.torsatro.app.authFlow.cmsPages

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
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class CMSViewModel(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    val commonLoading: CommonLoading
) : SharedBaseViewModel<CMSViewModel.ScreenInterface>() {

    /**
     * Each instance owns its own toolbar state, which getCmsPage fills with a back heading taken
     * from the page title.
     */
    var toolBarViewModel = ToolBarViewModel()
    var topImage by mutableStateOf("")
    var cmsDataLoaded by mutableStateOf(false)
    var title by mutableStateOf("")
    var description by mutableStateOf("")
    var alertMessage by mutableStateOf("")

    var apiCall by mutableStateOf<UiState<Any>>(UiState.Empty)

    fun getCmsPage(id: String) {
        viewModelScope.launch {
            supervisorScope {
                // Any exception from the request or from reading the response is caught and
                // printed, so the screen keeps whatever values it already had.
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val cmsResponse =
                        when (val result = apiService.getCMSPage(id)) {
                            is ApiResult.Error -> {
                                null
                            }
                            is ApiResult.Success -> {
                                result.data
                            }
                        } ?: return@supervisorScope
                    commonLoading.setApiCall(UiState.Success(cmsResponse))
                    // The status is checked only after Success has been posted. A failed status
                    // therefore still reports Success to CommonLoading, and its message is then
                    // shown as an alert.
                    if (cmsResponse.status.checkForSuccess()) {
                        // Missing page data falls back to empty strings, so the Compose state
                        // never holds null.
                        title = cmsResponse.oData?.page?.title ?: ""
                        description = cmsResponse.oData?.page?.description ?: ""
                        topImage = cmsResponse.oData?.page?.image.toString().handleNull()
                        toolBarViewModel.updateToolBar(
                            showBackTextOnly = true,
                            showToolbar = true,
                            backHeading = cmsResponse.oData?.page?.title ?: "",
                        )
                    }
                    else{
                        commonLoading.setAlertMessage(cmsResponse.message.handleNull())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Declares the action a screen may trigger on this view model, on top of the shared base
     * interface.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun getCmsPage(id: String)
    }
}
