/*
 * Compose helper that keeps one recorder controller per Context, built on the application context
 * rather than the calling activity.
 */
package com.torsatro.app.shared.audio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberAudioRecorderController(): AudioRecorderController {
    val context = LocalContext.current
    return remember(context) {
        AndroidAudioRecorderController(context.applicationContext)
    }
}
