/*
 * Produces a MedalsVM by resolving the preference manager, API service and loading helper from the
 * scope given to invoke. Each call to invoke resolves them again and constructs a new view model.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.subScreens.accountScreens.medal.MedalsVM
import com.torsatro.app.network.ApiService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MedalsVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // A null qualifier and null parameters select the default definition for each type.
        val sharedPreferenceManager: SharedPreferenceManager = scope.get(
            clazz = SharedPreferenceManager::class,
            qualifier = null,
            parameters = null
        )
        val apiService: ApiService = scope.get(
            clazz = ApiService::class,
            qualifier = null,
            parameters = null
        )
        val commonLoading: CommonLoading = scope.get(
            clazz = CommonLoading::class,
            qualifier = null,
            parameters = null
        )
        // The constructor arguments are positional.
        return MedalsVM(sharedPreferenceManager,apiService,commonLoading)
    }
}
