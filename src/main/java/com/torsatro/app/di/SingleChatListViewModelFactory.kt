/*
 * Creates a SingleChatListViewModel from a chat repository, loading helper, preference manager and
 * API service resolved from the Koin scope. Unlike the agent factories, this one passes the
 * loading helper second, to match this view model's constructor.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.subScreens.chat.chatting.SingleChatListViewModel
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.ChatRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SingleChatListViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        val chatRepository = scope.get<ChatRepository>()
        val commonLoading = scope.get<CommonLoading>()
        val sharedPreferenceManager = scope.get<SharedPreferenceManager>()
        val api = scope.get<ApiService>()
        // The argument order is positional and must stay chat repository, loading helper,
        // preferences, then API service.
        return SingleChatListViewModel(
                chatRepository,
                commonLoading, sharedPreferenceManager, api
        )
    }
}
