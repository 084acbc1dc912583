/*
 * Creates a GroupChattingListViewModel for Koin from four dependencies resolved by type in the
 * scope: the group-chat repository, loading helper, preference manager and API service.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.GroupChattingListViewModel
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.group.GroupChatRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GroupChattingListViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * No injection-time parameters are read; every dependency comes from scope lookups keyed by
     * the declared variable types.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val gcRepository: GroupChatRepository = scope.get()
        val commonLoading: CommonLoading = scope.get()
        val sharedPreferenceManager: SharedPreferenceManager = scope.get()
        val chatApiService: ApiService = scope.get()
        // The argument order is checked against the constructor at compile time, so swapping two
        // arguments of different types fails to compile.
        return GroupChattingListViewModel(gcRepository, commonLoading, sharedPreferenceManager, chatApiService)
    }
}
