/*
 * Supplies ProfileDetailsVm to Koin. invoke resolves SharedPreferenceManager, ApiService and
 * CommonLoading from the scope, then builds the view model from them.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.ProfileDetailsVm
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProfileDetailsVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scopeInstance: Scope, paramsInstance: ParametersHolder): ViewModel {
        // A missing definition for any of these types surfaces as a Koin exception thrown from
        // this call.
        val sharedPreferenceManager: SharedPreferenceManager = scopeInstance.get()
        val apiService: ApiService = scopeInstance.get()
        val commonLoading: CommonLoading = scopeInstance.get()
        return ProfileDetailsVm(sharedPreferenceManager, apiService, commonLoading)
    }
}
