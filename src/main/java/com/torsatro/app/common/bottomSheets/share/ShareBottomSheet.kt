/*
 * Shows a modal share sheet with a "share" title, a close icon and a row of four equal
 * share-target tiles drawn over a cropped gradient image. The sheet keeps no open or closed flag
 * of its own: swipe or outside dismissal and the close icon both call the caller's close callback,
 * so the caller decides when to remove it from composition. SimpleBlockMore is a separate reusable
 * row that shows an image and a heading on the main gradient and reports taps through onClick.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.torsatro.app.common.bottomSheets.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.bottomSheets.updateName.UpdateNameVm
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.semiBold
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.copyLink
import torsatro.composeapp.generated.resources.friends
import torsatro.composeapp.generated.resources.ic_close
import torsatro.composeapp.generated.resources.ic_friends_sheet
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_link_sheet
import torsatro.composeapp.generated.resources.ic_snapchat_sheet
import torsatro.composeapp.generated.resources.ic_whatsapp_sheet
import torsatro.composeapp.generated.resources.share
import torsatro.composeapp.generated.resources.snapchat
import torsatro.composeapp.generated.resources.whatsApp

@Composable
fun ShareBottomSheet(
    close: () -> Unit,
) {
    // skipPartiallyExpanded = true removes the half-height stop, so the sheet opens fully expanded
    // and a swipe takes it straight to hidden.
    val sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val controller: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
    var checked by remember { mutableStateOf(true) }
    var message by remember { mutableStateOf("") }
    var messageError by remember { mutableStateOf<String?>(null) }

    val vm = koinViewModel<UpdateNameVm>()

    LaunchedEffect(Unit) {
    }

    // Square corners come from RectangleShape and the default drag handle is replaced by an empty
    // slot; statusBarsPadding keeps the sheet's top below the status bar.
    ModalBottomSheet(
        onDismissRequest = { close() },
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color(0xFF2F120B),
        tonalElevation = 10.dp,
        dragHandle = {}
    ) {

        // The Box stacks the background image under the Column, and matchParentSize sizes the
        // image to the Box that the Column measures. The image therefore fills the sheet without
        // changing its height, and Crop keeps its aspect ratio by trimming the overflow.
        Box(modifier = Modifier.fillMaxWidth()) {

            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )

            // verticalScroll lets the content scroll when the sheet has less height than the
            // content needs.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .verticalScroll(state = rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(10.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The explicit 30.sp overrides the font size carried by the bold(TextSize22())
                    // style, so only the style's other attributes take effect; weight(1f) pushes
                    // the close icon to the far end.
                    Text(
                        text = stringResource(Res.string.share),
                        modifier = Modifier.weight(1f),    // grow to take free space
                        color = Color.White,
                        fontSize = 30.sp,
                        style = bold(TextSize22())
                    )
                    // Remembered so the same source survives recompositions. With indication =
                    // null the tap shows no ripple.
                    val interactionSource = remember { MutableInteractionSource() }

                    // This calls the same close callback as onDismissRequest, so a tap here and a
                    // swipe end the same way for the caller.
                    Image(
                        painter = painterResource(Res.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                        close()
                    }
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))

                // Items list (Title + Icon)
                val items = listOf(
                    ShareItem(stringResource(Res.string.friends), Res.drawable.ic_friends_sheet),
                    ShareItem(stringResource(Res.string.snapchat), Res.drawable.ic_snapchat_sheet),
                    ShareItem(stringResource(Res.string.whatsApp), Res.drawable.ic_whatsapp_sheet),
                    ShareItem(stringResource(Res.string.copyLink), Res.drawable.ic_link_sheet)
                )

                // Each tile has weight(1f), so all tiles share the width left after the gaps. For
                // example, a 360dp sheet minus 30dp of side padding leaves 330dp; minus 3 × 10dp
                // gaps that gives 300dp, or 75dp per tile.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    items.forEach { item ->
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Card box
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(82.dp)
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(Color.White.copy(alpha = 0.1f))
                                    .clickable { },
                                contentAlignment = Alignment.Center
                            ) {
                                // The tile title doubles as the content description, so screen
                                // readers announce the target by name.
                                Image(
                                    painter = painterResource(item.icon),
                                    contentDescription = item.title,
                                    modifier = Modifier.size(48.dp)
                                )
                            }

                            Spacer(modifier = Modifier.height(6.dp))

                            // No maxLines is set, so a long localized title wraps within the
                            // tile's narrow column and does not get cut off.
                            Text(
                                text = item.title,
                                color = Color.White,
                                style = semiBold(TextSize13())
                            )
                        }
                    }
                }


                Spacer(modifier = Modifier.height(15.dp))

            }
        }
    }
}

/**
 * A tappable row at a fixed 66dp height that shows an image and a bold heading on
 * mainButtonGradient. The tap goes to onClick, which defaults to doing nothing.
 */
@Composable
fun SimpleBlockMore(
    image: Painter,
    heading: String,
    onClick: () -> Unit = {}
) {
    val interactionSource = remember { MutableInteractionSource() }

    // Modifier order matters here: clip comes before background, so the gradient gets rounded
    // corners. clickable comes before the inner 12dp padding, so the whole 66dp block responds to
    // taps, including its padded edges.
    Row(
        Modifier
            .padding(horizontal = 0.dp)
            .height(66.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                onClick()
            }
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 54dp image in the 66dp row leaves 6dp above and below once it is centred vertically.
        Image(
            painter = image,
            contentDescription = null,
            modifier = Modifier.size(54.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives the heading column whatever width is left after the image and the 8dp
        // spacer.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
        ) {
            // The explicit 15.sp overrides the size in the boldExtraBold(TextSize18()) style, and
            // the heading is black to contrast with the gradient.
            Text(heading, fontSize = 15.sp, color = Color.Black, style = boldExtraBold(TextSize18()))

        }
    }
}
