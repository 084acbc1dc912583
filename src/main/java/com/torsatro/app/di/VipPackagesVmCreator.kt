/*
 * Creates a VipPackagesVM from three dependencies resolved out of the Koin scope and ignores
 * injection parameters.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.vipScreen.VipPackagesVM
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class VipPackagesVmCreator : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Arguments are positional, so the order shown must match the VipPackagesVM constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = VipPackagesVM(
        scope.get<SharedPreferenceManager>(null, null),
        scope.get<ApiService>(null, null),
        scope.get<CommonLoading>(null, null)
    )
}
