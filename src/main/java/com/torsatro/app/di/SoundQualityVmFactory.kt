/*
 * Koin definition for SoundQualityVm. Each invoke resolves SharedPreferenceManager, ApiService and
 * CommonLoading from the scope and constructs the view model with them.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.common.bottomSheets.soundQualitySeet.SoundQualityVm
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SoundQualityVmFactory: Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scopeInstance: Scope, paramsInstance: ParametersHolder): ViewModel {
        val sharedPreferenceManager: SharedPreferenceManager = scopeInstance.get()
        val apiService: ApiService = scopeInstance.get()
        val commonLoading: CommonLoading = scopeInstance.get()
        // The arguments are positional and must keep the order the SoundQualityVm constructor
        // declares.
        return SoundQualityVm(sharedPreferenceManager, apiService, commonLoading)
    }

}
