/*
 * Builds an AccountSettingVm for Koin by resolving three dependencies from the scope it is given
 * and passing them to the constructor in order. The invoke signature matches Koin's definition
 * shape, which takes a Scope plus a ParametersHolder.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.subScreens.accountScreens.settings.AccountSettingVm
import com.torsatro.app.network.ApiService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AccountSettingVmFactory: Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // A null qualifier asks Koin for the default, unnamed definition of this type, and the
        // lookup throws if no such definition is visible from this scope.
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
        return AccountSettingVm(sharedPreferenceManager,apiService,commonLoading)
    }
}
