/*
 * Builds a ChatListViewModel for Koin from four dependencies resolved out of the given scope, and
 * never reads the ParametersHolder.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.subScreens.chat.ChatListViewModel
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.ChatRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ChatListViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Each call constructs a new instance, and the null qualifier and null parameters fetch the
     * unqualified binding of each type in constructor order.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = ChatListViewModel(
        scope.get<ApiService>(null, null),
        scope.get<CommonLoading>(null, null),
        scope.get<SharedPreferenceManager>(null, null),
        scope.get<ChatRepository>(null, null)
    )
}
