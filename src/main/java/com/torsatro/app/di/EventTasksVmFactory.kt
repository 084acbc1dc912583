/*
 * Creates an EventTasksVm for Koin by resolving its preference manager, API service and loading
 * helper from the scope and passing them to the constructor.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.subScreens.event.eventTask.EventTasksVm
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventTasksVmFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The ParametersHolder goes unused, and a missing definition for any of the three types makes
     * resolution fail before construction.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val sharedPreferenceManager: SharedPreferenceManager = scope.get()
        val serviceApi: ApiService = scope.get()
        val commonLoading: CommonLoading = scope.get()
        return EventTasksVm(sharedPreferenceManager, serviceApi, commonLoading)
    }
}
