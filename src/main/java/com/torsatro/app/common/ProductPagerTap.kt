/*
 * Runs the given callback each time a tap is detected in this pointer input scope, ignoring other
 * gestures.
 */
package com.torsatro.app.common

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.productPagerTap(
    clicked: () -> Unit
) {
    detectTapGestures(
        onTap = {
            clicked()
        }
    )
}
