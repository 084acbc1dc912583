/*
 * Shows a full-width modal sheet confirming account creation, with a success image, a message and
 * a continue button. The sheet's own container is transparent and square, so the visible card is
 * the inner rounded Column, which is painted with a radial gradient sized from that Column's
 * measured size. Dismissing the sheet calls closeSheet on the supplied interface, and the button
 * calls moveNextScreen. The size is written by onSizeChanged and read by the remembered brush, so
 * the first frame uses a transparent brush and the real gradient appears after layout reports a
 * size.
 */
package com.torsatro.app.common.bottomSheets.accountCreated

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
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
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.account_Created_Successfully
import torsatro.composeapp.generated.resources.account_created
import torsatro.composeapp.generated.resources.`continue`

/**
A composable function that displays a bottom sheet indicating a successful account creation.

This function shows a modal bottom sheet with a visual indication of success and provides the user with a button to proceed.

@param commonInterface The [BottomSheetCommonInterface] providing methods to close the sheet and move to the next screen.
*/
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountCreatedBottomSheet(commonInterface: BottomSheetCommonInterface) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height instead of
    // stopping at a half-expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The empty dragHandle, transparent container and RectangleShape hide the default sheet
    // chrome, so the inner Column's rounded border is the sheet's only visible outline.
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
        dragHandle = {}
    ) {
        // The size starts at IntSize.Zero and survives recomposition, so the brush below can tell
        // whether layout has measured the card yet.
        var size by remember { mutableStateOf(IntSize.Zero) }
        val gradientColors =
            remember(size) {
                // With a zero size, the center would sit at (0,0) and the radius would be 0, so a
                // fully transparent brush is used until a real size arrives.
                if (size == IntSize.Zero) {
                    Brush.radialGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Transparent
                        )
                    )
                } else {
                    // The center and radius scale with the measured card. For example, a width of
                    // 330 px gives a radius of about 278 px (330 × 0.8436) and a center x of about
                    // 197 px.
                    Brush.radialGradient(
                        colors = listOf(
                            Color(0xFFBA2706),
                            Color(0xFF2F120B),
                        ),
                        center = Offset(
                            x = size.width * 0.5961818181818182f ,
                            y =  size.height * 0.49980253f
                        ),
                        radius = size.width * 0.8436060606060607f,
                    )
                }
            }
        // Modifier order matters here. onSizeChanged and background come after the 12dp padding,
        // so the measured size and the gradient cover the same inner area, and clip comes before
        // background so the gradient is cut to the 16dp corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .onSizeChanged {
                    // Each new size changes the remember(size) key, which rebuilds the gradient
                    // brush for the new dimensions.
                    size = it
                }
                .background(gradientColors)
                .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(14.dp))
                Image(painterResource(Res.drawable.account_created), contentDescription = "")
                Spacer(Modifier.height(14.dp))
                Text(stringResource(Res.string.account_Created_Successfully), Modifier.fillMaxWidth(), color = white, textAlign = TextAlign.Center, style = TextSize22().bold())
                Spacer(Modifier.height(14.dp))
                // The button only forwards to moveNextScreen, while dismissing by swipe or by
                // tapping outside goes through closeSheet in onDismissRequest.
                MainButtonNew(
                    heading = stringResource(Res.string.`continue`),
                    clicked = {
                        commonInterface.moveNextScreen()
                    }
                )
            }
        }
    }
}
