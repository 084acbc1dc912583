/*
 * Creates an AgentMyEarningsVm whenever Koin calls this object as a definition taking a Scope and
 * parameters.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreenAgent.subScreens.account.myEarnings.AgentMyEarningsVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AgentMyEarningsVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameter: ParametersHolder): ViewModel {
        // Each scope.get() looks up one constructor dependency by its inferred type, and an
        // unbound type throws.
        return AgentMyEarningsVm(
            scope.get(),scope.get(),scope.get()
        )
    }
}
