/*
 * Creates a VisitorsVM from three dependencies resolved out of the Koin scope and ignores
 * injection parameters.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.visitors.VisitorsVM
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class VisitorsVmCreator : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * A missing unqualified definition for any of these types makes this call throw, and no
     * VisitorsVM is produced.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = VisitorsVM(
        scope.get<SharedPreferenceManager>(null, null),
        scope.get<ApiService>(null, null),
        scope.get<CommonLoading>(null, null)
    )
}
