/*
 * Produces a MyPurchaseVm for Koin by resolving SharedPreferenceManager, ApiService and
 * CommonLoading from the scope passed in. It then hands them to the constructor.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.myPurchase.MyPurchaseVm
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MyPurchaseVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scopeInstance: Scope, paramsInstance: ParametersHolder): ViewModel {
        val sharedPreferenceManager: SharedPreferenceManager = scopeInstance.get()
        val apiService: ApiService = scopeInstance.get()
        // CommonLoading lives in this di package, so it needs no import.
        val commonLoading: CommonLoading = scopeInstance.get()
        return MyPurchaseVm(sharedPreferenceManager, apiService, commonLoading)
    }
}
