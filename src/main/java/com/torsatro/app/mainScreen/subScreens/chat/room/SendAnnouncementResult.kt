/*
 * Receives the result of sending an announcement; no state, success or failure, triggers any
 * action.
 */
package com.torsatro.app.mainScreen.subScreens.chat.room

import com.torsatro.app.common.dialogue.UiState

fun handleSendAnnouncementResult(state: UiState<Boolean>) {
    when (state) {
        is UiState.Success -> {}
        is UiState.Failure -> {}
        else -> {}
    }
}
