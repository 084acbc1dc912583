/*
 * Composable that arranges drawable game images into a two-column grid using plain nested Column
 * and Row, so every row is composed at once rather than lazily. Each image takes half the row
 * width at a fixed height, and every tap calls the same onItemClick with no index or resource.
 */
package com.torsatro.app.mainScreen.subScreens.gamesScreenFlow

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

// Lays out the games in rows of two cells, each showing a clickable game image.
@Composable
fun GameGrid(
    gamesList: List<DrawableResource>,
    onItemClick: () -> Unit = {}
) {
    val itemsPerRow = 2
    // Ceiling division so a half-filled last row still counts: 5 games give (5 + 1) / 2 = 3 rows,
    // while an empty list gives 0 rows and an empty Column.
    val rows = (gamesList.size + itemsPerRow - 1) / itemsPerRow

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        for (row in 0 until rows) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                for (col in 0 until itemsPerRow) {
                    // Row-major position, so row 2, col 1 maps to index 5.
                    val index = row * itemsPerRow + col
                    // Fails only in the final row when the list size is odd.
                    if (index < gamesList.size) {
                        val item = gamesList[index]
                        // weight(1f) splits the row evenly after the 8dp gap, and FillBounds
                        // stretches the image to 172dp tall regardless of its aspect ratio;
                        // indication = null shows no press feedback.
                        Image(
                            painter = painterResource(item),
                            contentDescription = "",
                            modifier = Modifier
                                .weight(1f)
                                .height(172.dp)
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null,
                                    onClick = { onItemClick() }
                                ),
                            contentScale = ContentScale.FillBounds
                        )
                    } else {
                        // Keeps the last cell's width when the row is not full
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
