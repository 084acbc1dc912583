/*
 * Builds a StartLiveStreamingVm for Koin by resolving its preference manager, loading helper, API
 * service and live-stream metadata repository from the scope, then passing them positionally to
 * the constructor.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.subScreens.liveStreaming.StartLiveStreamingVm
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StartLiveStreamingVmFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The ParametersHolder is ignored, so no call-time values reach the ViewModel, and any
     * unregistered type throws here.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val sharedPreferenceManager: SharedPreferenceManager = scope.get()
        val commonLoading: CommonLoading = scope.get()
        val serviceApi: ApiService = scope.get()
        val liveStreamMetaRepository: LiveStreamMetaRepository = scope.get()

        // The argument order here matches the order of the lookups above.
        return StartLiveStreamingVm(
            sharedPreferenceManager,
            commonLoading,
            serviceApi,
            liveStreamMetaRepository
        )
    }
}
