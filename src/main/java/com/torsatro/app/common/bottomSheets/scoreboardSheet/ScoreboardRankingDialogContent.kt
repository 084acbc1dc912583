/*
 * Draws a scoreboard ranking card: a rounded, gradient-bordered box with a cropped backdrop image,
 * a close icon at the top right, an optional highlighted block for the top entry, and a scrollable
 * list of the remaining entries. Data flows one way: the caller passes the top item and the others
 * list, and the only thing sent back is the onDismiss callback. Each list entry is drawn by
 * ScoreboardRankRow. The only state kept is the remembered interaction source of the close icon
 * and the scroll state of the list.
 */
package com.torsatro.app.common.bottomSheets.scoreboardSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white

import org.jetbrains.compose.resources.painterResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_diamond
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar
import torsatro.composeapp.generated.resources.scoreboard_dummy_top_icon

/**
 * The caller decides which item counts as top; others are drawn in the order given, and nothing
 * here removes duplicates or sorts them. When top is null, only the close icon and the list
 * appear.
 */
@Composable
internal fun ScoreboardRankingDialogContent(
    top: ScoreboardRankItem?,
    others: List<ScoreboardRankItem>,
    onDismiss: () -> Unit,
) {
    // One shape is shared by the clip and the border so both follow the same 16dp corners;
    // clipping before the background keeps the fill inside those corners.
    val borderShape = RoundedCornerShape(16.dp)
    // The 20dp horizontal padding comes before clip and border, so it acts as an outer margin and
    // the border is drawn inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clip(borderShape)
            .border(width = 1.dp, brush = mainButtonGradient, shape = borderShape)
            .background(Color(0xFF2F120B)),
        contentAlignment = Alignment.TopStart,
    ) {
        // matchParentSize sizes the backdrop to the Box after the column is measured, so the image
        // stretches to the content's height instead of setting the card's size itself.
        Image(
            painter = painterResource(Res.drawable.ic_gradient_back),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp)
                .padding(top = 12.dp, bottom = 18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A full-width Box gives the close icon a row to align against, so it sits at the end
            // regardless of what is below.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The click has no indication, so no ripple appears; remember keeps one
                // interaction source across recompositions. Tapping only calls onDismiss, and
                // closing the dialog is left to the caller.
                Image(
                    painter = painterResource(Res.drawable.ic_close_new),
                    contentDescription = null,
                    modifier = Modifier
                        .size(22.dp)
                        .align(Alignment.TopEnd)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) { onDismiss() },
                )
            }

            // With no top item the whole highlight block is skipped, and the list follows right
            // after the 14dp spacer.
            if (top != null) {
                Box(
                    modifier = Modifier.size(180.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(Res.drawable.scoreboard_dummy_top_icon),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit,
                    )
                    // The avatar is an 86dp circle laid over the 180dp frame image and shifted 8dp
                    // below its centre; the placeholder avatar is passed as the fallback resource.
                    LocalNetworkImage(
                        modifier = Modifier
                            .offset(y = 8.dp)
                            .size(86.dp)
                            .clip(CircleShape),
                        url = top.avatarUrl,
                        contentScale = ContentScale.Crop,
                        fallbackRes = Res.drawable.ic_placeholder_user_avatar,
                    )
                }
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = top.name,
                    color = white,
                    style = bold(TextSize16()),
                )
                Spacer(modifier = Modifier.height(4.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Image(
                        painter = painterResource(Res.drawable.ic_diamond),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // The score is shown exactly as the string it arrives as, with no formatting
                    // here.
                    Text(
                        text = top.score,
                        color = white,
                        style = bold(TextSize14()),
                    )
                }
            }

            Spacer(modifier = Modifier.height(14.dp))
            // heightIn(max = 280.dp) with verticalScroll lets the list grow with its rows until it
            // reaches 280dp and scroll after that. An empty list takes no height.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 280.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // An 8dp spacer follows every row, including the last, so the bottom gap is 8dp
                // plus the column's 18dp bottom padding.
                others.forEach { item ->
                    ScoreboardRankRow(item = item)
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
    }
}
