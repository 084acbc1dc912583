/*
 * Supplies Koin with a WatchLiveStreamingVm built from five scope-resolved dependencies, the four
 * the start-streaming factory resolves plus a LiveStreamsHomeFirebaseObserver.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.subScreens.liveStreaming.WatchLiveStreamingVm
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import com.torsatro.app.shared.chat.LiveStreamsHomeFirebaseObserver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WatchLiveStreamingVmFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Lookups go by declared type and injection-time parameters are never read, so every value
     * comes from the scope and an unregistered type fails before construction.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val sharedPreferenceManager: SharedPreferenceManager = scope.get()
        val commonLoading: CommonLoading = scope.get()
        val serviceApi: ApiService = scope.get()
        val liveStreamMetaRepository: LiveStreamMetaRepository = scope.get()
        val liveStreamsHomeFirebaseObserver: LiveStreamsHomeFirebaseObserver = scope.get()

        // The arguments follow the lookup order, and their positions must match the constructor's
        // parameter list.
        return WatchLiveStreamingVm(
            sharedPreferenceManager,
            commonLoading,
            serviceApi,
            liveStreamMetaRepository,
            liveStreamsHomeFirebaseObserver
        )
    }
}
