/*
 * Creates a GiftRecordVM when Koin invokes this object as a definition. It resolves three
 * dependencies from the supplied scope and passes them to the constructor in order.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.giftRecode.GiftRecordVM
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GiftRecordVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scopeInstance: Scope, paramsInstance: ParametersHolder): ViewModel {
        // The declared type is what tells get() which definition to fetch.
        val sharedPreferenceManager: SharedPreferenceManager = scopeInstance.get()
        val apiService: ApiService = scopeInstance.get()
        val commonLoading: CommonLoading = scopeInstance.get()
        return GiftRecordVM(sharedPreferenceManager, apiService, commonLoading)
    }
}
