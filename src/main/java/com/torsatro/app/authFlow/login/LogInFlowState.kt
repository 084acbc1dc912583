/*
 * Thin getters and setters over Compose MutableState holders that the caller creates and
 * remembers; each reads or writes .value, so a write triggers recomposition of whatever composable
 * read that state.
 */
package com.torsatro.app.authFlow.login

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

// Reads and writes of the login card's remembered states (GradientColumn).

internal fun isGoogleLogInRequested(state: MutableState<Boolean>): Boolean = state.value

internal fun setGoogleLogInRequested(state: MutableState<Boolean>, requested: Boolean) {
    state.value = requested
}

internal fun isAppleLogInRequested(state: MutableState<Boolean>): Boolean = state.value

internal fun setAppleLogInRequested(state: MutableState<Boolean>, requested: Boolean) {
    state.value = requested
}

internal fun sizeValue(state: MutableState<IntSize>): IntSize = state.value

internal fun setSizeValue(state: MutableState<IntSize>, size: IntSize) {
    state.value = size
}
