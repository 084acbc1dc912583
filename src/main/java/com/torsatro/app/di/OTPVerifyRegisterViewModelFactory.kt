/*
 * Creates OTPVerifyRegisterViewModel for Koin. It pulls SharedPreferenceManager, ApiService and
 * CommonLoading out of the supplied scope each time invoke runs.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.authFlow.login.otpVerify.OTPVerifyRegisterViewModel
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OTPVerifyRegisterViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scopeInstance: Scope, paramsInstance: ParametersHolder): ViewModel {
        val sharedPreferenceManager: SharedPreferenceManager = scopeInstance.get()
        val apiService: ApiService = scopeInstance.get()
        val commonLoading: CommonLoading = scopeInstance.get()
        // Dependencies are passed by position, matching the order of the constructor's parameters.
        return OTPVerifyRegisterViewModel(sharedPreferenceManager, apiService, commonLoading)
    }
}
