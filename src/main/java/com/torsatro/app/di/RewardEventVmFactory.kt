/*
 * Creates a RewardEventVm for Koin from the preference manager, API service and loading helper
 * that it resolves from the scope.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.subScreens.event.reward.RewardEventVm
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RewardEventVmFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Parameters passed at injection time are not used, so only scope definitions shape the
     * resulting ViewModel.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val sharedPreferenceManager: SharedPreferenceManager = scope.get()
        val serviceApi: ApiService = scope.get()
        val commonLoading: CommonLoading = scope.get()
        return RewardEventVm(sharedPreferenceManager, serviceApi, commonLoading)
    }
}
