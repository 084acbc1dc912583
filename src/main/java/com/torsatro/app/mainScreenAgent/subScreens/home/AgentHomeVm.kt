/*
 * Holds the state for an agent home screen and loads its dashboard from the API. getAgentDashboard
 * runs in viewModelScope and reports loading and success through commonLoading. When the response
 * status passes checkForSuccess, it publishes the dashboard data, the weekly chart as graph items
 * and the empty-screen flag. Profile fields and the filter live in Compose state, while dashboard
 * and graph data flow out through read-only StateFlows.
 */
package com.torsatro.app.mainScreenAgent.subScreens.home

import androidx.compose.runtime.MutableState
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
import com.torsatro.app.models.agent.AgentDashboardResponse
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AgentHomeVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,

    ) : SharedBaseViewModel<AgentHomeVm.ScreenInterface>() {
    var toolBarViewModel: ToolBarViewModel = ToolBarViewModel()

    var name by mutableStateOf("")
    var location by mutableStateOf("")
    var userImage by mutableStateOf<Any>("")
    val emptyScreen: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Copies only the name and image, each passed through handleNull; location is left unchanged.
     */
    fun fillUserDetails(userModel: SingleUserModel) {
        name = handleNull(userModel.name)
        userImage = handleNull(userModel.userImage)

    }
    var selectedFilters by mutableStateOf("All")


    private val _dashboardData = MutableStateFlow<AgentDashboardResponse.DashboardData?>(null)
    val dashboardData: StateFlow<AgentDashboardResponse.DashboardData?> = _dashboardData


    data class GraphItem(
        val label: String,
        val value: String
    )

    private val _graphItems = MutableStateFlow<List<GraphItem>>(emptyList())
    val graphItems: StateFlow<List<GraphItem>>
        get() = _graphItems

    /**
     * Pass showLoader = false to refresh without setting the Loading state first. Any exception
     * inside the coroutine is caught below, so callers never see a failure directly.
     */
    fun getAgentDashboard(showLoader: Boolean = true) {
        viewModelScope.launch {
            try {
                if (showLoader) commonLoading.setApiCall(UiState.Loading)
                // An Error result becomes null here, so the checkNotNull below throws and the
                // catch block runs.
                val responseModelPost = apiService.getAgentDashboard()
                // Only a successful result carries the dashboard payload
                val data = when (responseModelPost) {
                    is ApiResult.Success -> responseModelPost.data
                    is ApiResult.Error -> null
                }

                // A payload of any other type also becomes null and takes the same catch path.
                val response = data as? AgentDashboardResponse

                checkNotNull(response)


                // Success is reported before the status check, so it is sent even when the status
                // does not pass.
                commonLoading.setApiCall(UiState.Success(response))

                if (response.status.checkForSuccess()) {
                    response.oData?.let { data->
                        _dashboardData.value = data
                        val chartData = response.oData?.salesOverview?.chart_data
                        _graphItems.value = transformChartDataToGraphItems(chartData)
                        // Only a non-null, empty references list shows the empty screen; a null
                        // list sets the flag to false.
                        if (data.references != null && data.references!!.isEmpty()) {
                            emptyScreen.value = true
                        }else{
                            emptyScreen.value = false
                        }
                        NetworkLogs("CheckParam", "emptyScreen.value ${emptyScreen.value}")

                    }
                }
            } catch (e: Exception) {
                // Only the dashboard data is cleared; graph items and emptyScreen keep their
                // earlier values.
                _dashboardData.value = null

                e.printStackTrace()
            }
        }


    }
    /**
     * Looks up each weekday key in fixed order and drops days with no entry. For example,
     * {"Mon":3,"Sun":1,"Xyz":5} gives Sun "1" then Mon "3", and the unknown key is ignored.
     */
    fun transformChartDataToGraphItems(chartData: Map<String, Int>?): List<GraphItem> {
        if (chartData.isNullOrEmpty()) return emptyList()

        // Keep days in week order, Sun to Sat
        val dayOrder = listOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat")

        return dayOrder.mapNotNull { day ->
            chartData[day]?.let { count ->
                GraphItem(label = day, value = count.toString())
            }
        }
    }

    interface ScreenInterface : ShareViewModelInterface
}
