/*
 * Creates an AgentUserDetailsVm whenever Koin calls this object as a definition taking a Scope and
 * parameters.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.userDetails.AgentUserDetailsVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AgentUserDetailsVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameter: ParametersHolder): ViewModel {
        // Each argument is looked up in the calling scope by the type its constructor slot
        // expects.
        return AgentUserDetailsVm(
            scope.get(),scope.get(),scope.get()
        )
    }
}
