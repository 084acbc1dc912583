/*
 * Builds the player ranking screen: a full-screen radial gradient behind a scrolling list that
 * holds a filter row, a profile summary card and one card per entry of playerWinning.
 * PlayerRankingVm, obtained through Koin, carries the selected filter. selectPlayerRanking writes
 * that filter, and PlayerRankingScreen and ProfileDetails read it to choose between winning and
 * earning rows and between cup and star badges. Both gradients take their size from onSizeChanged,
 * so they stay transparent until the first layout pass reports a size.
 */
package com.torsatro.app.mainScreen.gameModule.playerRanking

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.torsatro.app.dummyData.PlayerEarning
import com.torsatro.app.dummyData.playerWinning
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.common.bottomSheets.profileGifts.buttonType2
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.black
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.cup_ioc
import torsatro.composeapp.generated.resources.ic_stars
import torsatro.composeapp.generated.resources.profiles_img
import torsatro.composeapp.generated.resources.winning

/**
 * Composes the gradient backdrop and the lazy list; which row composable is used depends on
 * playerRankingVm.selectedFilters at the moment of composition.
 */
@Composable
fun PlayerRankingScreen(dashboardViewModel: DashboardViewModel, newRoute: (String) -> Unit) {
    // koinViewModel returns the instance held by the current ViewModelStoreOwner, so
    // recompositions reuse one view model.
    val playerRankingVm = koinViewModel<PlayerRankingVm>()
    // Writes the localized label of Res.string.winning into the view model's filter when the
    // screen enters composition or the label changes, before the list reads it.
    val winningLabel = stringResource(Res.string.winning)
    remember(winningLabel) { playerRankingVm.selectedFilters = winningLabel }

    // Holds the Box's measured pixel size; it starts at IntSize.Zero and is updated by
    // onSizeChanged below, which makes the gradient rebuild.
    var size by remember { mutableStateOf(IntSize.Zero) }
    // Keyed on size, so the Brush is rebuilt only when the measured size changes; for a box 1000
    // px wide and 2000 px high the center is about (596, 1000) and the radius about 1083 px.
    val gradient = remember(size) {
        // Before the first measurement there is no size to place the center on, so a fully
        // transparent brush is drawn.
        if (size == IntSize.Zero) {
            Brush.radialGradient(
                colors = listOf(Color.Transparent, Color.Transparent)
            )
        } else {
            // The center and radius are fractions of the measured box, so the gradient scales with
            // the screen instead of using fixed pixels.
            Brush.radialGradient(
                colors = listOf(Color(0xFFFCAD09), Color(0xFFBA2706)),
                center = Offset(size.width * 0.5961867f, size.height * 0.5f),
                radius = size.width * 1.0826666f
            )
        }
    }

    // onSizeChanged comes before background, so the reported size is that of the Box the gradient
    // fills.
    Box(modifier = Modifier.fillMaxSize()
        .onSizeChanged { size = it }
        .background(gradient)
    ) {
        // contentPadding lets the last row scroll 80dp clear of the bottom edge, while the
        // horizontal padding insets every item by 12dp on each side.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp), // Apply padding here
            contentPadding = PaddingValues(bottom = 80.dp)
        ) {
            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Written with its full package name; weight(1f) gives this inner row all the
                    // width left over in the outer row.
                    androidx.compose.foundation.layout.Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Passes the current filter down and writes the chosen label back to the
                        // view model; a button is highlighted when the filter equals its label
                        // or, for winning, the Arabic label.
                        selectPlayerRanking(
                            selectedFilter = playerRankingVm.selectedFilters,
                            onFilterSelected = { selectedFilters ->
                                playerRankingVm.selectedFilters = selectedFilters
                            },
                        )
                    }
                }
            }
            // Profile summary card with 12dp of space above and below it, kept in one item so it
            // scrolls with the list.
            item {
                Spacer(modifier = Modifier.height(12.dp))
                ProfileDetails(playerRankingVm)
                Spacer(modifier = Modifier.height(12.dp))
            }
            // Both branches show the same playerWinning list and differ only in the row
            // composable; an empty list leaves only the two header items.
            val earningsList = playerWinning

            // The filter may hold the English or the Arabic label of "Winning"
            if ((playerRankingVm.selectedFilters == "Winning") || (playerRankingVm.selectedFilters == "الفوز")) {
                // One LoadWinningList card per entry, each with a cup badge.
                items(earningsList) { earning ->
                    LoadWinningList(earning)
                }
            } else {
                // Any other filter value, including "Earnings", falls through to earning rows with
                // a star badge.
                items(earningsList) { earning ->
                    LoadEarningList(earning)
                }
            }

        }
    }
}

/**
 * Draws one ranking card: a rank slot, an avatar, a name, and a translucent pill with a cup icon
 * and the text "#120".
 */
@Composable
fun LoadWinningList(data: PlayerEarning) {
    // Padding comes before clip and background, so the 77dp slot leaves a 7dp gap above and below
    // and the visible rounded card is 63dp tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(77.dp).padding(vertical = 7.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(
                mainButtonGradient
            )
    ) {
        Row(
            modifier = Modifier.fillMaxSize().padding(10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
               // When data.count equals "0", data.image is shown in place of the number; the !!
               // means such an entry must carry an image, or composition throws.
               if(data.count.equals("0")){
                   Image(painterResource(data.image!!), contentDescription = "")
               }else{
                   Text(data.count.toString(), color = black, style = bold(TextSize16()))
               }


                Image(
                    painter = painterResource(Res.drawable.profiles_img),
                    contentDescription = "",
                    modifier = Modifier.size(46.dp)
                )
                Text(data.name.toString(), color = black, style = bold(TextSize16()))
            }

            // wrapContentWidth lets the pill grow to fit its icon and text, unlike the fixed 63dp
            // pill in ProfileDetails.
            Box(
                modifier = Modifier
                    .height(26.dp)
                    .wrapContentWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(white.copy(alpha = 0.4f))
            ) {
                Row(
                    modifier = Modifier.fillMaxHeight().padding(horizontal = 4.dp, vertical = 2.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The negative y offsets on the icon and the text move them up within the 26dp
                    // pill after centering.
                    Image(
                        painter = painterResource(Res.drawable.cup_ioc),
                        contentDescription = "",
                        modifier = Modifier.size(21.dp).offset(y = (-2).dp)
                    )
                    Spacer(Modifier.width(3.dp))
                    Text(
                        text = "#120",
                        color = black,
                        modifier = Modifier.fillMaxHeight().offset(y = (-3).dp),
                        style = bold(TextSize16())
                    )
                }
            }
        }
    }
}

