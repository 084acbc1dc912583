/*
 * Shows a modal bottom sheet for managing a family. The sheet is a transparent, full-width
 * container holding a rounded, bordered dark card with a title row, a close icon and a grid of
 * five menu tiles. Dismissing the sheet or tapping the close icon calls closeSheet on the supplied
 * BottomSheetCommonInterface, and tapping a tile passes that tile's DummyEntry to
 * moveToDifferentSheets. MoreSheetInfoData builds the entry list and splits it into rows of four,
 * and MedalGridMoreItem draws each tile and hands its own entry back up through the chained
 * onClick callbacks.
 */
package com.torsatro.app.common.bottomSheets.manageFamily

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.DummyEntry
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import kotlin.math.min
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.delete_family
import torsatro.composeapp.generated.resources.edit_family
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.invitations
import torsatro.composeapp.generated.resources.members
import torsatro.composeapp.generated.resources.mmanage_family
import torsatro.composeapp.generated.resources.more1
import torsatro.composeapp.generated.resources.more3
import torsatro.composeapp.generated.resources.more4
import torsatro.composeapp.generated.resources.more5
import torsatro.composeapp.generated.resources.more8
import torsatro.composeapp.generated.resources.roles

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MangeFamilyBottomSheet(
    commonInterface: BottomSheetCommonInterface
) {

    // With skipPartiallyExpanded set, the sheet opens straight to its full height and has no
    // half-height resting state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)


    // The rectangle shape, transparent container and empty drag handle remove the sheet's own
    // look, so the only visible surface is the inner card's clip, background and gradient border.
    ModalBottomSheet(
        onDismissRequest = {
            commonInterface.closeSheet()
        },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = { },
    ) {

        // Padding comes before clip, so the card is inset 12dp on each side. Clip comes before
        // background, so the dark fill takes the rounded shape. The border reuses the same 16dp
        // shape so it follows the corners.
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
                ),
            contentAlignment = Alignment.TopStart

        ) {
            // matchParentSize makes the image take the Box's size without adding to it. The card's
            // height is therefore set by the Column, and the cropped image fills whatever area
            // that gives.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier
                    .matchParentSize(),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(10.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight lets the title take all leftover width and wrap if needed, which
                    // keeps the close icon at the right edge.
                    Text(
                        text = stringResource(Res.string.mmanage_family),
                        modifier = Modifier.weight(1f),
                        color = white,
                        style = bold(TextSize22()),
                    )
                    // A null indication with its own interaction source means the tap gives no
                    // ripple feedback.
                    Image(
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            commonInterface.closeSheet()
                        }
                    )
                }

                MoreSheetInfoData (
                    onClicked = {
                        commonInterface.moveToDifferentSheets(it)
                    }
                )
            }
        }
    }
}

@Composable
fun MoreSheetInfoData(
    onClicked: (DummyEntry) -> Unit
) {

    // The list is rebuilt on every recomposition because stringResource must be read inside a
    // composable. Each entry pairs a drawable, a localized string and a distinct id from "1" to
    // "5".
    val familyMenuEntries = listOf(

        DummyEntry(Res.drawable.more1, stringResource(Res.string.members), "1"),
        DummyEntry(Res.drawable.more3, stringResource(Res.string.invitations), "2"),
        DummyEntry(Res.drawable.more4, stringResource(Res.string.roles), "3"),
        DummyEntry(Res.drawable.more5, stringResource(Res.string.edit_family), "4"),
        DummyEntry(Res.drawable.more8, stringResource(Res.string.delete_family), "5"),

        )

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(Modifier.height(7.dp))
        val items = familyMenuEntries
        // With five entries and four columns, the grid has two rows: four tiles, then one.
        val columns = 4

        Column(
            verticalArrangement = Arrangement.spacedBy(5.dp),
            modifier = Modifier.fillMaxWidth()
        ) {

            // Stepping by columns starts one row at each index, so with five entries i takes the
            // values 0 and 4.
            for (i in items.indices step columns) {

                // min clamps the end of the last row. When i is 4, this yields subList(4, 5).
                // Without the clamp it would be subList(4, 8), which throws on a five-item list.
                val rowItems = items.subList(i, min(i + columns, items.size))
                // When i is 0, 4 >= 5 is false. When i is 4, 8 >= 5 is true, so only the second
                // row is treated as last.
                val isLastRow = i + columns >= items.size
                // This is 0 for a full row and 4 − 1 = 3 for the final row of five entries.
                val emptyBoxesCount = columns - rowItems.size

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {

                    // Each tile gets an equal weight, so four tiles share the width after
                    // subtracting three 10dp gaps.
                    rowItems.forEach { gift ->
                        Box(modifier = Modifier.weight(1f)) {
                            MedalGridMoreItem(
                                gift = gift,
                                onClick = {
                                    onClicked(it)
                                }
                            )
                        }
                    }

                    // Pad the last row so its items keep the same width as full rows
                    if (isLastRow && rowItems.size < columns) {
                        // For five entries this adds three weighted boxes, so the lone tile still
                        // gets one quarter of the row.
                        repeat(emptyBoxesCount) {
                            Box(modifier = Modifier.weight(1f))
                        }
                    }

                }
            }
        }

        Spacer(Modifier.height(17.dp))
    }
}

@Composable
fun MedalGridMoreItem(
    gift: DummyEntry,
    onClick:(DummyEntry) -> Unit
) {

    // The whole 105dp tile, icon area and label alike, is the tap target. It passes this tile's
    // own entry to onClick, with no ripple.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(105.dp).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                onClick(gift)
            }
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {

            // The 5dp top padding plus the 76dp icon box leaves the rest of the tile's 105dp
            // height for the label row.
            Box(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .fillMaxWidth()
                    .height(76.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(white.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center
            ) {
                // The drawable is drawn at a fixed 48dp and scaled with Fit, so it keeps its
                // aspect ratio inside the translucent box.
                Image(
                    painter = painterResource(gift.image),
                    contentDescription = "",
                    modifier = Modifier.size(48.dp),
                    contentScale = ContentScale.Fit,

                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 1.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The label shows the entry's type field, centered under the icon.
                Text(
                    text = gift.type,
                    color = white,
                    style = Medium(TextSize10()),
                )
            }
        }

    }
}
