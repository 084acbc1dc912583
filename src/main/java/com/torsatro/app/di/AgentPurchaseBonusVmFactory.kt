/*
 * Creates an AgentPurchaseBonusVm whenever Koin calls this object as a definition taking a Scope
 * and parameters.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.purchaseBonus.AgentPurchaseBonusVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AgentPurchaseBonusVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameter: ParametersHolder): ViewModel {
        // The three dependencies resolve from the scope by type, so their order follows the
        // constructor.
        return AgentPurchaseBonusVm(
            scope.get(),scope.get(),scope.get()
        )
    }
}
