/*
 * Holds the sizes and spacings for laying out room seats. Some defaults follow other fields unless
 * set: featured seats follow seatSize, rippleScale follows frameScale, and nameTopPadding follows
 * nameGap.
 */
package com.torsatro.app.common.room

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

data class SeatLayoutMetrics(

    val horizontalPadding: Dp = 16.dp,
    val columnSpacing: Dp = 8.dp,
    val rowSpacing: Dp = 8.dp,
    val seatSize: Dp = 56.dp,
    val featuredSeatSize: Dp = seatSize,
    val frameScale: Float = 1.4f,
    val rippleScale: Float = frameScale,
    val nameGap: Dp = 3.dp,
    val topPadding: Dp = 16.dp,
    val nameTopPadding: Dp = nameGap,
    val nameFontSize: TextUnit = 10.sp,
    // Sizes of the seat slot clusters (avatar, pending badge, label, invite icon).
    val slotClusterMinWidth: Dp = 0.dp,
    val slotClusterMaxWidth: Dp = Dp.Unspecified,
    val slotAvatarSize: Dp = 21.dp,
    val pendingBadgeSize: Dp = 21.dp,
    val labelMaxWidth: Dp = 50.dp,
    val clusterToLabelGap: Float = 0f,
    val labelToInviteGap: Float = 0f,
    val nameToCodeGap: Dp = 3.dp,
    val inviteIconSize: Dp = 16.dp,
) {
    /**
     * Only index 0 gets featuredSeatSize, and every other index (negatives too) gets seatSize, so
     * with the defaults both are 56.dp.
     */
    fun sizeFor(index: Int): Dp =
        if (index == 0) featuredSeatSize else seatSize

    /**
     * Scales the avatar size passed in, not seatSize; with the default rippleScale of 1.4, a 56.dp
     * avatar gives 78.4.dp.
     */
    fun rippleSizeFor(avatarSize: Dp): Dp =
        avatarSize * rippleScale
}
