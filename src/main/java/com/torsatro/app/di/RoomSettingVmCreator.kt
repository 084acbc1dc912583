/*
 * Creates a RoomSettingVM from four dependencies resolved out of the Koin scope, with
 * ChatRepository last, and ignores injection parameters.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting.RoomSettingVM
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.ChatRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class RoomSettingVmCreator : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Each call yields a new instance, and each get uses the unqualified binding, so a
     * qualified-only definition would not be found.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = RoomSettingVM(
        scope.get<SharedPreferenceManager>(null, null),
        scope.get<ApiService>(null, null),
        scope.get<CommonLoading>(null, null),
        scope.get<ChatRepository>(null, null)
    )
}
