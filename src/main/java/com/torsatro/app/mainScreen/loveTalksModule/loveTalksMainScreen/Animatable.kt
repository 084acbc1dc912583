/*
 * Draws one room seat as a clickable column: a round 48dp picture over a single line of white name
 * text. A separate Modifier extension adds a green 2dp circular border and a test tag while the
 * occupant speaks. The caller decides which element gets the speaking modifier.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.LocalNetworkImage

/**
 * One seat of the room's seat grid: the occupant's picture and name; a tap calls onItemClick.
 */
@Composable
fun Animatable(
    modifier: Modifier = Modifier,
    name: String,
    userImage: String,
    onMuteUnMute: () -> Unit,
    volumePercent: Int,
    showInvite: Boolean,
    onInviteClick: () -> Unit,
    onItemClick: () -> Unit,
) {
    // The click and test tag sit on a fresh Modifier rather than the caller's, so tapping anywhere
    // in the column, on the picture or the name, calls onItemClick.
    Column(
        modifier = Modifier.testTag("SeatCard").clickable { onItemClick() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caller's modifier goes on the picture, with size and clip chained after it, so
        // anything the caller passes styles the picture only.
        LocalNetworkImage(modifier = modifier.size(48.dp).clip(CircleShape), url = userImage)
        // With maxLines = 1 a long name is cut to a single line.
        Text(text = name, color = Color.White, fontSize = 10.sp, maxLines = 1)
    }
}

/**
 * A green ring round the seat while its occupant speaks.
 */
fun Modifier.applySpeakingRippleAnimation(isSpeaking: Boolean): Modifier =
    if (isSpeaking) this.testTag("SeatSpeaking").border(2.dp, Color.Green, CircleShape) else this
