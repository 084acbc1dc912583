/*
 * Builds WealthVm from the scope with three lookups by class, each with no qualifier and no
 * parameters, followed by a single constructor call.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.loveTalksModule.wealthScreen.WealthVm
import com.torsatro.app.network.ApiService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WealthVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // If any of these types has no definition, Koin throws before WealthVm is built.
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
        // The arguments are passed by position, in constructor order.
        return WealthVm(sharedPreferenceManager,apiService,commonLoading)
    }
}
