/*
 * Builds a GroupDetailsViewModel by fetching its four dependencies from the Koin scope each time
 * it is called, and reads nothing from the ParametersHolder.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.subScreens.chat.groupChat.groupDetails.GroupDetailsViewModel
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.group.GroupChatRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GroupDetailsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The repository is passed first here, unlike the other group chat factories in this
        // package, so the arguments follow GroupDetailsViewModel's own parameter order.
        return GroupDetailsViewModel(scope.get(GroupChatRepository::class),
            scope.get(CommonLoading::class),
            scope.get(SharedPreferenceManager::class),
            scope.get(ApiService::class))
    }
}
