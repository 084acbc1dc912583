/*
 * Builds OtherFollowersVM for Koin as a definition function, resolving SharedPreferenceManager,
 * ApiService and CommonLoading from the calling scope.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.subScreens.accountScreens.otherUser.followers.OtherFollowersVM
import com.torsatro.app.network.ApiService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OtherFollowersVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Every call produces a new view model, and a class missing from Koin makes scope.get throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        OtherFollowersVM(
            scope.get(SharedPreferenceManager::class),
            scope.get(ApiService::class),
            scope.get(CommonLoading::class)
        )
}
