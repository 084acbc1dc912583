/*
 * Creates an AgentWithdrawRequestsVm whenever Koin calls this object as a definition taking a
 * Scope and parameters.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRequest.AgentWithdrawRequestsVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AgentWithdrawRequestsVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameter: ParametersHolder): ViewModel {
        // Each scope.get() infers its type from the matching constructor parameter, and lookup
        // fails if it is unbound.
        return  AgentWithdrawRequestsVm(
            scope.get(),scope.get(),scope.get()
        )
    }
}
