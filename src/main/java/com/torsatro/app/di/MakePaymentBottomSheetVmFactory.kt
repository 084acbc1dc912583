/*
 * Constructs MakePaymentBottomSheetVM for Koin. On every invocation it fetches
 * SharedPreferenceManager, ApiService and CommonLoading from the calling scope.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.common.bottomSheets.makePaymentBottomSheet.MakePaymentBottomSheetVM
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MakePaymentBottomSheetVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scopeInstance: Scope, paramsInstance: ParametersHolder): ViewModel {
        val sharedPreferenceManager: SharedPreferenceManager = scopeInstance.get()
        val apiService: ApiService = scopeInstance.get()
        val commonLoading: CommonLoading = scopeInstance.get()
        // The arguments are passed by position, so their order must follow the constructor's
        // parameter order.
        return MakePaymentBottomSheetVM(sharedPreferenceManager, apiService, commonLoading)
    }
}
