/*
 * Builds LoveTalksVM from six dependencies resolved out of the Koin scope: a chat repository, the
 * preference manager, the API service, the loading helper, a voice observer and the room chat
 * repository. The lookups run top to bottom, and their results feed the constructor by position.
 */
package com.torsatro.app.di

import androidx.lifecycle.ViewModel

import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.LoveTalksVM
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.ChatRepository
import com.torsatro.app.shared.chat.RoomChatRepository
import com.torsatro.app.shared.room.RoomVoiceFirebaseObserver

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LoveTalksVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // ChatRepository and RoomChatRepository are each requested by their own class, so each one
        // needs a definition that Koin can match to that class.
        val chatRepository: ChatRepository = scope.get(
            clazz = ChatRepository::class,
            qualifier = null,
            parameters = null
        )
        val sharedPreferenceManager: SharedPreferenceManager = scope.get(
            clazz = SharedPreferenceManager::class,
            qualifier = null,
            parameters = null
        )

        val apiService: ApiService = scope.get(
            clazz = ApiService::class,
            qualifier = null,
            parameters = null
        )

        val commonLoading: CommonLoading = scope.get(
            clazz = CommonLoading::class,
            qualifier = null,
            parameters = null
        )
        val roomVoiceFirebaseObserver: RoomVoiceFirebaseObserver = scope.get(
            clazz = RoomVoiceFirebaseObserver::class,
            qualifier = null,
            parameters = null
        )
        // This is the positional form of the same call: the class, then a null qualifier, then
        // null parameters.
        val roomChatRepository: RoomChatRepository = scope.get(
            RoomChatRepository::class, null, null
        )


        // The argument order follows the LoveTalksVM constructor, with the two repositories in the
        // first and last slots.
        return LoveTalksVM(chatRepository, sharedPreferenceManager,apiService,commonLoading,roomVoiceFirebaseObserver, roomChatRepository)
    }
}
