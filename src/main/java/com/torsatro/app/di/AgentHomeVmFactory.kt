/*
 * Produces an AgentHomeVm from three dependencies, each resolved by type from the Koin scope
 * supplied when the factory is invoked.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreenAgent.subScreens.home.AgentHomeVm
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AgentHomeVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        val sharedPreferenceManager = scope.get<SharedPreferenceManager>()
        val apiService = scope.get<ApiService>()
        val commonLoading = scope.get<CommonLoading>()
        // The order here must match AgentHomeVm's constructor parameters.
        return AgentHomeVm(sharedPreferenceManager, apiService, commonLoading)
    }
}
