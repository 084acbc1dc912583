/*
 * Draws a single fan entry as a rounded, fixed-height card on the shared gradient, with the avatar
 * on the left and a column filling the rest of the width. The column holds a name row (name,
 * gender icon, heart) and a uid row of three tinted chips. The function takes no parameters, so
 * its text and images come only from literals, resources and theme helpers. Its only remembered
 * state is the interaction source used by the heart image.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.fans

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.mainButtonGradient
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_black_heart
import torsatro.composeapp.generated.resources.ic_blacklist_dummy
import torsatro.composeapp.generated.resources.ic_copy_black
import torsatro.composeapp.generated.resources.ic_following_badge
import torsatro.composeapp.generated.resources.ic_following_badge2
import torsatro.composeapp.generated.resources.ic_gender_black
import torsatro.composeapp.generated.resources.uid_prefix

// Lays out the avatar, the name and gender icon, the uid line with its
// badges, and the heart button.
@Composable
fun FanUserCard() {
    // Held with remember so the same source survives recompositions. The clickable overload that
    // takes indication = null needs an explicit source, and the null indication means the heart
    // shows no ripple when tapped.
    val heartSource = remember { MutableInteractionSource() }

    // Modifier order matters here: clip comes before background so the gradient fills only the
    // rounded shape, and padding comes after it so the gradient also lies under the padding. The
    // 80dp height minus 8dp top and bottom leaves 64dp, which fits the 54dp avatar.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(mainButtonGradient)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Avatar
        Image(
            painter = painterResource(Res.drawable.ic_blacklist_dummy),
            contentDescription = null,
            modifier = Modifier.size(54.dp).clip(RoundedCornerShape(27.dp))
        )

        // With 10dp of card padding, the 54dp avatar and this 10dp gap, the text column starts
        // 74dp from the card's left edge.
        Spacer(Modifier.width(10.dp))

        // weight(1f) gives this column all width not used by the avatar and gap.
        // Arrangement.Center centres the two rows vertically inside the 64dp content height.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center
        ) {
            // Name row
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The name and gender icon are grouped in their own row so the weighted spacer
                // below moves only the heart, not the icon.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "John Doe",
                        color = Color.Black,
                        style = boldExtraBold(TextSize16())
                    )
                    Spacer(Modifier.width(6.dp))
                    // Only the height is fixed at 16dp, so the width follows the drawable's own
                    // proportions.
                    Image(
                        painter = painterResource(Res.drawable.ic_gender_black),
                        contentDescription = null,
                        modifier = Modifier.height(16.dp)
                    )
                }
                // This spacer takes the free width of the name row, which pushes the heart to its
                // right end.
                Spacer(Modifier.weight(1f))

                // Heart button
                Image(
                    painter = painterResource(Res.drawable.ic_black_heart),
                    contentDescription = null,
                    modifier = Modifier
                        .size(26.dp)
                        .clickable(interactionSource = heartSource, indication = null, onClick = {})
                )
            }

            // Vertical gap between the name row and the uid row.
            Spacer(Modifier.height(4.dp))

            // UID row
            Row(verticalAlignment = Alignment.CenterVertically) {
                // UID chip
                Row(
                    modifier = Modifier
                        .height(22.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color.Black.copy(alpha = 0.10f))
                        .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label is built from the localized uid_prefix resource, a colon and the
                    // digits, so translations change only the prefix.
                    Text(
                        text = "${stringResource(Res.string.uid_prefix)}:123456789",
                        color = Color.Black.copy(alpha = 0.85f),
                        style = Medium(TextSize11())
                    )
                    Spacer(Modifier.width(4.dp))
                    // A 13dp icon fits inside the chip's 22dp height with room to spare.
                    Image(
                        painter = painterResource(Res.drawable.ic_copy_black),
                        contentDescription = null,
                        modifier = Modifier.size(13.dp)
                    )
                }

                // All three chips are 4dp apart.
                Spacer(Modifier.width(4.dp))

                // Following badge
                Row(
                    modifier = Modifier
                        .height(22.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color.Black.copy(alpha = 0.10f))
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With no size modifier, the badge is limited to the 18dp left by the chip's
                    // 22dp height and 2dp vertical padding.
                    Image(
                        painter = painterResource(Res.drawable.ic_following_badge),
                        contentDescription = null
                    )
                }

                Spacer(Modifier.width(4.dp))

                // Second badge
                Row(
                    modifier = Modifier
                        .height(22.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color.Black.copy(alpha = 0.10f))
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This chip's styling is written inline in the same way as the other two
                    // chips, so a change to one must be copied to the others.
                    Image(
                        painter = painterResource(Res.drawable.ic_following_badge2),
                        contentDescription = null
                    )
                }
            }
        }
    }
}
