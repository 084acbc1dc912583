/*
 * Shared Compose bottom-sheet scaffolding: three wrappers around Material3 ModalBottomSheet each
 * lay a transparent, rectangular sheet over a full-width Card and stack a toolbar above
 * caller-supplied content. Dismiss requests are forwarded to
 * BottomSheetCommonInterface.closeSheet() rather than hiding the sheet state here. BaseBottomSheet
 * pairs with BottomSheetToolBar and its close icon, while both New variants use
 * NewBottomSheetToolBar, which draws its own grab bar in place of the library drag handle.
 * NewBaseBottomSheetWithoutDismiss additionally ignores dismiss requests and rejects the hidden
 * state.
 */
package com.torsatro.app.common.bottomSheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.Normal
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize15
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.TextSize19
import com.torsatro.app.theme.black
import com.torsatro.app.theme.blackColor2E
import com.torsatro.app.theme.blackColor510_30
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.boldLight
import com.torsatro.app.theme.sheetBgClr
import com.torsatro.app.theme.spaceBetweenFields
import com.torsatro.app.theme.spaceBetweenFields20
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_search_close

/**
 * Draws a 50 by 6 dp white pill centred in a padded full-width row, with an IconButton aligned to
 * the end edge that calls closeClicked when tapped.
 */
@Composable
fun BottomSheetCustomDrag(closeClicked: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // RoundedCornerShape(50) is a percentage, so the corner radius is half the 6 dp height and
        // the ends come out fully round.
        Box(
            modifier = Modifier.align(Alignment.Center).width(50.dp).height(6.dp)
                .clip(RoundedCornerShape(50)).background(white)
        )

        IconButton(
            modifier = Modifier.align(Alignment.CenterEnd),
            onClick = { closeClicked() }
        ) {
        }
    }
}

/**
 * Emits its rows straight into the caller's layout without a container of its own, so it relies on
 * the parent Column to stack them. Each section, together with its trailing spacer, appears only
 * when its text is not blank. A heading of "  " is therefore skipped along with its gap.
 */
@Composable
fun BottomSheetToolBar(heading: String, subHeading: String, closeClicked: () -> Unit) {
    if (heading.isNotBlank()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = heading,
                modifier = Modifier,
                color = blackColor2E,
                style = bold(TextSize17()),
                textAlign = TextAlign.Center
            )
            // indication = null removes the ripple on the close image. The interaction source is
            // remembered so the same instance survives recomposition.
            val interactionSource = remember { MutableInteractionSource() }
            Image(
                painter = painterResource(Res.drawable.ic_search_close),
                contentDescription = "Close",
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { closeClicked() }
                    )
            )
        }
        // The spacer sits inside the if, so a blank heading leaves no empty gap above the
        // subheading.
        Spacer(modifier = Modifier.height(spaceBetweenFields))
    }

    if (subHeading.isNotBlank()) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 25.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = subHeading,
                color = blackColor510_30,
                style = TextSize14().boldLight(),
                textAlign = TextAlign.Center
            )
        }
        Spacer(modifier = Modifier.height(spaceBetweenFields))
    }

}

