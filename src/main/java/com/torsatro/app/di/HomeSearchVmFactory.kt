/*
 * Supplies HomeSearchVM to Koin. invoke pulls SharedPreferenceManager, ApiService and
 * CommonLoading from the scope, then constructs the view model.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.subScreens.homeSearch.HomeSearchVM
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HomeSearchVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scopeInstance: Scope, paramsInstance: ParametersHolder): ViewModel {
        // Koin throws if any of these types has no definition reachable from this scope.
        val sharedPreferenceManager: SharedPreferenceManager = scopeInstance.get()
        val apiService: ApiService = scopeInstance.get()
        val commonLoading: CommonLoading = scopeInstance.get()
        return HomeSearchVM(sharedPreferenceManager, apiService, commonLoading)
    }
}
