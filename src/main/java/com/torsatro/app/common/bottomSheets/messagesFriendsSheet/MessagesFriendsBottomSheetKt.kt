/*
 * Compose building blocks for a tab selector in a messages/friends bottom sheet. buttonType draws
 * one pill-shaped button with an icon and label, and swaps its colors according to isSelected. It
 * keeps no selection state of its own: the caller decides which button is selected and updates
 * that choice from onClick. selectedTypeSection looks up the localized friends and message labels
 * and sets up a start-aligned row.
 */
package com.torsatro.app.common.bottomSheets.messagesFriendsSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.black
import com.torsatro.app.theme.mainButtonGradient1
import com.torsatro.app.theme.white
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize13
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.friends
import torsatro.composeapp.generated.resources.message

@Composable
fun selectedTypeSection(selectedTab: String, onTabSelected: (String) -> Unit) {
    // stringResource is itself a composable, so the labels are looked up during composition and
    // follow the current locale.
    val friendsLabel = stringResource(Res.string.friends)
    val messageLabel = stringResource(Res.string.message)

    Row(
        modifier = Modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
    }
}

/**
 * The caller owns the selection. A selected button shows the gradient fill with black content, and
 * an unselected one shows white at 16% alpha with white content.
 */
@Composable
fun buttonType(
    text: String,
    isSelected: Boolean,
    image: DrawableResource,
    onClick: () -> Unit,
    modifier: Modifier =  Modifier,
) {
    // The background is built as a separate Modifier so it can be inserted into the chain with
    // then().
    val backgroundColor = if (isSelected) {
        Modifier.background(mainButtonGradient1)
    } else {
        Modifier.background((white).copy(alpha = 0.16f))
    }

    // Order matters: clip comes before background and clickable, so both the fill and the ripple
    // follow the 10dp corners. Padding comes last, so the padded area is clickable too.
    Row(
        modifier = modifier
            .height(36.dp)
            .clip(RoundedCornerShape(10.dp))
            .then(backgroundColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,


        ) {
        // Tinting the icon to match the text color lets one drawable serve both states.
        Image(painterResource(image), contentDescription = "",
            colorFilter = if (isSelected) ColorFilter.tint(black) else ColorFilter.tint(
                white
            )
        )
        Spacer(Modifier.width(5.dp))
        Text(
            text = text,
            modifier = Modifier,
            color = if (isSelected) black else white,
            textAlign = TextAlign.Center,
            style = Medium(TextSize13()),
        )
    }

}
