/*
 * Creates NotificationDetailsViewModel for Koin from two scoped dependencies, a
 * NotificationRepository and SharedPreferenceManager, and takes no CommonLoading.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.subScreens.notificationFlow.notificationDetails.NotificationDetailsViewModel
import com.torsatro.app.shared.notifications.NotificationRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NotificationDetailsVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Each invocation builds a new view model, passing the repository first and then the
     * preferences, in the constructor's order.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        NotificationDetailsViewModel(
            scope.get(NotificationRepository::class),
            scope.get(SharedPreferenceManager::class)
        )
}
