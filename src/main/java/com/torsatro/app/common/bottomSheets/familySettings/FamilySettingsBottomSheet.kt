/*
 * Shows a full-width modal bottom sheet with a settings title, a close icon and one button to
 * leave the family. The caller controls whether the sheet is shown. A dismiss gesture and the
 * close icon both call close, while the button calls only onLeaveFamily, so hiding the sheet after
 * leaving is up to the caller. The sheet's own container is transparent and rectangular, so the
 * visible card is the inner clipped, bordered box drawn over a cropped background image.
 */
package com.torsatro.app.common.bottomSheets.familySettings

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButton
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.leave_the_family
import torsatro.composeapp.generated.resources.settings

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FamilySettingsBottomSheet(
    close: () -> Unit,
    onLeaveFamily: () -> Unit
) {
    // skipPartiallyExpanded set to true makes the sheet open straight to its fully expanded state,
    // with no half-height stop in between.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The empty dragHandle and RectangleShape keep the material sheet itself from showing anything
    // beyond the inner card, and statusBarsPadding keeps the sheet's top below the status bar.
    ModalBottomSheet(
        sheetState = sheetState,
        onDismissRequest = close,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {},
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        shape = RectangleShape,
    ) {
        // clip comes before border so the 16 dp rounded corners also cut off the background image,
        // and the 1 dp gradient border is drawn on that same shape.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp)).border(
                    1.dp,
                    brush = mainButtonGradient,
                    RoundedCornerShape(16.dp)
                )
        ) {
            // matchParentSize sizes the image to the box only after the column has been measured,
            // so the background follows the content's height instead of setting it.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.matchParentSize()
            )

            // verticalScroll lets the panel scroll when the sheet has less height than its content
            // needs.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {

                Spacer(Modifier.height(10.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the title all the width the close icon leaves free, so a
                    // long title wraps instead of pushing the icon out of the row.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(Res.string.settings),
                        style = TextSize22().bold(),
                        color = white,
                    )
                    // indication set to null removes the ripple on tap, and the remembered
                    // interaction source stays the same across recompositions.
                    Image(
                        painter = painterResource(Res.drawable.ic_close_new),
                        null,
                        modifier = Modifier.clickable(
                            remember { MutableInteractionSource() },
                            indication = null,
                            onClick = close
                        )
                    )
                }
                Spacer(Modifier.height(15.dp))
                // Only onLeaveFamily runs here; the sheet is not dismissed by this button.
                MainButton(
                    heading = stringResource(Res.string.leave_the_family),
                    clicked = { onLeaveFamily() })
                Spacer(Modifier.height(15.dp))
            }
        }

    }
}
