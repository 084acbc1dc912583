/*
 * Renders the body of a bottom sheet in which the user picks a number of minutes, then confirms or
 * closes. A caller-owned MutableState<Int?> is the single store for the choice: the wheel picker
 * reads it through selectedMinutesValue and writes back through setSelectedMinutesValue. The
 * confirm button passes that same state to onConfirmClicked along with the caller's onConfirm
 * callback. The close icon calls BottomSheetCommonInterface.closeSheet and does not call onConfirm
 * itself.
 */
package com.torsatro.app.common.bottomSheets.scoreboardSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.confirm
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.scoreboard_select_duration

// Content of the duration-selection sheet:
// a gradient-framed column with a title row, a close icon, a wheel picker and a confirm button.
@Composable
fun ColumnScope.SelectDurationSheetContent(
    onConfirm: (wasSubmitted: Boolean) -> Unit,
    commonInterface: BottomSheetCommonInterface,
    selectedMinutes: MutableState<Int?>
) {
    // Computed again on every composition from the shared holder, so the picker is handed a fresh
    // value each time this content recomposes.
    val selectedOption = selectedMinutesValue(selectedMinutes)

    // Clip comes before background so the dark fill follows the rounded corners, and the border
    // uses the same 16dp shape so its outline lines up with the clipped edge.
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
            )
    ) {
        // Drawn first, so it sits beneath the column. matchParentSize sizes it to the Box after
        // the column has been measured, so the image never makes the sheet larger.
        Image(
            modifier = Modifier.matchParentSize(),
            painter = painterResource(Res.drawable.ic_gradient_back),
            contentScale = ContentScale.FillBounds,
            contentDescription = null
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(Res.string.scoreboard_select_duration),
                    color = white,
                    style = TextSize22().bold()
                )
                // Takes all the leftover width in the row, which pushes the close icon to the far
                // end whatever the title's length.
                Spacer(modifier = Modifier.weight(1f))
                // With indication set to null, a tap shows no ripple. The remembered interaction
                // source keeps one instance across recompositions rather than creating a new one
                // each time.
                Image(
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { commonInterface.closeSheet() }
                    ),
                    painter = painterResource(Res.drawable.ic_close_new),
                    contentDescription = null
                )
            }
            Spacer(modifier = Modifier.height(18.dp))
            // The picker does not write the state itself. Every selection goes through
            // setSelectedMinutesValue into the same holder that the confirm step later reads.
            DurationWheelPicker(
                selectedMinutes = selectedOption,
                onSelected = {
                    setSelectedMinutesValue(
                        selectedMinutes = selectedMinutes,
                        value = it
                    )
                }
            )
            Spacer(modifier = Modifier.height(30.dp))
            // The argument that MainButtonNew passes to onClick is forwarded unchanged as it. What
            // it means, and whether onConfirm is called, is left to onConfirmClicked.
            MainButtonNew(
                heading = stringResource(Res.string.confirm),
                clicked = {
                    onConfirmClicked(
                        onConfirm = onConfirm,
                        selectedMinutes = selectedMinutes,
                        it = it
                    )
                }
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
