/*
 * Resolves the preference manager, API service and loading helper from the Koin scope and passes
 * them, in that order, to a new EditFamilyVM.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyEdit.EditFamilyVM
import com.torsatro.app.network.ApiService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EditFamilyVMFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Any runtime parameters supplied to invoke are ignored.
        return EditFamilyVM(scope.get(SharedPreferenceManager::class), scope.get(ApiService::class), scope.get(CommonLoading::class))
    }
}