/**
 * fullScreenDefault feeds skipPartiallyExpanded: true opens the sheet straight to full expansion,
 * false allows the half-open state. The sheet itself is transparent and rectangular, so the
 * visible surface is the white Card inside it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseBottomSheet(
    fullScreenDefault: Boolean = true,
    heading: String,
    subHeading: String,
    bottomSheetCommonInterface: BottomSheetCommonInterface,
    content: @Composable ColumnScope.() -> Unit
) {

    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = fullScreenDefault,
    )


    // onDismissRequest fires on an outside tap, on back, or after a swipe hides the sheet, and
    // only forwards to closeSheet(). statusBarsPadding keeps the sheet below the status bar. The
    // empty dragHandle lambda renders no handle.
    ModalBottomSheet(
        onDismissRequest = {
            bottomSheetCommonInterface.closeSheet()
        },
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {
        }
        ) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // All four corners are 0 dp (the bottom ones by default), so the card is square,
            // matching the RectangleShape sheet.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp),
                colors = CardDefaults.cardColors(white),
                elevation = CardDefaults.cardElevation(1.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = spaceBetweenFields),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(spaceBetweenFields20))
                    // The toolbar and the content share this horizontally padded, centred column.
                    // The 20 dp spacer above gives the toolbar its top margin.
                    BottomSheetToolBar(
                        heading,
                        subHeading,
                        closeClicked = { bottomSheetCommonInterface.closeSheet() })
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // content runs in the ColumnScope of the inner Column, so Modifier.weight
                        // and similar apply relative to it, not to the outer layout.
                        content()
                    }
                    Spacer(modifier = Modifier.height(spaceBetweenFields))

                }

            }

        }
    }

}

/**
 * Same layout as NewBaseBottomSheet, but the empty onDismissRequest ignores outside taps and back.
 * Moves toward Hidden are rejected by confirmValueChange, so the sheet stays until the caller
 * removes it from composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewBaseBottomSheetWithoutDismiss(
    fullScreenDefault: Boolean = true,
    heading: String,
    subHeading: String,
    bottomSheetCommonInterface: BottomSheetCommonInterface,
    content: @Composable ColumnScope.() -> Unit
) {
    // The sheet refuses to move to the hidden state
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = fullScreenDefault,
        confirmValueChange = {
            it != SheetValue.Hidden
        }
    )


    // dragHandle = null removes the handle slot entirely. The bar drawn by NewBottomSheetToolBar
    // takes its place visually.
    ModalBottomSheet(
        onDismissRequest = {
        },
        modifier = Modifier.fillMaxWidth(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 0.dp,
        dragHandle = null
    ) {
        // sheetBgClr is applied to the column, the card and the inner column so no transparent
        // area of the sheet shows the scrim through.
        Column(
            modifier = Modifier.fillMaxWidth()
                .background(sheetBgClr),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp),
                colors = CardDefaults.cardColors(sheetBgClr),
                elevation = CardDefaults.cardElevation(0.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth().background(sheetBgClr),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // An 8 dp gap sits above the grab bar, in place of the 20 dp used by
                    // BaseBottomSheet.
                    Spacer(modifier = Modifier.height(8.dp))
                    NewBottomSheetToolBar(
                        heading,
                        subHeading,
                        closeClicked = { bottomSheetCommonInterface.closeSheet() })
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        content()
                    }
                }

            }
        }
    }
}

/**
 * Dismissible counterpart of NewBaseBottomSheetWithoutDismiss. With sheetGesturesEnabled false,
 * dragging cannot move or hide the sheet, so only an outside tap or back reaches onDismissRequest.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewBaseBottomSheet(
    fullScreenDefault: Boolean = true,
    sheetGesturesEnabled: Boolean = true,
    heading: String,
    subHeading: String,
    bottomSheetCommonInterface: BottomSheetCommonInterface,
    content: @Composable ColumnScope.() -> Unit
) {

    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = fullScreenDefault,
    )


    // Every dismiss request, from a swipe, an outside tap or back, is forwarded to closeSheet().
    ModalBottomSheet(
        onDismissRequest = {
            bottomSheetCommonInterface.closeSheet()
        },
        modifier = Modifier.fillMaxWidth(),
        sheetState = sheetState,
        sheetGesturesEnabled = sheetGesturesEnabled,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 0.dp,
        dragHandle = null
    ) {
        // Background colour, card colour and zero elevation match the non-dismissible variant, so
        // both sheets look identical.
        Column(
            modifier = Modifier.fillMaxWidth()
                .background(sheetBgClr),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp),
                colors = CardDefaults.cardColors(sheetBgClr),
                elevation = CardDefaults.cardElevation(0.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth().background(sheetBgClr),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(8.dp))
                    NewBottomSheetToolBar(
                        heading,
                        subHeading,
                        closeClicked = { bottomSheetCommonInterface.closeSheet() })
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        content()
                    }
                }

            }
        }
    }
}

/**
 * Emits into the caller's Column, which centres the pieces horizontally. The 60 by 4 dp black bar
 * and the 15 dp gap below it are always drawn, even when both texts are blank.
 */
@Composable
fun NewBottomSheetToolBar(heading: String, subHeading: String, closeClicked: () -> Unit) {
    Box(
        modifier = Modifier.width(60.dp)
            .height(4.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(black)
    )
    Spacer(modifier = Modifier.height(15.dp))

    // The 19 sp bold heading and its 12 dp spacer appear only for a non-blank heading.
    if (heading.isNotBlank()) {
        Text(
            text = heading,
            modifier = Modifier,
            color = black,
            style = bold(TextSize19()),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(12.dp))
    }

    // Unlike BottomSheetToolBar, no spacer follows the subheading, so any gap below it must come
    // from the content.
    if (subHeading.isNotBlank()) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 25.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = subHeading,
                color = black,
                style = Normal(TextSize15()),
                textAlign = TextAlign.Center
            )
        }
    }

}
