/*
 * Builds an AgentBecomeFlowVM from a preference manager, API service, loading helper and a
 * DashboardViewModel, all fetched by type from the Koin scope and passed positionally.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.authFlowAgent.login.AgentBecomeFlowVM
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AgentBecomeFlowVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        val sharedPreferenceManager = scope.get<SharedPreferenceManager>()
        val apiService = scope.get<ApiService>()
        val commonLoading = scope.get<CommonLoading>()
        // Fetched like any other dependency, so whether it is the same instance the dashboard
        // screen uses depends on how DashboardViewModel is registered.
        val dashboardViewModel = scope.get<DashboardViewModel>()
        return AgentBecomeFlowVM(sharedPreferenceManager, apiService, commonLoading, dashboardViewModel)
    }
}
