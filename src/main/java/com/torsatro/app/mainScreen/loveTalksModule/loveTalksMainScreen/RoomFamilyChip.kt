package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.bold
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.family_detail_medal

@Composable
fun RoomFamilyChip(
    familyName: String,
    familyMedalUrl: String = "",
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A blank name emits nothing at all, so no medal or empty pill is shown and clicks cannot
    // register.
    if (familyName.isBlank()) return
    // Both bars are centred in the 30dp box, so the medal sticks out 5dp above and below the 20dp
    // pill. A 10dp corner radius makes the right end a full semicircle.
    val badgeHeight = 20.dp     // badge bar height (fixed, always this)
    val badgeIconSize = 30.dp  // medal icon size (fixed, always this)
    // Full pill shape: left side (toward medal) stays flat, right side rounds to dome
    val pillShape = RoundedCornerShape(
        topStart = 0.dp, bottomStart = 0.dp,  // left: flat — connects behind medal
        topEnd   = badgeHeight / 2, bottomEnd = badgeHeight / 2  // right: dome
    )
    // Four stops spread evenly from top to bottom. The first and last are the same colour, so both
    // edges of the pill match.
    val badgeGradient = Brush.verticalGradient(
        listOf(
            Color(0xFF9A1C0A),
            Color(0xFFCB4424),
            Color(0xFF8C2A12),
            Color(0xFF9A1C0A)
        )
    )
    // Used with a null indication, so a tap runs onClick without drawing a ripple or pressed
    // highlight.
    val interactionSource = MutableInteractionSource()

    // Outer Box: wraps its content width at the medal's height; the whole chip is clickable.
    // The badge row starts at 12.dp horizontally and is vertically centered within the Box,
    // so the medal drawn afterwards overlaps its flat left end.
    Box(
        modifier = modifier
            .height(badgeIconSize)
            .wrapContentWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                onClick()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // ── Badge pill — drawn behind the medal ──
        // Offset: 12dp from left, vertically centered within container;
        // inner start padding leaves room for the medal before the text
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 12.dp)
                .height(badgeHeight)
                .shadow(
                    elevation = 3.dp,
                    shape = pillShape,
                    ambientColor = Color.Black.copy(alpha = 0.4f),
                    spotColor    = Color.Black.copy(alpha = 0.4f)
                )
                .background(brush = badgeGradient, shape = pillShape)
                .padding(start = 20.dp, end = 11.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Chip width is capped at 12 + 20 + 86 + 11 = 129dp. Longer names are cut to one line
            // with an ellipsis rather than widening the pill.
            Text(
                text = familyName.uppercase(),
                modifier = Modifier.widthIn(max = 86.dp),
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = bold(TextSize10())
            )
        }
        // ── Medal icon — drawn in front of the badge ──
        // Fixed size (badgeIconSize), same level as badge
        val iconModifier = Modifier
            .align(Alignment.CenterStart)
            .size(badgeIconSize)
        // A blank URL falls back to the bundled medal drawable, so the icon slot is never left
        // empty.
        if (familyMedalUrl.isNotBlank()) {
            LocalNetworkImageWithoutPlaceholder(
                modifier = iconModifier,
                url = familyMedalUrl,
                contentScale = ContentScale.Fit
            )
        } else {
            Image(
                painter = painterResource(Res.drawable.family_detail_medal),
                contentDescription = null,
                modifier = iconModifier,
                contentScale = ContentScale.Fit
            )
        }
    }
}
