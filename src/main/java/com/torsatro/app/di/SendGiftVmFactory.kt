/*
 * Constructs SendGiftVm for Koin from three dependencies fetched from the calling scope by their
 * declared types.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.common.bottomSheets.sendGift.SendGiftVm
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SendGiftVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scopeInstance: Scope, paramsInstance: ParametersHolder): ViewModel {
        // The variable's explicit type selects which Koin definition get() returns, and get()
        // throws if none is registered.
        val sharedPreferenceManager: SharedPreferenceManager = scopeInstance.get()
        val apiService: ApiService = scopeInstance.get()
        val commonLoading: CommonLoading = scopeInstance.get()
        return SendGiftVm(sharedPreferenceManager, apiService, commonLoading)
    }
}
