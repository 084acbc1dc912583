/*
 * Creates an AgentBankListVm whenever Koin calls this object as a definition taking a Scope and
 * parameters.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreenAgent.subScreens.account.withdrawAccount.bankList.AgentBankListVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AgentBankListVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameter: ParametersHolder): ViewModel {
        // Each scope.get() resolves the type of its constructor slot, and Koin throws if that type
        // is not bound.
        return AgentBankListVm(
            scope.get(),scope.get(),scope.get()
        )
    }
}
