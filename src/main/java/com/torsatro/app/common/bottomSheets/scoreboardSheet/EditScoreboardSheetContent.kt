/*
 * Draws the body of an edit-scoreboard bottom sheet as a ColumnScope extension, so it can only be
 * placed inside a Column. A rounded box with a gradient border stacks a stretched background image
 * under a column that holds a header row and two buttons. The two button callbacks go straight
 * back to the caller. The close icon instead goes through the shared BottomSheetCommonInterface,
 * so whoever implements that interface decides what closing does.
 */
package com.torsatro.app.common.bottomSheets.scoreboardSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.TextSize22
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_question
import torsatro.composeapp.generated.resources.edit_counting
import torsatro.composeapp.generated.resources.edit_scoreboard
import torsatro.composeapp.generated.resources.stop_counting

// Content of the edit-scoreboard sheet: a header with its title, help and close icons,
// and the counting buttons, drawn over a gradient background.
@Composable
internal fun ColumnScope.EditScoreboardSheetContent(
    onEditCounting: () -> Unit,
    onStopCounting: () -> Unit,
    commonInterface: BottomSheetCommonInterface
) {
    // Clip comes before background so the dark fill is cut to the 16dp corners, and the border
    // reuses the same shape so the outline follows the clipped fill.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFF2F120B))
            .border(
                width = 1.dp,
                brush = mainButtonGradient,
                shape = RoundedCornerShape(16.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Background gradient image
        Image(
            painter = painterResource(Res.drawable.ic_gradient_back),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )

        // This column sets the box's height, because matchParentSize lets the background image
        // take the box's size without adding to it, so the image stretches to fit however tall the
        // content is.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            // The 5dp padding adds to the column's 12dp and the box's outer 12dp, so the header
            // text starts 29dp in from the screen edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(Res.string.edit_scoreboard),
                    style = bold(TextSize22()),
                    color = white
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The help icon only decorates: it has no click handler and a null content
                // description, so accessibility services skip it.
                Image(
                    painter = painterResource(Res.drawable.ic_question),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(color = Color(0xFFFFE065)),
                    modifier = Modifier.size(18.dp)
                )
                // The weighted spacer takes all leftover width, which pushes the close icon to the
                // far end whatever the title's length.
                Spacer(modifier = Modifier.weight(1f))
                // Remembering the source keeps one instance across recompositions, and with
                // indication set to null a tap on the close icon shows no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                // Tapping here only calls closeSheet on the shared interface, and neither button
                // callback runs.
                Image(
                    painter = painterResource(Res.drawable.ic_close_new),
                    contentDescription = null,
                    modifier = Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { commonInterface.closeSheet() })
                )
            }
            Spacer(modifier = Modifier.height(30.dp))

            // Each lambda just forwards to the caller's callback, so this sheet takes no action of
            // its own on edit or stop.
            MainButtonNew(
                heading = stringResource(Res.string.edit_counting),
                clicked = {
                    onEditCounting()
                }
            )
            Spacer(modifier = Modifier.height(12.dp))
            MainButtonNew(
                heading = stringResource(Res.string.stop_counting),
                clicked = {
                    onStopCounting()
                }
            )

            // The bottom spacer keeps the last button clear of the rounded lower edge of the
            // border.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
