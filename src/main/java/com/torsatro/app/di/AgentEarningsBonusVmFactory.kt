/*
 * Creates an AgentEarningsBonusVm whenever Koin calls this object as a definition taking a Scope
 * and parameters.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.earningBonus.AgentEarningsBonusVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AgentEarningsBonusVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameter: ParametersHolder): ViewModel {
        // Koin infers each dependency's type from its argument position, and a missing binding
        // fails here.
        return AgentEarningsBonusVm(
            scope.get(),scope.get(),scope.get()
        )
    }
}
