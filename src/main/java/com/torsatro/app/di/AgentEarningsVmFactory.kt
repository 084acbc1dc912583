/*
 * Creates an AgentEarningsVm by fetching its preference manager, API service and loading helper
 * from the Koin scope and handing them to the constructor in that order.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreenAgent.subScreens.earnings.AgentEarningsVm
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AgentEarningsVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        val sharedPreferenceManager = scope.get<SharedPreferenceManager>()
        val apiService = scope.get<ApiService>()
        val commonLoading = scope.get<CommonLoading>()
        return AgentEarningsVm(sharedPreferenceManager, apiService, commonLoading)
    }
}
