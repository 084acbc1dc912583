/*
 * Creates an AgentRequestsVm after pulling the preference manager, API service and loading helper
 * from the Koin scope, so the factory fails with Koin's exception if any of them is not
 * registered.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreenAgent.subScreens.requests.AgentRequestsVm
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AgentRequestsVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        val sharedPreferenceManager = scope.get<SharedPreferenceManager>()
        val apiService = scope.get<ApiService>()
        val commonLoading = scope.get<CommonLoading>()
        return AgentRequestsVm(sharedPreferenceManager, apiService, commonLoading)
    }
}
