/*
 * Gives composables a PipHandler for the current activity and a picture-in-picture flag kept
 * current by a mode-change listener tied to the composition.
 */
package com.torsatro.app.shared.pictureInPicture

import android.app.Activity

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer

import com.torsatro.app.shared.map.findActivity

@Composable
fun rememberPipHandler(): PipHandler {
    val context = LocalContext.current
    // Rebuilt only when the context changes; the context must be an Activity or the cast throws.
    return androidx.compose.runtime.remember(context) {
        PipHandler(context as Activity)
    }
}

@Composable
fun isAppInPipMode(): Boolean {
    val localActivity = LocalActivity.current
    val activity = localActivity?.findActivity()
    if (activity == null) return false

    // Seeded once from the activity; the listener below updates it, and each write triggers
    // recomposition.
    val isInPip = remember { mutableStateOf(activity.isInPictureInPictureMode) }

    DisposableEffect(activity) {
        val listener = Consumer<PictureInPictureModeChangedInfo> { state ->
            isInPip.value = state.isInPictureInPictureMode
        }
        activity.addOnPictureInPictureModeChangedListener(listener)
        // Unregisters when the activity changes or the composable leaves.
        onDispose { activity.removeOnPictureInPictureModeChangedListener(listener) }
    }

    return isInPip.value
}
