/*
 * Receives the result of leaving a room and ignores every state, success included.
 */
package com.torsatro.app.mainScreen.subScreens.chat.room

import com.torsatro.app.common.dialogue.UiState

fun handleLeaveRoomResult(state: UiState<Boolean>) {
    when (state) {
        is UiState.Success -> {}
        is UiState.Failure -> {}
        else -> {}
    }
}
