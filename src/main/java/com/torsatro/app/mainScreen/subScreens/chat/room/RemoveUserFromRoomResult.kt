/*
 * After a successful removal, reloads the room's member list and then its details for
 * details.roomId; failure and other states change nothing.
 */
package com.torsatro.app.mainScreen.subScreens.chat.room

import com.torsatro.app.common.dialogue.UiState

fun handleRemoveUserFromRoomResult(
    viewModel: RoomChatListViewModel,
    details: RoomDetails,
    state: UiState<Boolean>
) {
    when (state) {
        is UiState.Success -> {
            viewModel.loadRoomMembers(details.roomId)
            viewModel.loadRoomDetails(details.roomId)
        }

        is UiState.Failure -> {}
        else -> {}
    }
}
