/*
 * Shows a modal sheet with the user's medals in a three-column grid, or an image and a message
 * when there are none. MyMedalsBottomSheet builds the sheet frame, the header and the empty state.
 * It then passes the medal data to bottomSectionSheet, which splits the list into rows of three
 * and draws each medal with BottomGridItemSheet. A tap on a tile travels back up through onClick
 * and onArrowClick, where the medal's isIndexed value decides between onSetClicked and closing the
 * sheet. The swipe-to-dismiss gesture and the close icon both call commonInterface.closeSheet, so
 * removing the sheet is left to that implementation.
 */
package com.torsatro.app.common.bottomSheets.myMedalsBottomSheet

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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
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
import com.torsatro.app.models.medals.MedalsListResponse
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
import torsatro.composeapp.generated.resources.ic_medal_profile
import torsatro.composeapp.generated.resources.my_medals
import torsatro.composeapp.generated.resources.you_dont_have_any_medals_yet

/**
 * medalsData may be null, and a null value is treated like an empty list. onSetClicked only
 * receives medals whose isIndexed is exactly "0".
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyMedalsBottomSheet(
    medalsData: MedalsListResponse.OData?,
    commonInterface: BottomSheetCommonInterface,
    onSetClicked: ((MedalsListResponse.UserMedal) -> Unit)
) {
    // Passing true skips the half-expanded state, so the sheet opens fully. The container is
    // transparent and square with no drag handle, so the only visible frame is the rounded,
    // bordered Box inside it. statusBarsPadding keeps the sheet below the status bar.
    ModalBottomSheet(
        onDismissRequest = {
            commonInterface.closeSheet()
        },
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = rememberModalBottomSheetState(true),
        shape = RectangleShape,
        containerColor = Color.Transparent,
        dragHandle = {},
    ) {
        // clip comes before border, so the background image and the border both follow the same 16
        // dp corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize sizes the image after the Box's other content is measured, so the
            // background never makes the sheet taller. Crop fills the area without distortion.
            Image(
                modifier = Modifier.matchParentSize(),
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )

            // Lets a long medal list scroll inside the sheet rather than running off screen.
            Column(
                horizontalAlignment = CenterHorizontally,
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),

                ) {

                Spacer(Modifier.height(10.dp))
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        stringResource(Res.string.my_medals),
                        color = white,
                        style = bold(TextSize22())
                    )
                    // A zero-width weighted spacer takes all the free space in the row, which
                    // pushes the close icon to the right edge.
                    Spacer(
                        modifier = Modifier.width(0.dp).weight(1f)
                    )
                    // indication = null removes the ripple on the close icon. remember keeps the
                    // same interaction source across recompositions.
                    Image(
                        modifier = Modifier.clickable(
                            indication = null,
                            interactionSource = remember {
                                MutableInteractionSource()
                            }
                        ) {
                            commonInterface.closeSheet()
                        },
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null
                    )
                }
                // The safe call makes a null medalsData count as empty, so that case also shows
                // the empty state. With at least one medal, only a 10 dp gap is added before the
                // grid.
                if (!medalsData?.myMedals.isNullOrEmpty()) {
                    Spacer(Modifier.height(10.dp))
                } else {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Column(
                            horizontalAlignment = CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(Res.drawable.ic_medal_profile),
                                contentDescription = "EmptyImage",
                                modifier = Modifier.width(200.dp).height(134.dp)
                            )
                            androidx.compose.material.Text(
                                stringResource(Res.string.you_dont_have_any_medals_yet),
                                Modifier.fillMaxWidth().padding(horizontal = spaceBetweenFields),
                                color = Color.White,
                                textAlign = TextAlign.Center,
                                lineHeight = 20.sp,
                                style = bold(TextSize20()),
                            )
                        }
                    }
                }
                // Runs in both branches. With no medals it draws only its bottom spacer. When
                // isIndexed is "0", the medal goes to onSetClicked. Any other value, including
                // null, just closes the sheet and drops the medal.
                bottomSectionSheet(onArrowClick = {
                    if (it.isIndexed == "0") {
                        onSetClicked.invoke(it)
                    } else {
                        commonInterface.closeSheet()
                    }
                }, medalsData)
            }
        }
    }
}

/**
 * Draws the medal grid, three equal-width cells per row with 10 dp gaps. The bottom spacer is
 * always drawn, even when the data or the list is null.
 */
@Composable
fun bottomSectionSheet(
    onArrowClick: (MedalsListResponse.UserMedal) -> Unit,
    medalsData: MedalsListResponse.OData?
) {
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // chunked(3) splits the list into rows of three. For example, 7 medals become rows of
            // 3, 3 and 1. A null medalsData or myMedals makes rows null, so no rows are drawn.
            val rows = medalsData?.myMedals?.chunked(3)
            rows?.forEach { rowItems ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {

                    rowItems.forEach { item ->
                        Box(modifier = Modifier.width(0.dp).weight(1f)) {
                            // Each tap is printed to standard output and then passed to
                            // onArrowClick.
                            BottomGridItemSheet(item, onClick = {
                                println(it)
                                onArrowClick.invoke(it)

                            })
                        }
                    }

                    // Fill the rest of a short row so items keep their width
                    val remainingSpaces = 3 - rowItems.size
                    // In the 7-medal example, the last row gets 2 spacers of weight 1. Its single
                    // medal then takes a third of the width instead of the whole row. The spacers
                    // also sit in the spacedBy(10.dp) arrangement, so the gaps match a full row.
                    repeat(remainingSpaces) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
        Spacer(Modifier.height(17.dp))
    }

}

// Bottom Section Grid Item
@Composable
fun BottomGridItemSheet(gift: MedalsListResponse.UserMedal, onClick: ((MedalsListResponse.UserMedal) -> Unit)) {
    // One grid cell: a tappable tinted tile holding the medal image, with the medal name below it.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = CenterHorizontally
    ) {
        // The tile has a fixed 109 dp height, so every cell in a row lines up. Only the tile is
        // clickable, not the name beneath it. Its background is white at 15% alpha with 8 dp
        // corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(109.dp)
                .background(white.copy(alpha = 0.15f), RoundedCornerShape(8.dp))
                .clickable {
                    onClick.invoke(gift)
                },
            contentAlignment = Alignment.TopStart
        ) {

            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = CenterHorizontally
            ) {
                Box(modifier = Modifier.padding(top = 5.dp).size(127.dp, 112.dp)) {
                    // A null imageUrl is passed on as an empty string. How that is shown is left
                    // to LocalNetworkImageWithoutPlaceholder. Fit keeps the whole image visible
                    // inside the padded box.
                    LocalNetworkImageWithoutPlaceholder(
                        Modifier.fillMaxSize().padding(4.dp),
                        gift.imageUrl ?: "",
                        contentScale = ContentScale.Fit
                    )
                }


            }
        }
        // maxLines = 1 keeps long names to a single line, so cells in a row stay the same height.
        // A null name shows no text.
        androidx.compose.material.Text(gift.name ?: "", color = white, maxLines = 1, style = Medium(TextSize10()))
    }
}
