/*
 * Creates a CreateGroupVM from four dependencies resolved from the scope; the Function2<Scope,
 * ParametersHolder, ViewModel> type matches Koin's Scope.(ParametersHolder) -> T definition shape.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.common.bottomSheets.createGroup.CreateGroupVM
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.group.GroupChatRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CreateGroupVMFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Each call builds a new instance, and whether it is shared depends on how Koin registers
        // this factory.
        return CreateGroupVM(scope.get(SharedPreferenceManager::class),
            scope.get(ApiService::class),
            scope.get(CommonLoading::class),
            scope.get(GroupChatRepository::class))
    }
}
