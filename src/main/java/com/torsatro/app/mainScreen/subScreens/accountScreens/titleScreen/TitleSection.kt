/*
 * Renders the account's earned titles as a fixed grid of six slots. Earned titles fill the first
 * slots and locked placeholders fill the rest. The slot list is rebuilt only when the response
 * object changes. It is then split into rows of two, and each cell passes its slot data back
 * through the two callbacks unchanged.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.titleScreen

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.models.title.TitleListResponse

/**
 * A null titlesData still produces a full grid of six locked slots.
 */
@Composable
fun TitleSection(
    onArrowClick: (TitleItemData) -> Unit,
    onRemoveFromIndex: (TitleItemData) -> Unit,
    titlesData: TitleListResponse.OData?
) {
    // The mapping stops at index 5, so any titles beyond the sixth are never shown.
    val totalSlots = 6

    // Create Title data based on API response
    val allTitleSlots = remember(titlesData) {
        // A null response and a null list both become an empty list, which makes every slot
        // locked.
        val titleIndicies = titlesData?.titleIndicies ?: emptyList()  // Titles earned by user

        (0 until totalSlots).map { index ->
            if (index < titleIndicies.size) {
                // With four titles, slots 0 to 3 show titles 0 to 3 and slots 4 and 5 are locked.
                val title = titleIndicies[index]
                // Missing id, name, isIndexed and userTitleId values become empty strings, while
                // imageUrl and expiryAt stay nullable.
                TitleItemData(
                    id = title.id ?: "",
                    name = title.name ?: "",
                    imageUrl = title.imageUrl,
                    expiryAt = title.expiryAt,
                    isEarned = true,
                    slotIndex = index,
                    isIndexed = title.isIndexed ?: "",
                    user_title_id = title.userTitleId ?: ""
                )
            } else {
                // The placeholder keeps its slotIndex, so each slot still carries its grid
                // position.
                TitleItemData(
                    id = "",
                    name = "Locked",
                    imageUrl = null,
                    expiryAt = null,
                    isEarned = false,
                    slotIndex = index,
                    isIndexed = "",
                    user_title_id = ""
                )
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(7.dp))

        // 2-column grid with specific layout
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Create rows with 2 items each
            allTitleSlots.chunked(2).forEach { rowItems ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives each of the two cells half of the row width left after the
                    // 12dp gap.
                    rowItems.forEach { item ->
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopStart
                        ) {
                            TitleGridItem(
                                titleData = item,
                                onClick = { clickedTitle -> onArrowClick(clickedTitle) },
                                onRemoveFromIndex = { clickedTitle -> onRemoveFromIndex(clickedTitle) }
                            )
                        }
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(17.dp))
    }
}
