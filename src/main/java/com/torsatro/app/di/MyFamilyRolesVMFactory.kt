/*
 * Supplies Koin with a MyFamilyRolesVM built from the scope's preference manager, API service and
 * loading helper.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyRole.MyFamilyRolesVM
import com.torsatro.app.network.ApiService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MyFamilyRolesVMFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // A new view model is returned on every invoke, and the parameters are not used.
        return MyFamilyRolesVM(scope.get(SharedPreferenceManager::class), scope.get(ApiService::class), scope.get(CommonLoading::class))
    }
}
