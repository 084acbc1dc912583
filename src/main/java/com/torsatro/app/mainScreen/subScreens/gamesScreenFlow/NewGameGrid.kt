/*
 * Renders a list of drawable game images as a two-column grid of fixed-height tiles and reports
 * each tap as the image's position in the list. Rows are counted up front, and each row turns its
 * two column slots back into a flat list index, filling a missing slot with a spacer.
 */
package com.torsatro.app.mainScreen.subScreens.gamesScreenFlow

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.game_frame

// Lays out the games in rows of two tiles, each tile being a clickable framed image.
@Composable
fun NewGameGrid(
    gamesList: List<DrawableResource>,
    onItemClick: (Int) -> Unit = {}
) {
    val itemsPerRow = 2
    // Rounds up so a leftover odd item still gets a row: 5 games give (5 + 1) / 2 = 3 rows, while
    // an empty list gives 0 rows and an empty column.
    val rows = (gamesList.size + itemsPerRow - 1) / itemsPerRow

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        for (row in 0 until rows) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                val startIndex = row * itemsPerRow

                for (col in 0 until itemsPerRow) {
                    // This flat index is what onItemClick receives. For example, row 2, column 1
                    // gives 2 * 2 + 1 = 5, the sixth game.
                    val index = startIndex + col

                    if (index < gamesList.size) {
                        val item = gamesList[index]

                        // Equal weights split the row width, minus the 10dp gap, between both
                        // slots. With indication set to null, a tap shows no visual feedback.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(160.dp)
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null
                                ) { onItemClick(index) },
                            contentAlignment = Alignment.Center
                        ) {
                            // Box draws its children in order, so this inset, cropped game image
                            // sits underneath the frame drawn next.
                            Image(
                                painter = painterResource(item),
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(18.dp),
                                contentScale = ContentScale.Crop
                            )

                            // The frame is stretched over the whole tile, around the 18dp inset of
                            // the image below it.
                            Image(
                                painter = painterResource(Res.drawable.game_frame),
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.FillBounds
                            )
                        }
                    } else {
                        // This takes the empty slot's equal share, so a lone final tile keeps half
                        // width instead of stretching across the row.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
