/*
 * Creates an AgentWithdrawAccountVm whenever Koin calls this object as a definition taking a Scope
 * and parameters.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreenAgent.subScreens.account.withdrawAccount.AgentWithdrawAccountVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AgentWithdrawAccountVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameter: ParametersHolder): ViewModel {
        // Koin resolves each constructor dependency by inferred type, so an unbound type throws at
        // creation.
        return  AgentWithdrawAccountVm(
            scope.get(),scope.get(),scope.get()
        )
    }
}
