/*
 * Creates an AgentWithdrawRecordsVm whenever Koin calls this object as a definition taking a Scope
 * and parameters.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRecord.AgentWithdrawRecordsVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AgentWithdrawRecordsVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameter: ParametersHolder): ViewModel {
        // All three dependencies come from the scope, typed by their position in the constructor.
        return AgentWithdrawRecordsVm(
            scope.get(),scope.get(),scope.get()
        )
    }
}
