/*
 * Builds an AgentSalesVm from a preference manager, API service and loading helper, each resolved
 * from the Koin scope by its type before the constructor runs.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreenAgent.subScreens.sales.AgentSalesVm
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AgentSalesVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        val sharedPreferenceManager = scope.get<SharedPreferenceManager>()
        val apiService = scope.get<ApiService>()
        val commonLoading = scope.get<CommonLoading>()
        return AgentSalesVm(sharedPreferenceManager, apiService, commonLoading)
    }
}
