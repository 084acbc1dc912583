/*
 * Wraps a zoomable network image in a Compose dialog, where back press, a tap outside and the
 * corner button all call the same onDismiss, so the caller must stop showing the dialog there
 * because nothing here tracks visibility.
 */
package com.torsatro.app.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.torsatro.app.common.extensionFunctions.TopButtonWithBackground
import com.torsatro.app.theme.blackColor510_30
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.vector_notification

// Dialog that shows a zoomable network image with a dismiss button in the top end corner.
@Composable
fun ShowZoomAbleImage(imageUrl: String, onDismiss: () -> Unit) {
    // Turning off the platform default width lets the dialog content use the full screen width
    // instead of the narrower platform dialog size.
    val properties =
        DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true, usePlatformDefaultWidth = false)
    Dialog(
        onDismissRequest =
            onDismiss,
        properties =
            properties,
    ) {
        // Clip and border come after padding, so the rounded edge and outline sit 16dp inside the
        // outer bounds.
        val modifier =
            Modifier
                .fillMaxSize()
                .aspectRatio(1f)
                .padding(16.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(border = BorderStroke(width = 1.dp, color = blackColor510_30), shape = RoundedCornerShape(16.dp))

        Box(
            modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            LocalNetworkImageZoomAble(imageUrl)
            // Declared after the image so it draws on top, and its own TopEnd alignment overrides
            // the parent's TopStart.
            Box(modifier = Modifier.padding(10.dp).align(Alignment.TopEnd)) {
                TopButtonWithBackground(
                    Modifier.size(30.dp),
                    drawableResource = Res.drawable.vector_notification,
                ) {
                    onDismiss()
                }
            }
        }
    }
}
