/*
 * Builds an EventDetailsVm for Koin from three dependencies that invoke looks up by type in the
 * scope and passes positionally to the constructor.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.subScreens.event.EventDetailsVm
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventDetailsVmFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Call-time parameters are never read, so every instance gets only what the scope resolves.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val sharedPreferenceManager: SharedPreferenceManager = scope.get()
        val serviceApi: ApiService = scope.get()
        val commonLoading: CommonLoading = scope.get()
        return EventDetailsVm(sharedPreferenceManager, serviceApi, commonLoading)
    }
}
