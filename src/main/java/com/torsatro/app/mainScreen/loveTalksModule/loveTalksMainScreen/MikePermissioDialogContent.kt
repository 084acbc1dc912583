/*
 * Draws the body of a microphone-invite dialog as a full-width rounded card and leaves every
 * decision to the caller through two callbacks. The outer Box paints the gradient card and writes
 * its measured pixel size into the caller-owned `size` state whenever that size changes, so the
 * caller can react after layout. Inside, a scrollable Column puts a header, with a circle image
 * behind the heart image and texts, above the agree and reject buttons. Agree calls onSubmit and
 * reject calls onDismiss; nothing here hides the dialog itself.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.RejectedButton
import com.torsatro.app.theme.TextSize15
import com.torsatro.app.theme.TextSize24
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.agree
import torsatro.composeapp.generated.resources.i_am
import torsatro.composeapp.generated.resources.love_3
import torsatro.composeapp.generated.resources.mic_invite
import torsatro.composeapp.generated.resources.namess
import torsatro.composeapp.generated.resources.reject
import torsatro.composeapp.generated.resources.transparent_circle

// Content of the mic permission dialog: a gradient card with the heart image,
// the invite texts and the agree / reject buttons. Reports its measured size into `size`.
@Composable
fun MikePermissioDialogContent(
    gradient: Brush,
    size: MutableState<IntSize>,
    onSubmit: () -> Unit,
    onDismiss: () -> Unit
) {
    // The modifier order matters: onSizeChanged comes after the 14dp horizontal padding, so the
    // reported size covers only the card, not the side margins. Clip and background share the 16dp
    // shape so the gradient and content edges match.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp)
            .onSizeChanged {
                // Runs after layout with the size in pixels, not dp. Writing to a MutableState
                // makes any composable that reads `size` recompose.
                size.value = it
            }
            .clip(RoundedCornerShape(16.dp))
            .background(gradient, RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.TopStart,
    ) {

        // imePadding before verticalScroll shrinks the visible area while the keyboard is shown,
        // and the scroll lets the buttons stay reachable when the card is taller than the space
        // left.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 14.dp)
                .imePadding()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Box stacks its children, so the circle image is drawn first and the text column is
            // drawn over it.
            Box(
                Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopCenter
            ) {
                Image(
                    painter = painterResource(Res.drawable.transparent_circle),
                    contentDescription = "",
                    Modifier
                        .wrapContentSize()
                        .align(Alignment.TopCenter)
                )
                // The text column is centered inside the Box, whose size is set by the larger of
                // the two children.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = painterResource(Res.drawable.love_3), contentDescription = "",
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    Row(
                        Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The first part is drawn at half alpha to set it apart from the fully
                        // white name beside it.
                        Text(
                            stringResource(Res.string.i_am),
                            color = white.copy(.5F),
                            style = TextSize24()
                        )
                        // The leading space separates this text from the previous one, since the
                        // Row adds no spacing between children.
                        Text(
                            " ${stringResource(Res.string.namess)}",
                            color = white,
                            style = TextSize24()
                        )
                    }
                    Text(
                        " ${stringResource(Res.string.mic_invite)}",
                        color = white,
                        style = TextSize15()
                    )
                }


            }
            Spacer(modifier = Modifier.height(17.dp))
            // The button only forwards the click to onSubmit; the caller decides what follows.
            MainButton(
                heading = stringResource(Res.string.agree),
                clicked = { onSubmit() })
            Spacer(modifier = Modifier.height(12.dp))
            // Like the agree button, this only calls onDismiss.
            RejectedButton(
                heading = stringResource(Res.string.reject),
                clicked = { onDismiss() })
            // Bottom spacer keeps the reject button off the card's lower edge, matching the gap
            // above it.
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}
