/*
 * Shows a full-height modal bottom sheet where the user picks a scoreboard mode from a
 * horizontally scrolling row of five pill tabs. Each of the first four tabs records a fixed code
 * in LoveTalksHelper.scoreboard, while the fifth opens a nested SelectDurationSheet that stores a
 * custom number of minutes. Four remembered state values drive which tab is highlighted and
 * whether the nested duration sheet or the stop-counting confirmation dialog is shown. The caller
 * owns this sheet's visibility, so closing is always delegated to commonInterface.closeSheet().
 */
package com.torsatro.app.common.bottomSheets.scoreboardSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.profileDetailBottomSheet.DeleteAlertMessageDialogCustom
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.do_you_confirm_to_stop_counting
import torsatro.composeapp.generated.resources.scoreboardTitle
import torsatro.composeapp.generated.resources.scoreboard_12hours
import torsatro.composeapp.generated.resources.scoreboard_24hours
import torsatro.composeapp.generated.resources.scoreboard_choose_duration
import torsatro.composeapp.generated.resources.stop_counting_scoreboard
import torsatro.composeapp.generated.resources.turn_based_group_scoreboard

/**
 * The commonInterface must hide this sheet when closeSheet() is called, because the swipe dismiss,
 * the Cancel button and a confirmed stop alert all route through it; onStart defaults to a no-op
 * lambda taking rest hours and a time string.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScoreboardSheet(
    commonInterface: BottomSheetCommonInterface,
    // 👉 callback invoked when user starts
    onStart: (restHours: Int, scoreboardTime: String) -> Unit = { _, _ -> }
) {
    // 👉 UI state for selections
    var selectedRestRule   by remember { mutableStateOf(0) }
    // Null means no custom duration has been confirmed; a non-null value alone decides whether the
    // fifth tab is highlighted, independent of selectedRestRule.
    var selectedMinutes    by remember { mutableStateOf<Int?>(null) }
    // When true, the nested duration sheet is composed alongside this one; it is reset by that
    // sheet's own close or confirm.
    var showSelectDurationSheet by remember { mutableStateOf(false) }
    // When true, the stop-counting confirmation dialog is composed; its callback resets it
    // whatever the answer.
    var showStopCountingAlert   by remember { mutableStateOf(false) }

    // The container is transparent and the drag handle lambda emits nothing, so the rounded Column
    // below supplies the visible surface; skipPartiallyExpanded makes the sheet open straight to
    // its expanded state.
    ModalBottomSheet(
        onDismissRequest = {
            commonInterface.closeSheet()
        },
        modifier = Modifier.fillMaxWidth()
            .statusBarsPadding(),
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        tonalElevation = 10.dp,
        shape = RectangleShape,
        containerColor = Color.Transparent,         // we paint our own bg
        dragHandle = { null },
    ) {

        // Rounded top corners and 94% of the available height are painted here because the sheet
        // itself draws no background.
        Column(
            modifier = Modifier.background(color = AppLightTheme.colors.background, shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                .fillMaxHeight(0.94f)
                .padding(horizontal = 8.dp)
                .padding(top = 12.dp)
        ) {

            // ===== Header =====
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Title on the left and Cancel on the right are pushed apart by SpaceBetween.
                Text(
                    text = stringResource(Res.string.scoreboardTitle),
                    style = AppLightTheme.typography.h18SemiBold.copy(color = AppLightTheme.colors.onBackground)
                )
                // Cancel does not clear any selection; it only asks the caller to close, so state
                // written to LoveTalksHelper.scoreboard by a tab tap stays as it was.
                TextButton(onClick = { commonInterface.closeSheet() }) {
                    Text(
                        text = stringResource(Res.string.cancel),
                        style = AppLightTheme.typography.h14Medium.copy(color = AppLightTheme.colors.onBackground)
                    )
                }
            }

            // The five tabs below read their labels by index 0 to 4 from the list that follows; on
            // first open selectedRestRule is 0, so the 12-hour tab starts highlighted even though
            // nothing is written to LoveTalksHelper.scoreboard until a tab is tapped. The first
            // tab stores code "2" and clears any custom minutes.
            VSpacer(height = 4.dp)

            // Tabs options (labels stable; only selected color changes)
            val tabs = listOf(
                stringResource(Res.string.scoreboard_12hours),
                stringResource(Res.string.scoreboard_24hours),
                stringResource(Res.string.stop_counting_scoreboard),
                stringResource(Res.string.turn_based_group_scoreboard),
                stringResource(Res.string.scoreboard_choose_duration)
            )

            // --- Top Tabs (12h, 24h, stop, turn-based, custom) with horizontal scroll ---
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 2.dp)
                    .padding(bottom = 6.dp)
                    .horizontalScroll(rememberScrollState()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // customized text button
                CustomizedTextWithButton(
                    text = tabs[0],
                    textStyle = AppLightTheme.typography.h14Medium,
                    textColor = if (selectedRestRule == 0) AppLightTheme.colors.whiteAndBlack
                    else AppLightTheme.colors.backgroundAndWhite,
                    shape = RoundedCornerShape(22.dp),
                    backgroundColor = if (selectedRestRule == 0)
                        AppLightTheme.colors.lightGreen
                    else AppLightTheme.colors.surface,
                    paddingValues = PaddingValues(vertical = 2.dp, horizontal = 6.dp),
                    onClick = {
                        selectedRestRule = 0
                        LoveTalksHelper.scoreboard = "2"
                        selectedMinutes = null
                    }
                )

                // Second tab: stores code "3" and clears custom minutes; the codes do not follow
                // tab order, for example tab index 1 maps to "3", so changing the tab order means
                // moving the codes with their tabs.
                CustomizedTextWithButton(
                    text = tabs[1],
                    textStyle = AppLightTheme.typography.h14Medium,
                    textColor = if (selectedRestRule == 1) AppLightTheme.colors.whiteAndBlack
                    else AppLightTheme.colors.backgroundAndWhite,
                    shape = RoundedCornerShape(22.dp),
                    backgroundColor = if (selectedRestRule == 1)
                        AppLightTheme.colors.lightGreen
                    else AppLightTheme.colors.surface,
                    paddingValues = PaddingValues(vertical = 2.dp, horizontal = 6.dp),
                    onClick = {
                        selectedRestRule = 1
                        LoveTalksHelper.scoreboard = "3"
                        selectedMinutes = null
                    }
                )

                // Third tab: stores code "0" and clears custom minutes.
                CustomizedTextWithButton(
                    text = tabs[2],
                    textStyle = AppLightTheme.typography.h14Medium,
                    textColor = if (selectedRestRule == 2) AppLightTheme.colors.whiteAndBlack
                    else AppLightTheme.colors.backgroundAndWhite,
                    shape = RoundedCornerShape(22.dp),
                    backgroundColor = if (selectedRestRule == 2)
                        AppLightTheme.colors.lightGreen
                    else AppLightTheme.colors.surface,
                    paddingValues = PaddingValues(vertical = 2.dp, horizontal = 6.dp),
                    onClick = {
                        selectedRestRule = 2
                        LoveTalksHelper.scoreboard = "0"
                        selectedMinutes = null
                        showStopCountingAlert = true
                    }
                )

                // Fourth tab: stores code "1" and clears custom minutes, which also removes the
                // fifth tab's highlight.
                CustomizedTextWithButton(
                    text = tabs[3],
                    textStyle = AppLightTheme.typography.h14Medium,
                    textColor = if (selectedRestRule == 3) AppLightTheme.colors.whiteAndBlack
                    else AppLightTheme.colors.backgroundAndWhite,
                    shape = RoundedCornerShape(22.dp),
                    backgroundColor = if (selectedRestRule == 3)
                        AppLightTheme.colors.lightGreen
                    else AppLightTheme.colors.surface,
                    paddingValues = PaddingValues(vertical = 2.dp, horizontal = 6.dp),
                    onClick = {
                        selectedRestRule = 3
                        LoveTalksHelper.scoreboard = "1"
                        selectedMinutes = null
                    }
                )

                // Fifth tab: sets selectedRestRule to 4, which unhighlights tabs 0 to 3, and opens
                // the duration sheet, but it writes nothing to LoveTalksHelper.scoreboard, so the
                // code from the last fixed tab remains; it is highlighted only after minutes are
                // confirmed, so cancelling the nested sheet leaves no tab highlighted.
                CustomizedTextWithButton(
                    text = tabs[4],
                    textStyle = AppLightTheme.typography.h14Medium,
                    textColor = if (selectedMinutes != null) AppLightTheme.colors.whiteAndBlack
                    else AppLightTheme.colors.backgroundAndWhite,
                    shape = RoundedCornerShape(22.dp),
                    backgroundColor = if (selectedMinutes != null)
                        AppLightTheme.colors.lightGreen
                    else AppLightTheme.colors.surface,
                    paddingValues = PaddingValues(vertical = 2.dp, horizontal = 6.dp),
                    onClick = {
                        selectedRestRule = 4
                        showSelectDurationSheet = true
                    }
                )
            }


        }
    }

    // --- Choose Duration ---
    if (showSelectDurationSheet) {
        // Composed outside the ModalBottomSheet content as a sibling, and passed the current
        // minutes so reopening it starts from the last confirmed value.
        SelectDurationSheet(
            initialMinutes = selectedMinutes, commonInterface = object : BottomSheetCommonInterface{
                // This anonymous interface lets the nested sheet close itself without touching the
                // outer commonInterface, so dismissing it returns to the tabs instead of closing
                // everything.
                override fun closeSheet() {
                    // The previous selectedMinutes is kept, so an earlier confirmed duration still
                    // shows as selected.
                    showSelectDurationSheet = false
                }
            },
            onConfirm = { minute ->
                selectedMinutes = minute
                showSelectDurationSheet = false
            }
        )
    }

    // --- Confirm Stop Counting Alert ---
    if (showStopCountingAlert) {
        // The message string is resolved only while the dialog is visible.
        val msg = stringResource(Res.string.do_you_confirm_to_stop_counting)

        // The flag is cleared before checking the answer, so the dialog disappears on both confirm
        // and decline.
        DeleteAlertMessageDialogCustom(
            message = msg,
            onClick = { confirmed ->
                showStopCountingAlert = false
                if (confirmed) {
                    // Only a confirmed answer closes the whole scoreboard sheet through the
                    // caller's interface.
                    commonInterface.closeSheet()
                }
            }
        )
    }
}
