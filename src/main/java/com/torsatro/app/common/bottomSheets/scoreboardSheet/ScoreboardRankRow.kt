/*
 * Renders one scoreboard entry as a fixed-height rounded row on the button gradient, laid out from
 * start to end. The row shows the rank, a circular network avatar with a placeholder fallback, the
 * name in whatever width is left, and a translucent pill holding a diamond icon and the score. All
 * content comes straight from the `ScoreboardRankItem` fields, and nothing is stored between
 * recompositions.
 */
package com.torsatro.app.common.bottomSheets.scoreboardSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.black
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.mainButtonGradient1
import com.torsatro.app.theme.white

import org.jetbrains.compose.resources.painterResource

import torsatro.composeapp.generated.resources.ic_diamond
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar
import torsatro.composeapp.generated.resources.Res

// Draws a single row of the scoreboard, with its rank, avatar, name, and score pill.
@Composable
internal fun ScoreboardRankRow(item: ScoreboardRankItem) {
    // Modifier order matters here. `clip` comes before `background` so the gradient follows the
    // 10dp corners, and `padding` comes last so the gradient also fills the padded edges.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient1)
            .padding(start = 8.dp, end = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The fixed 16dp rank column keeps the avatars aligned across rows, whatever width each
        // rank's digits take.
        Box(
            modifier = Modifier.width(16.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = item.rank.toString(),
                color = black,
                style = bold(TextSize16())
            )
        }

        Spacer(Modifier.width(4.dp))

        // The 1dp border is drawn before the clip, so the ring sits on the 42dp circle's edge
        // around the clipped avatar.
        Box(
            modifier = Modifier
                .size(42.dp)
                .border(1.dp, mainButtonGradient, CircleShape)
                .clip(CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // `Crop` scales the image to cover the whole circle, so a non-square avatar fills it
            // without distortion.
            LocalNetworkImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape),
                imageUrl = item.avatarUrl,
                contentScale = ContentScale.Crop,
                fallbackResource = Res.drawable.ic_placeholder_user_avatar,
            )
        }

        Spacer(Modifier.width(8.dp))

        // `weight(1f)` gives the name all width left after the fixed-width parts, which pushes the
        // score pill to the end. Keeping it to one line with an ellipsis stops a long name from
        // growing the row.
        Text(
            modifier = Modifier.weight(1f),
            text = item.name,
            color = black,
            style = bold(TextSize14()),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        // `RoundedCornerShape(50)` is a percentage, so the pill gets fully round ends at any
        // width. The 40% white tints the gradient behind it.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(white.copy(alpha = 0.4f))
                .padding(horizontal = 10.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            val icon = painterResource(Res.drawable.ic_diamond)
            // The `null` content description marks the diamond as decorative for accessibility.
            Image(icon, null, modifier = Modifier.size(14.dp))

            Spacer(Modifier.width(4.dp))

            // The score is a string and is shown exactly as given, with no number formatting here.
            Text(
                text = item.score,
                color = black,
                style = bold(TextSize13())
            )
        }
    }
}
