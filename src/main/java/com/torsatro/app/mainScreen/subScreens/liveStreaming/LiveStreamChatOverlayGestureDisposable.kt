/*
 * Sends a closing false to the current gesture callback when this leaves composition or receives a
 * different State object, which restarts the effect.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State

@Composable
private fun ChatOverlayGestureDisposable(onGestureActive: State<((Boolean) -> Unit)?>) {
    DisposableEffect(onGestureActive) {
        onDispose { onGestureActive.value?.invoke(false) }
    }
}
