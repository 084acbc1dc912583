package com.torsatro.app.mainScreen.subScreens.liveStreaming

/** Moves the minimized overlay to the given default position while its x position is still negative. */
fun restoreOverlayPositionIfMinimized(
    session: FloatingLiveOverlayHost,
    minimizedX: Float,
    minimizedY: Float
) {
    // Only a negative x gets the default; any non-negative position stays as is.
    if (session.isMinimized && session.overlayX < 0f) {
        session.overlayX = minimizedX
        session.overlayY = minimizedY
    }
}
