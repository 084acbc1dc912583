/*
 * Loads the agent's earnings from the API and exposes the payload as a read-only state flow. It
 * reports loading, success and alert messages through the shared loading object. Calling
 * getAgentEarningsList starts a coroutine bound to the view model's lifetime. The screen collects
 * allData, which is written only when a parsed response carries a success status.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.myEarnings

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.toolBar.ToolBarViewModel
import com.torsatro.app.models.agent.MyEarningsResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AgentMyEarningsVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
) : SharedBaseViewModel<AgentMyEarningsVm.ScreenInterface>() {

    var toolBarViewModel = ToolBarViewModel()
    /**
     * Backing state starts as null, and only this view model writes it.
     */
    private val _allData=MutableStateFlow<MyEarningsResponse.OData?>(null)
    val allData:StateFlow<MyEarningsResponse.OData?> get() =_allData
    interface ScreenInterface : ShareViewModelInterface

    fun getAgentEarningsList(
   ){
       viewModelScope.launch {
           supervisorScope {
               try {
                   commonLoading.setApiCall(UiState.Loading)
                   val myEarnings = apiService.getMyEarnings()
                   // An error result becomes null, so the block below is skipped: no alert or
                   // success state is set, and the Loading state is left as it is.
                   val earningsResponse: MyEarningsResponse? = when (myEarnings) {
                       is ApiResult.Success -> myEarnings.data
                       is ApiResult.Error -> null
                   }
                   earningsResponse?.let { res ->
                       commonLoading.setApiCall(UiState.Success(res))
                       if (checkForSuccess(res.status)) {
                           _allData.value=res.oData
                       }
                        else{
                           // When the status is rejected, the previous allData is kept and the
                           // server's message is shown instead.
                           commonLoading.setAlertMessage(res.message.handleNull())
                       }
                   }
               } catch (e: Exception) {
                   // Any exception from the call lands here, and a fixed alert replaces the server
                   // message.
                   e.printStackTrace()
                   commonLoading.setAlertMessage("Failed to load data")
               }
           }
       }
    }

}
