/*
 * Creates FamilyDetailsVM for Koin as a definition function; all three of its constructor
 * arguments come from the scope passed in.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow.FamilyDetailsVM
import com.torsatro.app.network.ApiService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FamilyDetailsVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * SharedPreferenceManager and CommonLoading are not imported, so they resolve to types in this
     * di package; a class with no Koin definition makes scope.get throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        FamilyDetailsVM(
            scope.get(SharedPreferenceManager::class),
            scope.get(ApiService::class),
            scope.get(CommonLoading::class)
        )
}
