/*
 * Supplies Koin with a CreateFamilyVM whose three constructor arguments are looked up from the
 * scope passed in.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.common.bottomSheets.createFamily.CreateFamilyVM
import com.torsatro.app.network.ApiService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CreateFamilyVMFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // If Koin has no definition for any of these types, the lookup throws here and no view
        // model is built.
        return CreateFamilyVM(scope.get(SharedPreferenceManager::class), scope.get(ApiService::class), scope.get(CommonLoading::class))
    }
}
