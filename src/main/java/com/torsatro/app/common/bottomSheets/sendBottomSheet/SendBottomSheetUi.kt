/*
 * Shows a modal bottom sheet that opens fully expanded and holds a gradient card with an
 * illustration, a centered message and one button. The card's measured size goes into remembered
 * state, and a radial brush is rebuilt from that state, so the gradient appears only after the
 * first layout pass. Control leaves through BottomSheetCommonInterface: dismissing the sheet calls
 * closeSheet, and the button calls moveNextScreen. The opt-in is needed because ModalBottomSheet
 * and its state are experimental Material 3 API.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.torsatro.app.common.bottomSheets.sendBottomSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.TextSize22

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.account_created
import torsatro.composeapp.generated.resources.send_sheet_done
import torsatro.composeapp.generated.resources.send_sheet_illustration
import torsatro.composeapp.generated.resources.send_sheet_title
import torsatro.composeapp.generated.resources.you_successfully_sent_gift_to

/**
 * isSend chooses which message is shown, and name is used only when isSend is true.
 * commonInterface receives both ways out of the sheet.
 */
@Composable
fun SendBottomSheet(
    isSend: Boolean,
    name: String,
    commonInterface: BottomSheetCommonInterface,
) {
    // skipPartiallyExpanded = true removes the half-height stop, so the sheet opens straight to
    // full expansion and a downward drag hides it.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // RectangleShape, a transparent container and an empty dragHandle hide the sheet's own surface
    // and handle. The visible card is therefore the inner Column with its own gradient, clip and
    // border. A swipe down or a tap outside runs onDismissRequest.
    ModalBottomSheet(
        onDismissRequest = {
            commonInterface.closeSheet()
        },
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {},
        content = {
            var size by remember { mutableStateOf(IntSize.Zero) }
            // Transparent until the sheet has been measured, then a radial gradient scaled to its size
            val gradientBrush = remember(size) {
                // IntSize.Zero is the starting state before onSizeChanged first reports. The
                // Column is measured after its outer 12 dp horizontal padding, so the stored size
                // is the card's own size.
                if (size == IntSize.Zero) {
                    Brush.radialGradient(
                        colors = listOf(Color.Transparent, Color.Transparent),
                    )
                } else {
                    // The center and radius are fixed fractions of the measured size, so the
                    // gradient scales with the card. For example, a 1000 × 800 px card gives a
                    // center of about (596, 400) and a radius of about 844 px.
                    Brush.radialGradient(
                        colors = listOf(
                            Color(0xFFBA2706),
                            Color(0xFF2F120B),
                        ),
                        center = Offset(
                            x = size.width * 0.5961818f,
                            y = size.height * 0.49980253f,
                        ),
                        radius = size.width * 0.8436061f
                    )
                }
            }
            val onSizeChanged = remember {
                { intSize: IntSize -> size = intSize }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .onSizeChanged(onSizeChanged)
                    .background(gradientBrush)
                    .clip(RoundedCornerShape(size = 16.dp))
                    .border(
                        width = 1.dp,
                        brush = mainButtonGradient,
                        shape = RoundedCornerShape(16.dp)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A second 12 dp horizontal inset keeps the image, text and button away from the
                // card's bordered edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(25.dp))
                    // The illustration has a fixed size of 224 dp whatever the sheet width is. Its
                    // content description comes from a string resource, so screen readers can
                    // announce it.
                    Image(
                        painter = painterResource(Res.drawable.account_created),
                        contentDescription = stringResource(Res.string.send_sheet_illustration),
                        modifier = Modifier.size(224.dp)
                    )
                    Spacer(modifier = Modifier.height(14.dp))
                    // When isSend is true, the resource text and name are joined with a single
                    // space, and the name is placed last. When isSend is false, name is ignored.
                    Text(
                        text = if (isSend) {
                            "${stringResource(Res.string.you_successfully_sent_gift_to)} $name"
                        } else {
                            stringResource(Res.string.send_sheet_title)
                        },
                        modifier = Modifier.fillMaxWidth(),
                        color = white,
                        textAlign = TextAlign.Center,
                        style = bold(TextSize22())
                    )
                    Spacer(modifier = Modifier.height(14.dp))
                    val submitButtonText = stringResource(Res.string.send_sheet_done)
                    // Keying remember on commonInterface keeps the same lambda instance across
                    // recompositions until the interface object changes. The Boolean that
                    // MainButtonNew passes in is ignored.
                    val onSubmitButtonClick = remember(commonInterface) {
                        { _: Boolean -> commonInterface.moveNextScreen() }
                    }
                    // This button is the only path to moveNextScreen. Dismissing the sheet goes to
                    // closeSheet instead.
                    MainButtonNew(
                        heading = submitButtonText,
                        clicked = onSubmitButtonClick
                    )
                }
            }
        }
    )
}
