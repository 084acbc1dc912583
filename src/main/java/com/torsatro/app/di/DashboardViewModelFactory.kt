/*
 * Assembles the DashboardViewModel from six collaborators: the room and group chat repositories,
 * the preference manager, the API service, the shared loading helper and the notification
 * repository. Each one is fetched from the Koin scope by class, with no qualifier and no
 * parameters, in the order the constructor takes them. The result is returned typed as ViewModel.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.RoomChatRepository
import com.torsatro.app.shared.chat.group.GroupChatRepository
import com.torsatro.app.shared.notifications.NotificationRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DashboardViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // If any of the six lookups has no matching definition, Koin throws here and no view model
        // is created.
        val roomChatRepository: RoomChatRepository = scope.get(
            clazz = RoomChatRepository::class,
            qualifier = null,
            parameters = null
        )
        val groupChatRepository: GroupChatRepository = scope.get(
            clazz = GroupChatRepository::class,
            qualifier = null,
            parameters = null
        )
        val sharedPreferenceManager: SharedPreferenceManager = scope.get(
            clazz = SharedPreferenceManager::class,
            qualifier = null,
            parameters = null
        )

        val apiService: ApiService = scope.get(
            clazz = ApiService::class,
            qualifier = null,
            parameters = null
        )

        val commonLoading: CommonLoading = scope.get(
            clazz = CommonLoading::class,
            qualifier = null,
            parameters = null
        )

        val notificationRepository: NotificationRepository = scope.get(
            clazz = NotificationRepository::class,
            qualifier = null,
            parameters = null
        )



        // The arguments are positional, so any reordering of the constructor parameters needs a
        // matching change to this call.
        return DashboardViewModel(roomChatRepository,groupChatRepository,sharedPreferenceManager,apiService,commonLoading,notificationRepository)
    }
}
