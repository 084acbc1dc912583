/*
 * Supplies OtherFollowingVM to Koin in the same definition-function shape, looking up all three
 * constructor arguments by class in the given scope.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.subScreens.accountScreens.otherUser.following.OtherFollowingVM
import com.torsatro.app.network.ApiService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OtherFollowingVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Nothing is cached, so each invocation constructs a separate instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        OtherFollowingVM(
            scope.get(SharedPreferenceManager::class),
            scope.get(ApiService::class),
            scope.get(CommonLoading::class)
        )
}
