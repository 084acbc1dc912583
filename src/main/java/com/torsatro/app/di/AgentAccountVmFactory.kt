/*
 * Creates an AgentAccountVM from a preference manager, API service and loading helper, each looked
 * up by type in the Koin scope.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreenAgent.subScreens.account.AgentAccountVM
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Function2 of Scope and ParametersHolder has the same shape as a Koin definition lambda with a
 * Scope receiver.
 */
class AgentAccountVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        val sharedPreferenceManager = scope.get<SharedPreferenceManager>()
        val apiService = scope.get<ApiService>()
        val commonLoading = scope.get<CommonLoading>()
        return AgentAccountVM(sharedPreferenceManager, apiService, commonLoading)
    }
}
