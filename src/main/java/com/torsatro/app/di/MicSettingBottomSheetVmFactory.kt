/*
 * Koin factory for MicSettingBottomSheetVM. Each invoke resolves three dependencies from the given
 * scope and hands them to a newly constructed view model.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.common.bottomSheets.micSettingBottomSheet.MicSettingBottomSheetVM
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MicSettingBottomSheetVmFactory : Function2<Scope, ParametersHolder, ViewModel>{
    override fun invoke(scopeInstance: Scope, paramsInstance: ParametersHolder): ViewModel {
        // The explicit types drive get()'s resolution; without them the call could not infer what
        // to fetch.
        val sharedPreferenceManager: SharedPreferenceManager = scopeInstance.get()
        val apiService: ApiService = scopeInstance.get()
        val commonLoading: CommonLoading = scopeInstance.get()
        return MicSettingBottomSheetVM(sharedPreferenceManager, apiService, commonLoading )
    }

}
