/*
 * Supplies Koin with a ParticipantEventVm, pulling its three dependencies out of the scope by type
 * and passing them straight to the constructor.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.subScreens.event.participant.ParticipantEventVm
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ParticipantEventVmFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Each scope.get() resolves by the declared type, so a lookup with no registered definition
     * fails before the ViewModel is built.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val sharedPreferenceManager: SharedPreferenceManager = scope.get()
        val serviceApi: ApiService = scope.get()
        val commonLoading: CommonLoading = scope.get()
        return ParticipantEventVm(sharedPreferenceManager, serviceApi, commonLoading)
    }
}
