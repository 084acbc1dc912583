/*
 * Draws a dialog whose background is a radial gradient scaled to the dialog's measured size. That
 * size lives in remembered state and is passed to the content along with the gradient and both
 * callbacks. Private helpers read and write the size and read Lottie values.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import io.github.alexzhirkevich.compottie.LottieAnimationState
import io.github.alexzhirkevich.compottie.LottieComposition
import io.github.alexzhirkevich.compottie.LottieCompositionResult

/**
 * The nullable return allows for no composition being available yet.
 */
private fun lottieCompositionValue(
    compositionDelegate: LottieCompositionResult
): LottieComposition? = compositionDelegate.value

private fun lottieProgressValue(
    animationStateDelegate: LottieAnimationState
): Float = animationStateDelegate.value

@Composable
fun MikePermissioDialog(
    onSubmit: () -> Unit,
    onDismiss: () -> Unit
) {
    val size = remember { mutableStateOf(IntSize.Zero) }
    // Until the dialog has been measured the background stays transparent.
    val gradient = remember(size.value) {
        if (size.value == IntSize.Zero) Brush.radialGradient(
            colors = listOf(Color.Transparent, Color.Transparent)
        )
        else Brush.radialGradient(
            colors = listOf(Color(0xFFBA2706), Color(0xFF2F120B)),
            center = Offset(x = size.value.width * 0.5961818f, y = size.value.height * 0.49980253f),
            radius = size.value.width * 0.8436061f
        )
    }
    Dialog(
        onDismissRequest = remember(onDismiss) { { onDismiss() } },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        MikePermissioDialogContent(gradient, size, onSubmit, onDismiss)
    }
}

private fun dialogSizeValue(
    sizeDelegate: MutableState<IntSize>
): IntSize = sizeDelegate.value

/**
 * A new size re-keys the gradient.
 */
private fun storeDialogSize(
    sizeDelegate: MutableState<IntSize>,
    it: IntSize
) {
    sizeDelegate.value = it
}
