package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow

const val MAX_LIVE_PARTICIPANTS: Int = 9

/**
 * Leading FF alpha byte makes this border fully opaque.
 */
private val GoldBorder = Color(0xFFFEFAAA)

private val VideoTileShape = RoundedCornerShape(10.dp)

private val VideoDisabledBg = Color(0xFF0B0B0B)

/**
 * Single shared empty flow of speaking uids, reused instead of creating a new one each time.
 */
private val EmptySpeakingUidsFlow = MutableStateFlow<Set<Int>>(emptySet())

/** Gap between grid cells. */
private val GridGap = 1.dp

/**
 * Black at 55% alpha, so dividers darken the tiles beneath instead of drawing solid black.
 */
private val GridDivider = Color.Black.copy(alpha = 0.55f)
