/*
 * Supplies a fresh AgentNavigationViewModel on every call; it takes no dependencies, so the scope
 * is never queried.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreenAgent.bottomNavigation.AgentNavigationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AgentNavigationViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        return AgentNavigationViewModel()
    }
}
