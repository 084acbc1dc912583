/*
 * Assembles a MyRoomVm for Koin from seven scope-resolved dependencies, including both
 * ChatRepository and RoomChatRepository and a RoomVoiceFirebaseObserver with its
 * RoomVoiceFirebaseRepository, and ignores injection parameters.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.ChatRepository
import com.torsatro.app.shared.chat.RoomChatRepository
import com.torsatro.app.shared.room.RoomVoiceFirebaseObserver
import com.torsatro.app.shared.room.RoomVoiceFirebaseRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MyRoomVmCreator : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * ChatRepository comes first here, and because all seven types differ, a misordered list fails
     * to compile rather than silently swapping services.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = MyRoomVm(
        scope.get<ChatRepository>(null, null),
        scope.get<SharedPreferenceManager>(null, null),
        scope.get<ApiService>(null, null),
        scope.get<CommonLoading>(null, null),
        scope.get<RoomVoiceFirebaseObserver>(null, null),
        scope.get<RoomVoiceFirebaseRepository>(null, null),
        scope.get<RoomChatRepository>(null, null)
    )
}