/**
 * Uses the same card layout as LoadWinningList; only the icon and the text in the right-hand pill
 * differ.
 */
@Composable
fun LoadEarningList(data: PlayerEarning) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(77.dp).padding(vertical = 7.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(
                mainButtonGradient
            )
    ) {
        Row(
            modifier = Modifier.fillMaxSize().padding(10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Same rule as the winning rows: a count of "0" needs a non-null image.
                if(data.count.equals("0")){
                    Image(painterResource(data.image!!), contentDescription = "")
                }else{
                    Text(data.count.toString(), color = black, style = bold(TextSize16()))
                }


                Image(
                    painter = painterResource(Res.drawable.profiles_img),
                    contentDescription = "",
                    modifier = Modifier.size(46.dp)
                )
                Text(data.name.toString(), color = black, style = bold(TextSize16()))
            }

            Box(
                modifier = Modifier
                    .height(26.dp)
                    .wrapContentWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(white.copy(alpha = 0.4f))
            ) {
                Row(
                    modifier = Modifier.fillMaxHeight().padding(horizontal = 4.dp, vertical = 2.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Star icon, drawn without the upward offset used for the cup icon.
                    Image(
                        painter = painterResource(Res.drawable.ic_stars),
                        contentDescription = "",
                        modifier = Modifier.size(21.dp)
                    )
                    Spacer(Modifier.width(3.dp))
                    Text(
                        text = "123456789",
                        color = black,
                        modifier = Modifier.offset(y = (-3).dp),
                        style = bold(TextSize16())
                    )
                }
            }
        }
    }
}

/**
 * Renders two equal-width toggle buttons, each of which reports its own English label through
 * onFilterSelected on click; it keeps no state, so highlighting follows whatever the caller passes
 * as selectedFilter.
 */
@Composable
fun selectPlayerRanking(
    selectedFilter: String,
    onFilterSelected: (String) -> Unit,
) {

    val earnings = "Earnings"
    val winning = "Winning"

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        buttonType2(
            text = earnings,
            isSelected = selectedFilter == earnings,
            onClick = { onFilterSelected(earnings) },
            modifier = Modifier.weight(1f),
        )
        buttonType2(
            text = winning,
            isSelected = selectedFilter == winning || selectedFilter == "الفوز",
            onClick = { onFilterSelected(winning) },
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * Shows a summary card for the viewing player with a fixed rank, avatar and name, plus a badge
 * whose icon and text follow the view model's filter.
 */
@Composable
fun ProfileDetails(playerRankingVm: PlayerRankingVm) {
    // Uses the same measure-then-draw pattern as the screen background, scaled to this card; at
    // 300 px wide the radius is about 253 px.
    var size by remember { mutableStateOf(IntSize.Zero) }
    val gradient = remember(size) {
        if (size == IntSize.Zero) {
            Brush.radialGradient(
                colors = listOf(Color.Transparent, Color.Transparent)
            )
        } else {
            Brush.radialGradient(
                colors = listOf(Color(0xFFBA2706), Color(0xFF2F120B)),
                center = Offset(size.width * 0.5961818f, size.height * 0.49980253f),
                radius = size.width * 0.8436061f
            )
        }
    }

    // onSizeChanged sits before clip, so the gradient is sized to the full 66dp-tall card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(66.dp)
            .onSizeChanged { size = it }
            .clip(RoundedCornerShape(10.dp))
            .background(
                gradient
            )
    ) {
        Row(
            modifier = Modifier.fillMaxSize().padding(10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                Text("99+", color = white, style = bold(TextSize16()))

                Image(
                    painter = painterResource(Res.drawable.profiles_img),
                    contentDescription = "",
                    modifier = Modifier.size(46.dp)
                )
                Text("John Doe", color = white, style = bold(TextSize16()))
            }

            // The fixed 63dp width keeps the badge the same size whether it shows a cup or stars.
            Box(
                modifier = Modifier
                    .height(26.dp)
                    .width(63.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(white.copy(alpha = 0.4f))
            ) {
                Row(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 4.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The English or Arabic label for winning selects the cup icon; every other
                    // filter value shows stars.
                    val isWinning = playerRankingVm.selectedFilters == "Winning" || playerRankingVm.selectedFilters == "الفوز"
                    Image(
                        painter = painterResource(if (isWinning) Res.drawable.cup_ioc else Res.drawable.ic_stars),
                        contentDescription = "",
                        modifier = Modifier.size(21.dp)
                    )
                    Spacer(Modifier.width(3.dp))
                    // Uses the same exact comparison as the icon above, so the text and the icon
                    // always switch together.
                    Text(
                        text = if (isWinning) "#123" else "123",
                        modifier = Modifier.offset(y = (-2).dp),
                        color = white,
                        style = bold(TextSize16())
                    )
                }
            }
        }
    }
}
