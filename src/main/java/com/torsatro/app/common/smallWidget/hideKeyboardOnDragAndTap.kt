/*
 * Clears focus and hides the software keyboard during drags in this pointer area; only onDrag is
 * supplied, so both calls repeat on every drag movement, not once per gesture.
 */
package com.torsatro.app.common.smallWidget

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController

internal suspend fun PointerInputScope.hideKeyboardOnDragAndTap(
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?
) {
    detectDragGestures(
        onDrag = { _, _ ->
            focusManager.clearFocus(true)
            keyboardController?.hide()
        },
    )
}
