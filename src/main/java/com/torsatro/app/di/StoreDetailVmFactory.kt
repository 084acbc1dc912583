/*
 * Wires StoreDetailVm: invoke fetches the preference manager, API service and loading helper from
 * the scope, then constructs the view model with them in that order.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.subScreens.accountScreens.storeDetails.StoreDetailVm
import com.torsatro.app.network.ApiService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StoreDetailVmFactory: Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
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
        // CommonLoading comes from the scope rather than being created here, so it is whatever
        // instance that definition supplies.
        val commonLoading: CommonLoading = scope.get(
            clazz = CommonLoading::class,
            qualifier = null,
            parameters = null
        )
        // The view model is returned as ViewModel, so callers that need StoreDetailVm members must
        // cast it.
        return StoreDetailVm(sharedPreferenceManager,apiService,commonLoading)
    }
}
