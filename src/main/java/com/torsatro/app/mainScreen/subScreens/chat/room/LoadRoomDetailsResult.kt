/*
 * Copies a successfully loaded room's name, image, member count and description into the view
 * model; other states keep the previous values.
 */
package com.torsatro.app.mainScreen.subScreens.chat.room

import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.shared.chat.RoomModel

fun handleLoadRoomDetailsResult(viewModel: RoomChatListViewModel, state: UiState<RoomModel>) {
    when (state) {
        is UiState.Success -> {
            val room = state.data
            viewModel.roomName = room.roomName
            viewModel.roomImage = room.roomImage
            viewModel.roomMemberCount = room.memberCount
            viewModel.roomDescription = room.roomDescription
            // Admin status is true only when the room's creator ID equals the stored current user
            // ID, e.g. createdBy "u1" against currentUserIDOnly "u1".
            viewModel.isRoomAdmin = room.createdBy == viewModel.sharedPreferenceManager.currentUserIDOnly
        }

        is UiState.Failure -> {}
        else -> {}
    }
}
