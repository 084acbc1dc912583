@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

/*
 * Shows a modal bottom sheet where the user picks a number of minutes on a vertical picker, then
 * either cancels or confirms. The choice lives in one remembered state: the picker writes to it
 * and the confirm button reads it. Dismissing, the header's close action and cancelling all go
 * through commonInterface.closeSheet. Confirming only reports the value through onConfirm and does
 * not close the sheet.
 */
package com.torsatro.app.common.bottomSheets.scoreboardSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface

/**
 * Bottom sheet for selecting a duration.
 *
 * @param initialMinutes Initially selected minutes.
 * @param commonInterface Common bottom sheet interface.
 * @param onConfirm Called with the selected minutes.
 */
@Composable
fun SelectDurationSheet(
    initialMinutes: Int? = null,
    commonInterface: BottomSheetCommonInterface,
    onConfirm: (Int?) -> Unit
) {
    // Setting skipPartiallyExpanded to true opens the sheet fully expanded instead of letting it
    // rest at a half-height stop.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // The state is seeded from initialMinutes only on first composition, because remember has no
    // key, so later changes to initialMinutes are ignored. It stays null until the picker reports
    // a value, so onConfirm can receive null.
    val selectedMinutes = remember { mutableStateOf(initialMinutes) }

    ModalBottomSheet(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        shape = RectangleShape,
        onDismissRequest = remember(commonInterface) { { commonInterface.closeSheet() } },
        containerColor = Color.Transparent,
        sheetState = sheetState,
        tonalElevation = 10.dp,
        dragHandle = {
            Column {
                Spacer(Modifier.height(12.dp))
                BottomSheetBar()
            }
        }
    ) {
        // The sheet's own container is transparent and rectangular, so this Column's clip and
        // background draw the visible rounded top. heightIn caps the content at 533 dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 533.dp)
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .background(Background)
        ) {
            Header(
                headerHeadText = "Wähle deine Dauer",
                headerSubText = "Begrenze den Abstand",
                onCloseClick = { commonInterface.closeSheet() }
            )
            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
            ) {
                // Each onSelected writes into selectedMinutes, and that recomposes the picker
                // with the new selectedMinutes.
                DurationWheelPicker(
                    selectedMinutes = selectedMinutes.value,
                    onSelected = {
                        selectedMinutes.value = it
                    }
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Cancelling closes the sheet without calling onConfirm, so the current selection
                // is dropped.
                CustomButton(
                    modifier = Modifier
                        .weight(1f)
                        .height(60.dp),
                    backgroundColor = Background,
                    content = {
                        Text(
                            "Abbrechen",
                            style = MontSerratFontFamily.h5
                        )
                    },
                    onClick = {
                        commonInterface.closeSheet()
                    })
                // This passes the current selection, which may be null, and leaves closing the
                // sheet to the caller.
                CustomButton(
                    modifier = Modifier
                        .weight(1f)
                        .height(60.dp),
                    content = {
                        Text(
                            "Weiter",
                            style = MontSerratFontFamily.h5
                        )
                    },
                    onClick = {
                        onConfirm(selectedMinutes.value)
                    })
            }
            Spacer(Modifier.height(48.dp))
        }
    }
}
