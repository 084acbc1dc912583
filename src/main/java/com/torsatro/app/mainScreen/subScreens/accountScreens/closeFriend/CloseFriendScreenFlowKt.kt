/*
 * Renders a static, stateless card from drawable and string resources: an illustration, a centered
 * title, a centered message and a button. The only output is the onExploreFriends callback, which
 * the caller supplies and which runs when the button is clicked.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.closeFriend

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.buttonHeight
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.explore_friends
import torsatro.composeapp.generated.resources.ic_empty_relationship
import torsatro.composeapp.generated.resources.no_couple_available_message
import torsatro.composeapp.generated.resources.no_couple_available_yet

@Composable
internal fun EmptyRelationshipCard(
    onExploreFriends: () -> Unit
) {
    // Modifier order matters: the first padding sits outside the card, then clip, background and
    // border share one 16dp shape so fill and outline line up, and the last padding insets the
    // content inside the border. On a 360dp-wide screen the card is 320dp wide and its content
    // area is 280dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(white.copy(alpha = 0.10f), RoundedCornerShape(16.dp))
            .border(1.dp, white.copy(alpha = 0.18f), RoundedCornerShape(16.dp))
            .padding(horizontal = 20.dp, vertical = 28.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fixed 200dp box with Fit scaling keeps the drawable's aspect ratio, and a null
        // contentDescription leaves the image out of accessibility services.
        Image(
            painter = painterResource(Res.drawable.ic_empty_relationship),
            contentDescription = null,
            modifier = Modifier.size(200.dp),
            contentScale = ContentScale.Fit,
        )

        Text(
            text = stringResource(Res.string.no_couple_available_yet),
            color = white,
            textAlign = TextAlign.Center,
            style = boldExtraBold(TextSize18()),
        )

        // Slightly dimmed at 0.90 alpha and inset a further 8dp per side, so this text wraps
        // narrower than the title.
        Text(
            text = stringResource(Res.string.no_couple_available_message),
            modifier = Modifier.padding(horizontal = 8.dp),
            color = white.copy(alpha = 0.90f),
            textAlign = TextAlign.Center,
            style = Medium(TextSize14()),
        )

        // The column uses Arrangement.Top with no spacing, so this is the only gap: the image,
        // title and message sit flush against each other.
        Spacer(modifier = Modifier.height(20.dp))

        // A fixed 200dp width keeps the button centered and narrower than the card, and the click
        // is forwarded unchanged to onExploreFriends.
        MainButtonNew(
            modifier = Modifier
                .width(200.dp)
                .height(buttonHeight),
            heading = stringResource(Res.string.explore_friends),
            clicked = { onExploreFriends() }
        )
    }
}
