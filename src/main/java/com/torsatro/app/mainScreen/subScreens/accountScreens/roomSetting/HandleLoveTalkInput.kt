/*
 * Stores each edit of the password field as digits only on RoomSettingVM, and when the input is
 * complete and the form valid, sends one setPassword request whose failure handler resets the
 * attempt.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting

import androidx.compose.runtime.MutableState

internal fun handleLoveTalkInput(
    roomSettingVM: RoomSettingVM,
    passwordReq: String,
    invalidPass: String,
    isSubmitting: MutableState<Boolean>,
    onSubmit: () -> Unit,
    onDismiss: () -> Unit,
    value: String,
    isComplete: Boolean,
) {
    val filtered = value.filter { it.isDigit() }
    roomSettingVM.password = filtered
    if (roomSettingVM.passwordError != null) {
        roomSettingVM.passwordError = null
    }

    // isSubmitting stops a second request while one is pending; only the failure path clears it
    // here.
    if (!isComplete || isSubmitting.value) return
    val isValid = roomSettingVM.isFormValid(passwordReq, invalidPass)

    if (!isValid) return

    isSubmitting.value = true
    roomSettingVM.setPassword(
        { onSubmit() },
        { resetLoveTalkAttempt(roomSettingVM, onDismiss, isSubmitting) }
    )
}

// Clears the input after a failed attempt, uses up one remaining try and closes when none are left.
private fun resetLoveTalkAttempt(
    roomSettingVM: RoomSettingVM,
    onDismiss: () -> Unit,
    isSubmitting: MutableState<Boolean>,
) {
    isSubmitting.value = false
    roomSettingVM.password = ""
    // From 1 this gives 0 and dismisses; from 0 it stays 0 instead of going negative.
    roomSettingVM.loveTalkRemainingTimes = (roomSettingVM.loveTalkRemainingTimes - 1).coerceAtLeast(0)
    if (roomSettingVM.loveTalkRemainingTimes == 0) {
        onDismiss()
    }
}
