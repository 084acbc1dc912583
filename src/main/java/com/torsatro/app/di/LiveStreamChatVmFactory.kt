/*
 * Produces LiveStreamChatVm for Koin through a definition-shaped function, with the repository
 * first and SharedPreferenceManager last to match this view model's constructor order.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.subScreens.liveStreaming.LiveStreamChatVm
import com.torsatro.app.shared.chat.LiveChatRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// LiveStreamChatVm(LiveChatRepository, CommonLoading, SharedPreferenceManager), all resolved from Koin
class LiveStreamChatVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Arguments are matched by position, so any reordering must follow the constructor signature.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        LiveStreamChatVm(
            scope.get(LiveChatRepository::class),
            scope.get(CommonLoading::class),
            scope.get(SharedPreferenceManager::class)
        )
}
