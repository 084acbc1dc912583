/*
 * Produces a GroupChatListViewModel for Koin, pulling the API service, loading helper, preference
 * manager and group chat repository from the given scope.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.subScreens.chat.groupChat.groupChatListing.GroupChatListViewModel
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.group.GroupChatRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GroupChatListViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Unlike the family factories, the API service comes first here and the repository last,
        // matching this view model's constructor.
        return GroupChatListViewModel(scope.get(ApiService::class),
            scope.get(CommonLoading::class),
            scope.get(SharedPreferenceManager::class),
            scope.get(GroupChatRepository::class))
    }
}
