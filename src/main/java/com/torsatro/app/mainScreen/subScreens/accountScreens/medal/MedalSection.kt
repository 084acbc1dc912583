/*
 * Turns the medal list response into exactly ten slots and shows them as rows of up to four cells.
 * Earned medals fill the first slots in list order, and locked placeholders fill the rest. The
 * slot list is remembered against medalsData, so it is only rebuilt when a different response
 * object arrives. Each cell's click and remove events are passed unchanged to the caller's
 * lambdas.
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.models.medals.MedalsListResponse

// Lays out the medal slots in a grid of rows and feeds clicks back to the caller.
@Composable
fun MedalSection(
    onArrowClick: (MedalItemData) -> Unit,
    onRemoveFromIndex: (MedalItemData) -> Unit,
    medalsData: MedalsListResponse.OData?
) {
    val columns = 4 // 4 columns per row

    // Always 10 slots; those without an earned medal are locked placeholders
    val medalSlots = remember(medalsData) {
        // A null response or a null list gives no earned medals, so all ten slots become locked.
        // Only the first ten entries of a longer list are shown.
        val earnedMedals = medalsData?.medalIndicies ?: emptyList()
        (0 until 10).map { index ->
            if (index < earnedMedals.size) {
                // Null text fields become empty strings here, while imageUrl and expiryAt may stay
                // null.
                MedalItemData(
                    id = earnedMedals[index].id ?: "",
                    name = earnedMedals[index].name ?: "",
                    imageUrl = earnedMedals[index].imageUrl,
                    expiryAt = earnedMedals[index].expiryAt,
                    isEarned = true,
                    slotIndex = index,
                    isIndexed = earnedMedals[index].isIndexed ?: "",
                    user_medal_id = earnedMedals[index].user_medal_id ?: ""
                )
            } else {
                MedalItemData(
                    id = "",
                    name = "Locked",
                    imageUrl = null,
                    expiryAt = null,
                    isEarned = false,
                    slotIndex = index,
                    isIndexed = "",
                    user_medal_id = ""
                )
            }
        }
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(7.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // With ten slots and four columns, chunked gives rows of 4, 4 and 2.
            val rows = medalSlots.chunked(columns)

            rows.forEachIndexed { rowIndex, rowItems ->
                val isLastRow = rowIndex == rows.lastIndex
                val itemsInRow = rowItems.size
                // For the final row of 2, this gives 2 empty positions.
                val emptySlots = columns - itemsInRow

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = if (isLastRow && itemsInRow < columns) {
                        Arrangement.Center
                    } else {
                        Arrangement.spacedBy(12.dp)
                    }
                ) {
                    // In the 2-item last row, each side spacer gets weight 2 / 2 = 1. With the two
                    // cells at weight 1 each, the row totals weight 4, the same as a full row.
                    // This keeps the pair centred at roughly a quarter width each, without the
                    // 12dp gaps.
                    if (isLastRow && itemsInRow < columns) {
                        Spacer(modifier = Modifier.weight(emptySlots / 2f))
                    }

                    rowItems.forEach { medalSlot ->
                        Box(
                            modifier = Modifier.weight(1f)
                        ) {
                            MedalGridItem(
                                medalData = medalSlot,
                                onClick = { clickedMedal ->
                                    // Pass the clicked slot up to the parent composable
                                    onArrowClick(clickedMedal)
                                },
                                onRemoveFromIndex = { clickedMedal ->
                                    onRemoveFromIndex(clickedMedal)
                                },
                            )
                        }
                    }

                    // This trailing spacer matches the leading one so the short row stays centred.
                    // Without it, the leftover space would all fall on the right.
                    if (isLastRow && itemsInRow < columns) {
                        Spacer(modifier = Modifier.weight(emptySlots / 2f))
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(17.dp))
    }
}
