/*
 * Shows a full-height modal bottom sheet with a title, a close icon and two tappable option rows,
 * with a cropped background image laid behind the scrolling content. The caller gets three
 * callbacks: one for dismissal and one for each option row. ReportBottomSheet builds the sheet and
 * its header, then renders each option through SimpleBlockMore, which draws a rounded gradient row
 * with an icon and a label and forwards taps to the callback it is given. The file-level opt-in is
 * needed because ModalBottomSheet and its state holder are experimental Material 3 APIs.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.torsatro.app.common.bottomSheets.reportUser

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import com.torsatro.app.common.bottomSheets.updateName.UpdateNameVm
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.mainButtonGradient
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.add_blacklist
import torsatro.composeapp.generated.resources.ic_close
import torsatro.composeapp.generated.resources.ic_edit_avatar
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.more
import torsatro.composeapp.generated.resources.report

/**
 * Visibility belongs to the caller. The sheet shows while this composable is in composition, so
 * close must lead the caller to remove it, or the sheet stays on screen.
 */
@Composable
fun ReportBottomSheet(
    report : () -> Unit,
    close : () -> Unit,
    onReportSubmit : () -> Unit
) {
    // With skipPartiallyExpanded set, the sheet opens straight to fully expanded and a downward
    // swipe goes directly to hidden, never stopping at half height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val controller = LocalSoftwareKeyboardController.current

    var checked by remember { mutableStateOf(true) }
    var message by remember { mutableStateOf("") }
    var messageError by remember { mutableStateOf<String?>(null) }

    val vm = koinViewModel<UpdateNameVm>()
    LaunchedEffect(Unit) {
    }

    // Swipe-down and scrim taps reach close through onDismissRequest. The empty dragHandle removes
    // the default handle, and RectangleShape gives the sheet square corners.
    ModalBottomSheet(
        onDismissRequest = {
            close()
        },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color(0xFF2F120B),
        tonalElevation = 10.dp,
        dragHandle = {}
    ) {

        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // matchParentSize sizes the image to the Box after the Column has been measured, so
            // the background follows the content height and is cropped to it rather than setting
            // the sheet's size.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            // Vertical scrolling keeps both option rows reachable when the content is taller than
            // the space the sheet allows below the status bar.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .verticalScroll(rememberScrollState())
            ) {

                Spacer(modifier = Modifier.height(10.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // An explicit fontSize takes precedence over the size inside the given style,
                    // so the title renders at 30sp and keeps the style's other attributes. The
                    // weight pushes the close icon to the row's end.
                    Text(
                        stringResource(Res.string.more),
                        modifier = Modifier.weight(1f),
                        color = Color.White, fontSize = 30.sp,
                        style = bold(TextSize22())
                    )
                    // With indication set to null, tapping the icon shows no ripple. It calls the
                    // same close callback as a swipe or scrim dismissal.
                    Image(
                        painter = painterResource(Res.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(
                                indication = null,
                                interactionSource = remember { MutableInteractionSource() }
                            ) {
                                close()
                            }
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))

                Column {
                    // The row labelled with the report string calls onReportSubmit, and the row
                    // labelled add_blacklist calls report. Both rows use the same icon.
                    SimpleBlockMore(
                        image = painterResource(Res.drawable.ic_edit_avatar),
                        heading = stringResource(Res.string.report),
                        onClick = { onReportSubmit() }
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    SimpleBlockMore(
                        image = painterResource(Res.drawable.ic_edit_avatar),
                        heading =stringResource(Res.string.add_blacklist),
                        onClick = { report() }
                    )
                }

                Spacer(modifier = Modifier.height(15.dp))
            }
        }
    }
}


/**
 * Modifier order matters here: clip comes before background, so the gradient is cut to 10dp
 * corners. The trailing 12dp padding sits inside the clickable area, so the whole 66dp-tall row,
 * padding included, responds to taps.
 */
@Composable
fun SimpleBlockMore(
    image: Painter,
    heading : String,
    onClick : () -> Unit = {}
) {
    // Remembering the source keeps one instance across recompositions. With no indication the row
    // gives no visual press feedback.
    val interactionSource = remember { MutableInteractionSource() }

    Row (
        modifier = Modifier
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
        verticalAlignment = Alignment.CenterVertically
    ){

        // Centred vertically, a 54dp icon in the 66dp row leaves (66 - 54) / 2 = 6dp above and
        // below.
        Image (
            painter = image,
            contentDescription = null,
            modifier = Modifier.size(54.dp)
        )

        Spacer(modifier = Modifier.width(8.dp))
        // Weight gives the label column the width left after 12 + 54 + 8 + 12 = 86dp of padding,
        // icon and spacer.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // As with the sheet title, the explicit 15sp overrides the size carried by the style.
            Text(
                heading,
                color = Color.Black,
                fontSize = 15.sp,
                style = boldExtraBold(TextSize18())
            )
        }
    }
}
