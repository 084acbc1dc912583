/*
 * Loads agent invitation data from the API and exposes it to a screen as a nullable StateFlow.
 * getAgentInvitationData runs in viewModelScope, reports Loading and then Success to the shared
 * commonLoading holder, and stores the response's oData only when checkForSuccess accepts its
 * status. Otherwise the response message is sent as an alert. allData stays null until the first
 * accepted response.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.toolBar.ToolBarViewModel
import com.torsatro.app.models.agent.AgentInvitationDataResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AgentInviteGetBonusVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<AgentInviteGetBonusVm.ScreenInterface>() {

    var toolBarViewModel: ToolBarViewModel = ToolBarViewModel()

    interface ScreenInterface : ShareViewModelInterface {}

    // Network call
    private val _allData = MutableStateFlow<AgentInvitationDataResponse.OData?>(null)
    /**
     * Read-only view of _allData, so observers cannot write it.
     */
    val allData: StateFlow<AgentInvitationDataResponse.OData?>
        get() = _allData
    fun getAgentInvitationData() {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val result = apiService.getAgentInvitationData()
                    // An ApiResult.Error maps to null and the elvis returns from supervisorScope,
                    // so no Success state or alert is sent and allData keeps its previous value.
                    val response = when (result) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    } ?: return@supervisorScope
                    commonLoading.setApiCall(UiState.Success(response))
                    if (checkForSuccess(response.status)) {
                        _allData.value = response.oData
                    } else {
                        commonLoading.setAlertMessage(response.message.handleNull())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception thrown in the try block ends here with this fixed text instead
                    // of the server's message.
                    commonLoading.setAlertMessage("Failed to load data")
                }
            }
        }
    }
}
