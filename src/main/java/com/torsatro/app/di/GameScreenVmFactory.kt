/*
 * Constructs GameScreenVm from just two scope lookups, the API service and the loading helper.
 * Unlike the other factories, it does not resolve a SharedPreferenceManager.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.subScreens.gamesScreenFlow.GameScreenVm
import com.torsatro.app.network.ApiService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GameScreenVmFactory: Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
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
        // The concrete GameScreenVm is returned through the ViewModel return type of invoke.
        return GameScreenVm(apiService,commonLoading)
    }
}
