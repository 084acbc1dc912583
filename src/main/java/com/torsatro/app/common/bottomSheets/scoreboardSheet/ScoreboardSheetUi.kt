/*
 * Shows a modal bottom sheet where the user picks a scoreboard duration and then starts. Three
 * remembered state values drive it: the chosen minutes, a rest-rule flag, and whether a second
 * duration-picker sheet is open. Tapping the duration row opens SelectDurationSheet with the fixed
 * durations list. Its onApply writes the chosen value back and hides the picker, which recomposes
 * the row label. Pressing the start button hands the current minutes and flag to onStart, while
 * dismissing the sheet or tapping the close icon goes through commonInterface.closeSheet.
 */
package com.torsatro.app.common.bottomSheets.scoreboardSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize15
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.black3F3F3F
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_question
import torsatro.composeapp.generated.resources.ic_right_arrow
import torsatro.composeapp.generated.resources.scoreboard
import torsatro.composeapp.generated.resources.scoreboard_duration
import torsatro.composeapp.generated.resources.scoreboard_manual_controlled
import torsatro.composeapp.generated.resources.scoreboard_n_minutes
import torsatro.composeapp.generated.resources.scoreboard_rest_rule
import torsatro.composeapp.generated.resources.scoreboard_when_user_leave_room
import torsatro.composeapp.generated.resources.scoreboard_when_user_leave_seat
import torsatro.composeapp.generated.resources.start

/**
 * Fixed options offered to the picker, in this order: the short values first, then the stepped
 * range, giving 2, 4, 6, 8, 30, 45, 60, 75, 90.
 */
private val durations = buildList {
    addAll(listOf(2, 4, 6, 8))
    // The range is inclusive and a step of 15 lands exactly on 90, so this adds 30, 45, 60, 75 and
    // 90.
    addAll(30..90 step 15)
}

/**
 * Declared on BoxScope, so it can only be called inside a Box. The picker sheet is composed beside
 * ModalBottomSheet rather than in its content, so opening the picker leaves the main sheet in the
 * composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BoxScope.ScoreboardSheet(
    onStart: (Int?, Boolean) -> Unit,
    commonInterface: BottomSheetCommonInterface,
) {
    // The rest rule: false clears a user's score when he leaves the room, true when he leaves his seat.
    var selectedRestRule by remember { mutableStateOf(false) }
    // Null means no duration has been chosen; the row then shows the manually-controlled label and
    // onStart receives null.
    var selectedMinutes by remember { mutableStateOf<Int?>(null) }
    // Set true by tapping the duration row and set back to false only in the picker's onApply.
    var showSelectDurationSheet by remember { mutableStateOf(false) }
    // Both this dismiss request and the close icon go through commonInterface.closeSheet, so the
    // caller decides how the sheet is removed.
    ModalBottomSheet(
        onDismissRequest = { commonInterface.closeSheet() }
    ) {
        // Card with a gradient border; the gradient image fills it behind the content
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF2F120B))
                .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp))
        ) {
            // matchParentSize gives the image the Box's size after the Column is measured, so the
            // background never enlarges the card. Because it is declared first, it draws beneath
            // the Column.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds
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
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(Res.string.scoreboard),
                        color = white,
                        style = bold(TextSize22())
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Image(
                        painter = painterResource(Res.drawable.ic_question),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        colorFilter = ColorFilter.tint(Color(0xFFFFE065))
                    )
                    // The weighted spacer takes all leftover width, which pushes the close icon to
                    // the far right edge.
                    Spacer(Modifier.weight(1f))
                    // No ripple is shown because indication is null. The remembered interaction
                    // source keeps the same instance across recompositions.
                    Image(
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = commonInterface::closeSheet
                        )
                    )
                }

                Spacer(modifier = Modifier.height(18.dp))
                Text(
                    text = stringResource(Res.string.scoreboard_duration),
                    color = white.copy(alpha = 0.7f),
                    style = bold(TextSize15())
                )
                Spacer(modifier = Modifier.height(10.dp))
                // The clickable modifier sits before the padding, so the whole 50dp white row,
                // including its 16dp side padding, responds to a tap that opens the picker.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(white)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { showSelectDurationSheet = true }
                        )
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // For example, selectedMinutes of 45 formats the n-minutes string with 45,
                    // while null falls through the Elvis operator to the manual label.
                    Text(
                        text = selectedMinutes?.let {
                            stringResource(Res.string.scoreboard_n_minutes, it)
                        } ?: stringResource(Res.string.scoreboard_manual_controlled),
                        color = black3F3F3F,
                        style = bold(TextSize14())
                    )
                    Image(
                        painter = painterResource(Res.drawable.ic_right_arrow),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        colorFilter = ColorFilter.tint(Color(0xFF767777))
                    )
                }

                Spacer(modifier = Modifier.height(18.dp))
                Text(text = stringResource(Res.string.scoreboard_rest_rule), color = white.copy(alpha = 0.7f), style = bold(TextSize15()))
                Spacer(modifier = Modifier.height(10.dp))
                RestRuleOption(stringResource(Res.string.scoreboard_when_user_leave_room), !selectedRestRule) { selectedRestRule = false }
                Spacer(modifier = Modifier.height(10.dp))
                RestRuleOption(stringResource(Res.string.scoreboard_when_user_leave_seat), selectedRestRule) { selectedRestRule = true }
                Spacer(modifier = Modifier.height(30.dp))
                // Passes whatever is selected at tap time; with no choice made, this is
                // onStart(null, false).
                MainButtonNew(
                    heading = stringResource(Res.string.start),
                    clicked = {
                        onStart(selectedMinutes, selectedRestRule)
                    },
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }

    // The picker is composed only while the flag is true, so clearing the flag is what removes it.
    if (showSelectDurationSheet) {
        // onApply stores the picked value, which recomposes the duration row label, then clears
        // the flag so this block stops composing the picker.
        SelectDurationSheet(
            options = durations,
            onApply = {
                selectedMinutes = it
                showSelectDurationSheet = false
            },
            commonInterface = commonInterface
        )
    }
}
