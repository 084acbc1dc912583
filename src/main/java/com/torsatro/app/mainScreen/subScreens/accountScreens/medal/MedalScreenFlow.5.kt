/*
 * Shows a list of entries as a vertically scrolling grid of four tiles per row, and shows a
 * warning supplied by the caller when a tile is tapped. AppGridRow splits the list into rows and
 * passes each entry to MedalGridItem. The click callback from MedalGridItem stores the tapped
 * entry and its id in remembered state. While that entry is non-null, the Warning composable is
 * shown with the id, and its dismiss callback sets the selection back to null.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.medal

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.DummyEntry
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.black
import com.torsatro.app.theme.mainButtonGradient
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_plus_2_ioc

/**
 * An empty list gives an empty scrolling column. No tile can be tapped, so Warning never appears
 * in that case.
 */
@Composable
fun AppGridRow(
    gifts: List<DummyEntry>,
    navController: NavController,
    viewModel: EntryViewModel,
    selectedTabIndex: Int,
    Warning: @Composable (openData: String, onDismiss: () -> Unit) -> Unit
) {
    // Null means no warning is shown. The value survives recomposition but is lost if this
    // composable leaves the composition.
    var selectedForWarning by remember { mutableStateOf<DummyEntry?>(null) }
    // Set in the same click handler as the selection, so Warning always gets the id of the most
    // recently tapped entry.
    var openDataForWarning by remember { mutableStateOf("") }

    // The column scrolls by itself. The gap between rows comes from Type().space16.
    Column(
        verticalArrangement = Arrangement.spacedBy(Type().space16),
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(PaddingValues(0.dp))
    ) {
        if (gifts.isNotEmpty()) {
            // For example, 10 entries become rows of 4, 4 and 2.
            gifts.chunked(4).forEach { rowGifts ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(98.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    // Each tile has weight 1f, so the tiles in a row split the width left after
                    // the 20.dp gaps equally.
                    rowGifts.forEach { gift ->
                        Box(modifier = Modifier.weight(1f)) {
                            // The lambda parameter shadows the outer gift, but both refer to the
                            // same entry because MedalGridItem passes back the entry it was given.
                            MedalGridItem(
                                gift = gift,
                                onClick = { gift ->
                                    val openData = gift.id
                                    selectedForWarning = gift
                                    openDataForWarning = openData
                                }
                            )
                        }
                    }
                    // A row with 2 entries gets 2 empty boxes, so its tiles stay a quarter wide
                    // instead of each taking half. A full row gets none.
                    repeat(4 - rowGifts.size) {
                        Box(
                            modifier = Modifier.weight(1f).height(98.dp)
                        )
                    }
                }
            }
        }
    }

    // Warning is composed once a tile has been tapped, with the tapped gift's id; its dismiss
    // clears the selection.
    selectedForWarning?.let { gift ->
        Warning(openDataForWarning) { selectedForWarning = null }
    }
}

// Draws one tappable medal tile: an icon and a gradient label with the caption.
@Composable
fun MedalGridItem(
    gift: DummyEntry,
    onClick: (DummyEntry) -> Unit
) {
    // The whole 98.dp tile is the click target, which matches the row height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(98.dp)
            .clickable { onClick(gift) }
    ) {

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // weight(1f) gives the icon box whatever height is left after the 5.dp top padding and
            // the spacer below. The 78.dp icon is centred in that space.
            Box(
                modifier = Modifier
                    .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 0.dp)
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // Every entry uses the same drawable, so only the label tells tiles apart.
                Image(
                    painter = painterResource(Res.drawable.ic_plus_2_ioc),
                    contentDescription = "",
                    modifier = Modifier
                        .size(78.dp),
                    contentScale = ContentScale.Fit
                )
            }


            Spacer(modifier = Modifier.height(5.dp))



        }

        // This label is a sibling of the Column and is pinned to the bottom of the Box, so it sits
        // on top of the lower part of the tile. Clipping comes before the background so the
        // gradient gets rounded corners. With 10.dp padding on each side, the text has 30.dp of
        // width.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .height(21.dp)
                .width(50.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(
                    brush = mainButtonGradient
                )
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The caption is the entry's type.
            Text(
                text = gift.type,
                color = black,
                style = Medium(TextSize10())
            )
        }

    }
}
