/*
 * Replaces the view model's room members with the profiles from a successful load; on failure or
 * any other state the old list stays.
 */
package com.torsatro.app.mainScreen.subScreens.chat.room

import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.shared.chat.SingleUserProfile

fun handleLoadRoomMembersResult(
    viewModel: RoomChatListViewModel,
    state: UiState<List<SingleUserProfile>>
) {
    when (state) {
        is UiState.Success -> {
            viewModel.roomMembers = state.data
        }

        is UiState.Failure -> {}
        else -> {}
    }
}
