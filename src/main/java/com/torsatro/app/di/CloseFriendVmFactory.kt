/*
 * Supplies CloseFriendVM to Koin as a definition function, pulling SharedPreferenceManager,
 * ApiService and CommonLoading from the calling scope in constructor order.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.subScreens.accountScreens.closeFriend.CloseFriendVM
import com.torsatro.app.network.ApiService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CloseFriendVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * No instance is kept here, so every invocation yields a separate view model.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        CloseFriendVM(
            scope.get(SharedPreferenceManager::class),
            scope.get(ApiService::class),
            scope.get(CommonLoading::class)
        )
}
