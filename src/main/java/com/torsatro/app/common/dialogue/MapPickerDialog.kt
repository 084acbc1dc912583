/*
 * Hosts the shared map flow in a full-size white box and turns its result into sheet actions. A
 * non-null pick is forwarded to the interface, and the sheet then closes either way.
 */
package com.torsatro.app.common.dialogue

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.mainScreen.subScreens.map.LaunchMapFlow
import com.torsatro.app.shared.map.LocationPicked
import com.torsatro.app.theme.white

// Le sélecteur de position (BottomSheet) délègue au `LaunchMapFlow` partagé, puis ferme la feuille.
@Composable
fun ShowLocationPickerDialog(
    oldPicked: LocationPicked?,
    commonInterface: BottomSheetCommonInterface
) {

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(white),
        contentAlignment = Alignment.TopStart
    ) {
        // Lambda mémorisée tant que commonInterface ne change pas
        val onResult = remember(commonInterface) {
            { picked: LocationPicked? ->
                picked?.let(commonInterface::newLocationPicked)
                // Runs even when picked is null, so a result without a location still dismisses
                // the sheet.
                commonInterface.closeSheet()
            }
        }
        // oldPicked is handed to the flow unchanged, and every result comes back through onResult.
        LaunchMapFlow(
            oldLocationPicked = oldPicked,
            picked = onResult
        )
    }
}
