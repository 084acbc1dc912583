package com.torsatro.app.mainScreen.miniRoomScreen

import androidx.compose.ui.unit.IntOffset

/**
 * Starts hidden and not dragged; the session manager toggles visibility.
 */
data class MiniPlayerState(
    val visible: Boolean = false,
    /** Position libre sur l'écran (pixels), persistée entre les écrans */
    val offset: IntOffset = IntOffset(40, 300),
    val isDragging: Boolean = false
)
