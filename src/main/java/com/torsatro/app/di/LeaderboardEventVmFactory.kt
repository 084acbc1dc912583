/*
 * Builds a LeaderboardEventVm for Koin by resolving its preference manager, API service and
 * loading helper from the scope and passing them to the constructor in that order.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.subScreens.event.leaderboard.LeaderboardEventVm
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LeaderboardEventVmFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The ParametersHolder is ignored, so the leaderboard ViewModel gets no values supplied at
     * injection time.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val sharedPreferenceManager: SharedPreferenceManager = scope.get()
        val serviceApi: ApiService = scope.get()
        val commonLoading: CommonLoading = scope.get()
        return LeaderboardEventVm(sharedPreferenceManager, serviceApi, commonLoading)
    }
}
