/*
 * Assembles the AgentDashboardViewModel from five scope lookups: the chat and notification
 * repositories alongside the preference manager, API service and loading helper. Each get call
 * resolves by type, and Koin throws if a type has no definition, so creation fails instead of
 * producing a half-built view model.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.RoomChatRepository
import com.torsatro.app.shared.notifications.NotificationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AgentDashboardViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        val roomChatRepository = scope.get<RoomChatRepository>()
        val sharedPreferenceManager = scope.get<SharedPreferenceManager>()
        val apiService = scope.get<ApiService>()
        val commonLoading = scope.get<CommonLoading>()
        val notificationRepository = scope.get<NotificationRepository>()
        // Arguments are positional, so this order must follow the constructor's parameter order.
        return AgentDashboardViewModel(roomChatRepository, sharedPreferenceManager, apiService, commonLoading, notificationRepository)
    }
}
