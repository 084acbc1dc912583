/*
 * Supplies Koin with an AgentNotificationViewModel by resolving its notification repository, API
 * service and shared-preference manager from the calling scope.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreenAgent.subScreens.agentNotification.AgentNotificationViewModel
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.notifications.NotificationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AgentNotificationViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The ParametersHolder is ignored, so values passed at injection time have no effect; each
     * scope.get() throws a Koin resolution error if no matching definition is registered.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val notificationRepository: NotificationRepository = scope.get()
        val chatApiService: ApiService = scope.get()
        val sharedPreferenceManager: SharedPreferenceManager = scope.get()
        // The arguments are passed by position, so their order must match the constructor's
        // parameter order.
        return AgentNotificationViewModel(notificationRepository, chatApiService, sharedPreferenceManager)
    }
}
