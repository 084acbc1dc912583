/*
 * Supplies MyRelationshipsVM to Koin; because the function type matches a Koin definition, an
 * instance of this class can be registered directly.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.MyRelationshipsVM
import com.torsatro.app.network.ApiService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MyRelationshipsVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * scope.get throws if any of the three classes lacks a definition reachable from this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        MyRelationshipsVM(
            scope.get(SharedPreferenceManager::class),
            scope.get(ApiService::class),
            scope.get(CommonLoading::class)
        )
}
