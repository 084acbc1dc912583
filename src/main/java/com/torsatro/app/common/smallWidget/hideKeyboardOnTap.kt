/*
 * On every tap in this pointer area, clears focus with force and hides the software keyboard; if
 * the controller is null, only focus is cleared.
 */
package com.torsatro.app.common.smallWidget

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController

internal suspend fun PointerInputScope.hideKeyboardOnTap(
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?
) {
    detectTapGestures(
        onTap = {
            focusManager.clearFocus(true)
            keyboardController?.hide()
        },
    )
}
