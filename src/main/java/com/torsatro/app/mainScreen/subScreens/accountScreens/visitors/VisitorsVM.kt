/*
 * Loads the visitor list from the API into a state flow and tracks whether the screen should show
 * its empty state. getVisitors reports progress to the shared loading holder, then sets the list
 * and the empty flag together. Whenever the status check fails or an exception is thrown, it
 * clears the list and marks the screen empty. addFollowUnfollow only edits the held list locally,
 * so the next getVisitors result replaces its changes.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.visitors

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.visitorsList.VisitorItem
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class VisitorsVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<VisitorsVM.ScreenInterface>() {

    private val _visitorsList = MutableStateFlow<List<VisitorItem>>(emptyList())
    val visitorsList: StateFlow<List<VisitorItem>>
        get() = _visitorsList

    /**
     * True after every failure, and whenever a successful load returns no visitors.
     */
    val isEmptyScreen = MutableStateFlow(false)

    /**
     * Each call launches its own coroutine, so overlapping searches can finish out of order and
     * the last to finish sets the list.
     */
    fun getVisitors(search: String = "") {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val apiResult = apiService.getVisitorsApi(search)
                val data = when (apiResult) {
                    is ApiResult.Success -> apiResult.data
                    is ApiResult.Error -> null
                }
                // A failed call throws here and is handled as an empty list below
                val response = data!!
                // Success goes to the loader before the status check, so the loader sees success
                // even when checkForSuccess rejects the status.
                commonLoading.setApiCall(UiState.Success(response))
                if (checkForSuccess(response.status)) {
                    // A null oData or visited field becomes an empty list, which then marks the
                    // screen empty.
                    val visitors = response.oData?.visited ?: emptyList()
                    _visitorsList.value = visitors

                    isEmptyScreen.value = visitors.isEmpty()

                    NetworkLogs(
                        "CheckParam",
                        "_isEmptyScreen ${isEmptyScreen.value} visitors.isEmpty() ${visitors.isEmpty()}"
                    )

                } else {

                    _visitorsList.value = emptyList()
                    isEmptyScreen.value = true

                }
            } catch (e: Exception) {
                e.printStackTrace()

                _visitorsList.value = emptyList()
                isEmptyScreen.value = true

            }
        }
    }

    /**
     * Flips the shown follow flag of the visitor with this id ("1" and "0"); the follow itself goes
     * through FollowersVM.
     */
    fun addFollowUnfollow(id: String?) {
        // map builds a new list, so the state flow sees a changed value and emits it. For example,
        // "1" becomes "0", and any other value, including null, becomes "1".
        _visitorsList.value = _visitorsList.value.map {
            if (it.id == id) it.copy(followed = if (it.followed == "1") "0" else "1") else it
        }
    }

    interface ScreenInterface : ShareViewModelInterface {
    }
}
