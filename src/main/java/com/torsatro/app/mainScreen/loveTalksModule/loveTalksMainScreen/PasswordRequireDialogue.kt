/*
 * Shows a dialog whose content is painted with a radial gradient built from the content's own
 * measured size. The size state is handed to passwordRequireDialogueContent along with the
 * gradient, so any size stored there rebuilds the brush.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun passwordRequireDialogue(
    onSubmit: () -> Unit,
    onDismiss: () -> Unit,
    loveTalksVM: LoveTalksVM
) {
    // Measured size of the dialogue's container; the background gradient is built from it.
    val sizeDelegate = remember { mutableStateOf(IntSize.Zero) }
    val size by sizeDelegate
    // Keyed on size, so the brush is rebuilt only when the measured size changes.
    val gradient = remember(key1 = size) {
        // Before measurement the size is zero, which would give a zero radius, so a transparent
        // brush stands in.
        if (IntSize.Zero == size){
            Brush.radialGradient(listOf(Color.Transparent, Color.Transparent))
        }else{
            // For a 1000×800 container: center (596.18, 399.84), radius 843.61.
            Brush.radialGradient(
                colors = listOf(Color(0xFFBA2706), Color(0xFF2F120B) ),
                center = Offset(size.width * 0.5961818f, size.height * 0.49980253f ),
                radius = size.width * 0.8436061f
            )
        }
    }

    // Back press is ignored, and a tap outside calls onDismiss. The platform default width is off,
    // so the content sets its own width.
    Dialog(onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        passwordRequireDialogueContent(gradient, sizeDelegate, loveTalksVM, onDismiss, onSubmit)

    }
}
