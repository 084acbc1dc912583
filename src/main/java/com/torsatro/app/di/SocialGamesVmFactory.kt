/*
 * Creates SocialGamesVm for Koin as a definition function, resolving its two dependencies from the
 * scope passed in.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.common.bottomSheets.socialGames.SocialGamesVm
import com.torsatro.app.network.ApiService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// SocialGamesVm(ApiService, CommonLoading)
class SocialGamesVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Each call creates a new instance, and scope.get throws if either class is unregistered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        SocialGamesVm(scope.get(ApiService::class), scope.get(CommonLoading::class))
}
