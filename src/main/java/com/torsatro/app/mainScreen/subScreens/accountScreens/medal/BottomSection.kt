/*
 * Shows the medals from medalsData as a grid of two equal-width columns, then an optional
 * empty-state box. Tapping a medal reaches onArrowClick through a wrapper lambda that is
 * remembered per cell. Whether the empty state shows depends only on medalsVM, so the grid and the
 * empty state are decided independently.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.medal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.models.medals.MedalsListResponse
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_empty_rooms
import torsatro.composeapp.generated.resources.no_medals

// Bottom section of the medal screen: medals laid out two per row, with the empty-state view below.
@Composable
fun bottomSection(
    medalsData: MedalsListResponse.OData?,
    onArrowClick: (MedalsListResponse.Medal) -> Unit,
    medalsVM: MedalsVM
) {

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(Modifier.height(7.dp))
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // Null data or a null list gives no rows and no error. With 5 medals, chunked(2) gives
            // rows of 2, 2 and 1.
            medalsData?.allMedals?.chunked(2)?.forEach { rowItems ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each Box starts at zero width and takes its size from weight(1f). So each of
                    // the two slots gets half of the row after the 12dp gap.
                    rowItems.forEach { gift ->
                        Box(
                            modifier = Modifier
                                .width(0.dp)
                                .weight(1f),

                            contentAlignment = Alignment.TopStart,
                        ) {
                            // Keyed on onArrowClick, so the same wrapper instance is handed to
                            // BottomGridItem on each recomposition until the callback itself
                            // changes.
                            val onClick = remember(onArrowClick) {
                                { it: MedalsListResponse.Medal ->
                                    onArrowClick(it)
                                }
                            }
                            BottomGridItem(
                                gift = gift,
                                onClick = onClick
                            )
                        }
                    }
                    // Fill the unused slot of an incomplete row so items keep their width
                    repeat(2 - rowItems.size) {
                        // For a one-medal row, 2 - 1 = 1 weighted spacer fills the second slot.
                        // This keeps the lone medal at half width instead of stretching across the
                        // row.
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }
        // Reads only the view model flag, not medalsData. If the flag is set, the empty view
        // appears below any medals already drawn.
        if (medalsVM.showEmptyScreen) {

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The click handler is a no-op, remembered without keys so one instance is reused.
                EmptyScreen(
                    emptyImage = Res.drawable.ic_empty_rooms,
                    message = stringResource(Res.string.no_medals),
                    "",
                    onClick = remember { { _: Boolean -> } }
                )
            }

        }


        Spacer(Modifier.height(17.dp))
    }

}
