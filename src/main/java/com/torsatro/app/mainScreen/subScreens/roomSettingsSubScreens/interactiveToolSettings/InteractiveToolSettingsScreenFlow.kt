/*
 * Draws a scrolling list of interactive tool cards, each offering a choice among four permission
 * levels. The screen fills a LazyColumn with one leading item followed by seven cards built by
 * SimpleListBlack. Each card remembers its own selection, starting at "Only owner", and shows the
 * four levels as two rows of GiftType chips, styled by whether they match that selection. Tapping
 * a chip stores its label in the card's state, so the card recomposes with exactly one chip
 * highlighted.
 */
@file:JvmName("InteractiveToolSettingsScreen")

package com.torsatro.app.mainScreen.subScreens.roomSettingsSubScreens.interactiveToolSettings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.theme.black
import com.torsatro.app.theme.mainButtonGradient1
import com.torsatro.app.theme.white
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize16

import org.jetbrains.compose.resources.painterResource

import torsatro.composeapp.generated.resources.bg_interactive_tools
import torsatro.composeapp.generated.resources.dummy_interactive_tools
import torsatro.composeapp.generated.resources.Res

@Composable
fun InteractiveToolSettingsScreenFlow(
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit

) {


    Box(modifier = Modifier.fillMaxSize()) {
        // Padding by the navigation bar insets keeps the last card above the system navigation bar
        // rather than behind it.
        Box(
            modifier = Modifier.fillMaxSize().padding(WindowInsets.navigationBars.asPaddingValues())
        ) {

            // Seven entries, 0 through 6, set how many cards appear; the index is not passed on,
            // so every card gets the same image and empty strings.
            val itemsList = (0 until 7).toList()
            // spacedBy(10.dp) adds 10dp between neighbouring items, including between the leading
            // item and the first card, and nothing after the last one.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 0.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // One leading item sits above the cards and scrolls with them.
                item(content = InteractiveToolSettingsScreenFlowKt.permissionNoteItem)

                items(itemsList) { index ->
                    SimpleListBlack(painterResource(Res.drawable.dummy_interactive_tools), "", "")
                }


            }


        }


    }
}

/**
 * Draws one 119dp-high tool card with the title "Ludo" and the permission chips. The selection is
 * held in remember state local to this call, so each card keeps its own choice, and a card loses
 * it when it scrolls out of composition.
 */
@Composable
fun SimpleListBlack(
    image: Painter,
    heading: String,
    subheading: String,
    isSwitchChecked: Boolean = false,
    onSwitchChange: (Boolean) -> Unit = {},
    onClick: () -> Unit = {}
) {
    // State for selected filters
    var selectedFilters by remember { mutableStateOf("Only owner") }

    // This order sets the chip grid: chunked(2) gives ["All users", "Admin & Mic User"] then
    // ["Admin", "Only owner"], so the default sits bottom right. Chips are matched by string
    // equality, so labels must stay distinct and the default must be one of them, or no chip is
    // highlighted.
    val list = listOf("All users", "Admin & Mic User", "Admin", "Only owner")
    // Clipping gives the whole card, including the FillBounds background image, 10dp rounded
    // corners.
    Box(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .height(119.dp)
            .clip(RoundedCornerShape(10.dp))
    ) {
        // Background image
        Image(
            painter = painterResource(Res.drawable.bg_interactive_tools),
            contentDescription = "splash_logo",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {


            Box(
                modifier = Modifier.width(80.dp).height(79.dp)
            ) {
                Image(
                    painter = painterResource(Res.drawable.dummy_interactive_tools),
                    contentDescription = ""
                )


            }

            // The weight gives this column the width left after the 80dp picture box, less its own
            // 7dp start padding.
            Column(
                modifier = Modifier.width(0.dp).weight(1f).padding(start = 7.dp)
            ) {
                // Heading
                Text(
                    text = "Ludo",
                    color = white,
                    style = bold(TextSize16())
                )

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    // Split list into chunks of 2 for two items per row
                    list.chunked(2).forEach { rowItems ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(5.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Each row holds up to two chips, and with weight 1 each they split
                            // the row equally around the 5dp gap.
                            rowItems.forEach { item ->
                                val isSelected = selectedFilters == item

                                // Clicking overwrites selectedFilters, so the previous chip loses
                                // its highlight on recomposition. Clicking the selected chip again
                                // leaves it selected.
                                GiftType(
                                    text = item,
                                    isSelected = isSelected,
                                    onClick = {
                                        selectedFilters = item // Only one filter selected at a time
                                    },
                                    modifier = Modifier.width(0.dp).weight(1f)
                                )
                            }
                        }
                    }


                }


            }


        }


    }
}

/**
 * Draws one chip whose look depends only on isSelected; the caller owns the selection and changes
 * it through onClick.
 */
@Composable
fun GiftType(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val backgroundModifier = if (isSelected) {
        Modifier.background(mainButtonGradient1)
    } else {
        Modifier.background(white.copy(alpha = 0.16f))
    }

    // Clipping comes before background and clickable, so the fill and the press ripple both follow
    // the rounded corners. Padding comes after clickable, so the 5dp margin is still tappable.
    Row(
        modifier = modifier
            .height(32.dp)
            .clip(RoundedCornerShape(10.dp))
            .then(backgroundModifier)
            .clickable { onClick() }
            .padding(horizontal = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // The text colour follows the background: black on the selected gradient, white on the 16%
        // translucent white.
        Text(
            text = text,
            modifier = Modifier.fillMaxHeight().padding(5.dp),
            color = if (isSelected) black else white,
            style = Medium(TextSize13()),
            textAlign = TextAlign.Center
        )
    }
}


/**
 * Looks and behaves like GiftType, but with 12-size text instead of 13.
 */
@Composable
fun TypeItem(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val backgroundModifier = if (isSelected) {
        Modifier.background(mainButtonGradient1)
    } else {
        Modifier.background(white.copy(alpha = 0.16f))
    }

    Row(
        modifier = modifier
            .height(32.dp)
            .clip(RoundedCornerShape(10.dp))
            .then(backgroundModifier)
            .clickable { onClick() }
            .padding(horizontal = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // The offset raises the text 2dp only where it is drawn, without changing the space it
        // takes in the row.
        Text(
            text = text,
            modifier = modifier.fillMaxHeight().padding(5.dp).offset(y = (-2).dp),
            color = if (isSelected) black else white,
            style = Medium(TextSize12()),
            textAlign = TextAlign.Center
        )
    }
}
