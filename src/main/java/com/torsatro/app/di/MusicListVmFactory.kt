/*
 * Constructs a MusicListVm from the preference manager, API service and loading helper, all
 * resolved out of the Koin scope by type.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.myRoomModule.musicList.MusicListVm
import com.torsatro.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MusicListVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        val sharedPreferenceManager = scope.get<SharedPreferenceManager>()
        val apiService = scope.get<ApiService>()
        val commonLoading = scope.get<CommonLoading>()
  
        // Passed positionally, in the order the MusicListVm constructor declares them.
        return MusicListVm(sharedPreferenceManager, apiService, commonLoading )
    }
}
