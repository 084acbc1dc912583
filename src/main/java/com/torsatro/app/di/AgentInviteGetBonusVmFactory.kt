/*
 * Creates an AgentInviteGetBonusVm whenever Koin calls this object as a definition taking a Scope
 * and parameters.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.AgentInviteGetBonusVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AgentInviteGetBonusVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameter: ParametersHolder): ViewModel {
        // All three arguments come from the calling scope, matched by the constructor parameter
        // types.
        return AgentInviteGetBonusVm(
            scope.get(),scope.get(),scope.get()
        )
    }
}
