package com.torsatro.app.common.room

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Seat sizes are chosen by seat index, and the ripple size is derived by scaling an avatar size.
 */
data class SeatLayoutMetrics(

    val horizontalPadding: Dp,
    val columnSpacing: Dp,
    val rowSpacing: Dp,
    val seatSize: Dp,
    val featuredSeatSize: Dp = seatSize,
    val frameScale: Float = 1.4f,
    val rippleScale: Float = frameScale,
    val nameGap: Dp = 3.dp,
    val topPadding: Dp = 16.dp,
) {
    /**
     * Only index 0 gets the featured size, which equals seatSize unless set.
     */
    fun sizeFor(index: Int): Dp =
        if (index == 0) featuredSeatSize else seatSize

    /**
     * With default scales, a 40.dp avatar gets a 56.dp ripple (40 × 1.4).
     */
    fun rippleSizeFor(avatarSize: Dp): Dp =
        avatarSize * rippleScale
}
