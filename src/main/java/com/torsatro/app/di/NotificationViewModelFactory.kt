/*
 * Builds NotificationViewModel for Koin. Unlike the other factories here, it resolves a
 * NotificationRepository in place of CommonLoading. It passes the repository first, then
 * ApiService, then SharedPreferenceManager.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.subScreens.notificationFlow.NotificationViewModel
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.notifications.NotificationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NotificationViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scopeInstance: Scope, paramsInstance: ParametersHolder): ViewModel {
        // Each get() resolves by the variable's declared type and throws if Koin has no matching
        // definition.
        val notificationRepository: NotificationRepository = scopeInstance.get()
        val apiService: ApiService = scopeInstance.get()
        val sharedPreferenceManager: SharedPreferenceManager = scopeInstance.get()
        return NotificationViewModel(notificationRepository, apiService, sharedPreferenceManager)
    }
}
