/*
 * Creates an OnlineChatAdminListViewModel whenever Koin calls this object as a definition taking a
 * Scope and parameters.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.subScreens.chat.chatting.OnlineChatAdminListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnlineChatAdminListViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameter: ParametersHolder): ViewModel {
        // Unlike the agent factories in this package, this one resolves four dependencies, each
        // typed by its constructor slot.
        return OnlineChatAdminListViewModel(
            scope.get(),scope.get(),scope.get(),scope.get()
        )
    }
}
