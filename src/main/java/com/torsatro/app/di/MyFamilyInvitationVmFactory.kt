/*
 * Builds MyFamilyInvitationVM for Koin as a definition function, resolving its preferences, API
 * and loading dependencies from the supplied scope.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyInivitation.MyFamilyInvitationVM
import com.torsatro.app.network.ApiService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MyFamilyInvitationVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Resolution happens on each call, so the view model receives the instances the scope provides
     * at that moment.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        MyFamilyInvitationVM(
            scope.get(SharedPreferenceManager::class),
            scope.get(ApiService::class),
            scope.get(CommonLoading::class)
        )
}
