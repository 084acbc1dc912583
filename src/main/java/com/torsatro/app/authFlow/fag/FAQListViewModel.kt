/*
 * Fetches the FAQ list from the API and publishes it through a state flow, reporting progress and
 * errors through the shared CommonLoading object. loadFAQs runs in viewModelScope: it signals
 * Loading, awaits getAllFaqs, signals Success with the response body, then publishes the pages
 * when checkForSuccess accepts the status, or shows the body's message as an alert. Any exception
 * clears the list and shows the exception message as an alert.
 */
package com.torsatro.app.authFlow.fag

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
import com.torsatro.app.models.FaqListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FAQListViewModel constructor(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<FAQListViewModel.ScreenInterface>() {

    var toolBarViewModel = ToolBarViewModel()

    var expandedItemIds by mutableStateOf<String?>(null)

    interface ScreenInterface : ShareViewModelInterface

    /**
     * Null before the first load and after a failure; only this class writes it, while screens
     * read allSubPages.
     */
    private val _allSubPages = MutableStateFlow<ArrayList<FaqListResponse.FaqItem>?>(null)
    val allSubPages: StateFlow<ArrayList<FaqListResponse.FaqItem>?> get() = _allSubPages

    fun loadFAQs() {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                // An ApiResult.Error maps to null, so the next line throws and control jumps to
                // the catch block.
                val response = when (val session = apiService.getAllFaqs()) {
                    is ApiResult.Success -> session.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (checkForSuccess(response.status)) {
                    _allSubPages.value = response.pages as ArrayList<FaqListResponse.FaqItem>
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _allSubPages.value = null
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }
}
