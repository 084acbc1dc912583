package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.titleScreen.TitleVM
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TitleVmFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Resolution failures surface here, when the view model is created, not at startup. get()
     * throws when a type has no definition.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val sharedPreferenceManager: SharedPreferenceManager = scope.get()
        val serviceApi: ApiService = scope.get()
        val commonLoading: CommonLoading = scope.get()
        return TitleVM(sharedPreferenceManager, serviceApi, commonLoading)
    }
}
