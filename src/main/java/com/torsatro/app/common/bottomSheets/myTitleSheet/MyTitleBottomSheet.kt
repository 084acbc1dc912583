/*
 * Shows a full-height modal bottom sheet listing the user's titles as a three-column grid of image
 * tiles, with an illustrated empty state when there are none. MyTitleBottomSheet draws the sheet
 * frame, header and empty state, then hands the data and a click handler to
 * bottomTitleSectionSheet. That function splits the list into rows of three, and each tile is
 * drawn by BottomTitleGridItemSheet. A tile click flows back up through onArrowClick, which either
 * forwards the title to the caller's onSetClicked or closes the sheet through commonInterface.
 */
package com.torsatro.app.common.bottomSheets.myTitleSheet

import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.models.title.TitleListResponse
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.TextSize20
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.spaceBetweenFields
import com.torsatro.app.theme.white

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_title_profile
import torsatro.composeapp.generated.resources.my_titles
import torsatro.composeapp.generated.resources.you_dont_have_any_titles_yet

/**
 * Hosts the sheet; titlesData may be null and is then treated like an empty list. Closing goes
 * through commonInterface.closeSheet from three places: dismissal, the close icon and taps on
 * certain tiles.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyTitleBottomSheet(titlesData: TitleListResponse.OData?, commonInterface: BottomSheetCommonInterface, onSetClicked : (TitleListResponse.MyTitle) -> Unit) {
    // skipPartiallyExpanded = true makes the sheet open straight to its expanded state instead of
    // stopping half way.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The sheet's own shape, colour and drag handle are blanked out (rectangle, transparent, empty
    // lambda), so everything visible comes from the inner Box. Swiping or tapping outside still
    // reaches onDismissRequest.
    ModalBottomSheet(
        onDismissRequest = { commonInterface.closeSheet() },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = bottomSheetState, shape = RectangleShape, containerColor = Color.Transparent,
        dragHandle = {}
    ) {
        // clip and border use the same 16dp rounded shape, so the background image is cut to the
        // rounded corners and the gradient outline follows the same edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(
                    width = 1.dp,
                    brush = mainButtonGradient,
                    shape = RoundedCornerShape(16.dp)
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // matchParentSize sizes the background image to the Box after the Column is measured,
            // so the image stretches behind the content without setting the sheet's height itself.
            Image(
                painterResource(Res.drawable.ic_gradient_back), contentDescription = null,
                modifier = Modifier.matchParentSize(), contentScale = ContentScale.Crop
            )
            // The vertical scroll lets a long list of titles scroll inside the sheet rather than
            // being cut off.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(10.dp))
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically

                ) {
                    Text(
                        text = stringResource(Res.string.my_titles),
                        color = com.torsatro.app.theme.white,
                        style = bold(TextSize22())
                    )
                    // A zero-width spacer with weight 1 takes up all the free width in the row,
                    // pushing the close icon to the far end opposite the heading.
                    Spacer(Modifier.width(0.dp).weight(1f))
                    // The remembered interaction source together with indication = null makes the
                    // close icon clickable without showing a ripple.
                    val interactionSource = remember { MutableInteractionSource() }
                    Image(
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            interactionSource = interactionSource, indication = null, onClick = {
                                commonInterface.closeSheet()
                            })
                    )
                }
                // This extra gap is added only when there are titles. The empty state below brings
                // its own layout instead.
                if (!titlesData?.myTitles.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.height(10.dp))
                }
                // The safe call makes a null titlesData count as empty here too, so the
                // illustration and message show both for a null response and for an empty list.
                if (titlesData?.myTitles.isNullOrEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painterResource(Res.drawable.ic_title_profile),
                                contentDescription = "EmptyImage",
                                modifier = Modifier
                                    .width(200.dp)
                                    .height(134.dp)
                            )

                            androidx.compose.material.Text(
                                textAlign = TextAlign.Center,
                                lineHeight = 20.sp,
                                text = stringResource(Res.string.you_dont_have_any_titles_yet),
                                modifier = Modifier.fillMaxWidth().padding(horizontal = spaceBetweenFields),
                                color = Color.White,
                                style = bold(TextSize20())
                            )

                        }
                    }
                }

                // Only a title whose isIndexed is exactly the string "0" is passed to
                // onSetClicked. Any other value, including null, just closes the sheet.
                val onArrowClick: (TitleListResponse.MyTitle) -> Unit =
                    {
                        if (it.isIndexed == "0"){
                            onSetClicked.invoke(it)
                        }else{
                            commonInterface.closeSheet()
                        }
                    }
                // This is called even in the empty case; it then adds only its bottom spacer,
                // because the safe calls inside skip the grid.
                bottomTitleSectionSheet(titlesData, onArrowClick)
            }

        }
    }
}


/**
 * Lays out titles in rows of three with 12dp gaps and forwards each tile click to onArrowClick
 * unchanged.
 */
@Composable
fun bottomTitleSectionSheet(
    titlesData: TitleListResponse.OData?,
    onArrowClick: (TitleListResponse.MyTitle) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // chunked(3) groups the list into rows. For example, 7 titles become rows of 3, 3 and
            // 1. A null titlesData or a null list skips the whole loop.
            titlesData?.myTitles?.chunked(3)?.forEach { titles ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each tile sits in a Box weighted 1 with zero base width, so every tile in a
                    // row gets an equal share of the width, whatever its content.
                    titles.forEach { gift ->
                        Box(
                            modifier = Modifier.width(0.dp).weight(1f),
                            contentAlignment = Alignment.TopStart
                        ) {
                            BottomTitleGridItemSheet(gift) { clickedGift ->
                                onArrowClick(clickedGift)
                            }
                        }
                    }
                    // Short rows are padded with weighted spacers so their tiles keep the same
                    // width as tiles in full rows. A final row of 1 title gets 2 spacers, so its
                    // tile takes a third of the width, not all of it.
                    val placeholders = 3 - titles.size
                    repeat(placeholders) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
        Spacer(Modifier.height(17.dp))
    }
}

/**
 * Draws one grid cell: a rounded, translucent tile with the title image, and the title name
 * beneath it.
 */
@Composable
fun BottomTitleGridItemSheet(
    gift: TitleListResponse.MyTitle,
    onClick: (TitleListResponse.MyTitle) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The whole tile is clickable and passes its own title back, so the handler can tell which
        // title was tapped. The background is white at 15% alpha with 8dp rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(109.dp)
                .background(
                    color = white.copy(alpha = 0.15f),
                    shape = RoundedCornerShape(8.dp)
                )
                .clickable(onClick = { onClick(gift) }),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The image sits 5dp below the top of the tile and is drawn with ContentScale.Fit,
                // so it keeps its aspect ratio within the given size.
                LocalNetworkImageWithoutPlaceholder(
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .size(127.dp, 112.dp),
                    url = gift.imageUrl ?: "",
                    contentScale = ContentScale.Fit,
                )
            }

        }
        // The name is limited to a single line below the tile, so long names cannot change the
        // cell's height.
        androidx.compose.material.Text(
            text = gift.name ?: "",
            style = Medium(TextSize10()),
            color = com.torsatro.app.theme.white,
            maxLines = 1
        )
    }
}
