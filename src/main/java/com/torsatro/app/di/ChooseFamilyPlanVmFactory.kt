/*
 * Builds a ChooseFamilyPlanVM for Koin in the (Scope, ParametersHolder) function shape that Koin
 * takes as a definition, resolving each constructor argument from the scope.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.ChooseFamilyPlanVM
import com.torsatro.app.network.ApiService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// ChooseFamilyPlanVM(SharedPreferenceManager, ApiService, CommonLoading)
class ChooseFamilyPlanVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Each call constructs a new instance, and scope.get throws if no definition is registered for
     * one of the requested classes.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        ChooseFamilyPlanVM(
            scope.get(SharedPreferenceManager::class),
            scope.get(ApiService::class),
            scope.get(CommonLoading::class)
        )
}
