/*
 * Receives the result of sending an audio message and ignores every state, so nothing changes.
 */
package com.torsatro.app.mainScreen.subScreens.chat.room

import com.torsatro.app.common.dialogue.UiState

fun handleSendAudioMessageResult(state: UiState<Boolean>): Unit {
    when (state) {
        is UiState.Success -> {}
        is UiState.Failure -> {}
        else -> {}
    }
}
