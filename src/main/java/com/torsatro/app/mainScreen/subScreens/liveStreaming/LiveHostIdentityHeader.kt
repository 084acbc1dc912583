/*
 * Draws a live stream host's identity block: a rounded avatar, then a column with the host name
 * above a pill showing the viewer count. The compact flag switches every text size, corner radius,
 * gap and padding to a smaller variant in a single pass, while avatarSize alone sets the avatar's
 * dimensions. Blank name and count strings get fallback text so the header never renders empty
 * labels.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.theme.FustatFontFamily
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white

import org.jetbrains.compose.resources.painterResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_count
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar

/**
 * Takes the name and viewer count as ready-made strings and shows them without formatting. Callers
 * size the avatar through avatarSize and the rest of the layout through compact.
 */
@Composable
fun LiveHostIdentityHeader(
    title: String,
    imageUrl: String,
    gender: String,
    viewerCount: String,
    modifier: Modifier = Modifier,
    avatarSize: Dp = 40.dp,
    compact: Boolean = false
) {
    // Compact mode drops each style one size step: the name goes from 14 to 12 and the count from
    // 12 to 10, both bold in the Fustat family.
    val nameStyle = if (compact) bold(TextSize12()).copy(fontFamily = FustatFontFamily())
    else bold(TextSize14()).copy(fontFamily = FustatFontFamily())
    val countStyle = if (compact) bold(TextSize10()).copy(fontFamily = FustatFontFamily())
    else bold(TextSize12()).copy(fontFamily = FustatFontFamily())
    // The radius stays proportional only at matching sizes, so a large avatarSize with compact set
    // gets the smaller 6.dp corners.
    val avatarRadius = if (compact) 6.dp else 10.dp

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Crop scaling fills the clipped square without distorting non-square photos; the
        // placeholder drawable is handed to LocalNetworkImage along with the url.
        LocalNetworkImage(
            modifier = Modifier
                .size(avatarSize)
                .clip(RoundedCornerShape(avatarRadius)),
            url = imageUrl,
            contentScale = ContentScale.Crop,
            placeholder = Res.drawable.ic_placeholder_user_avatar
        )
        Spacer(modifier = Modifier.width(if (compact) 6.dp else 8.dp))
        Column(
            verticalArrangement = Arrangement.spacedBy(if (compact) 3.dp else 4.dp),
            horizontalAlignment = Alignment.Start
        )
        {
            // A title that is empty or only whitespace shows as "Live". A single line with an
            // ellipsis keeps long names from growing the header's height.
            Text(
                text = title.ifBlank { "Live" },
                color = white,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = nameStyle
            )
            // Viewer count pill
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .wrapContentWidth()
                    .clip(RoundedCornerShape(100.dp))
                    .background(white.copy(alpha = 0.1f))
                    .padding(
                        horizontal = if (compact) 7.dp else 10.dp,
                        vertical = if (compact) 2.dp else 3.dp
                    )
            ) {
                // The icon shrinks from 14.dp to 11.dp in compact mode to match the smaller count
                // text.
                Image(
                    painter = painterResource(Res.drawable.ic_count),
                    contentDescription = "Viewers",
                    modifier = Modifier.size(if (compact) 11.dp else 14.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))
                // A blank count shows "0". The text is limited to one line but has no ellipsis, so
                // long count strings are clipped.
                Text(
                    text = viewerCount.ifBlank { "0" },
                    color = white,
                    maxLines = 1,
                    style = countStyle
                )
            }

        }
    }
}
