/*
 * Creates a WalletVM from three dependencies resolved out of the Koin scope and ignores injection
 * parameters.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.subScreens.walletScreen.WalletVM
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class WalletVmCreator : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Every invocation builds a new WalletVM, and the null arguments request default bindings
     * without nested parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = WalletVM(
        scope.get<SharedPreferenceManager>(null, null),
        scope.get<ApiService>(null, null),
        scope.get<CommonLoading>(null, null)
    )
}
