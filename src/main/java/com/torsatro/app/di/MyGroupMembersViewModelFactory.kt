/*
 * Constructs a MyGroupMembersViewModel from four dependencies resolved through the Koin scope,
 * with the class shaped to fit a Koin definition that takes a Scope receiver and a
 * ParametersHolder.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.subScreens.chat.groupChat.myGroupMembers.MyGroupMembersViewModel
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.group.GroupChatRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MyGroupMembersViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The arguments follow the constructor order, API service first and repository last, and
        // parameters is never read.
        return MyGroupMembersViewModel(
            scope.get(ApiService::class),
            scope.get(CommonLoading::class),
            scope.get(SharedPreferenceManager::class),
            scope.get(GroupChatRepository::class))
    }

}
