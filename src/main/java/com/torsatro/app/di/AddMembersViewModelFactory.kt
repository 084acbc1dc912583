/*
 * Builds an AddMembersViewModel for Koin by looking up its four dependencies from the calling
 * scope instead of constructing them directly.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.subScreens.chat.groupChat.addMember.AddMembersViewModel
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.group.GroupChatRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AddMembersViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The arguments are positional, so they must follow the constructor's parameter order, and
        // the parameters holder is never read.
        return AddMembersViewModel(scope.get(ApiService::class),
            scope.get(CommonLoading::class),
            scope.get(SharedPreferenceManager::class),
            scope.get(GroupChatRepository::class))
    }
}
