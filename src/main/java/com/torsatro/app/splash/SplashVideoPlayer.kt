/*
 * Lays out the splash as a full-size box. On iOS only, it holds an edge-to-edge background beneath
 * the video player. The player fills the box and forwards its completion callback.
 */
package com.torsatro.app.splash

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.torsatro.app.common.fillMaxSizeEdgeToEdgeOnIos
import com.torsatro.app.platform

@Composable
internal fun SplashVideoScreen(
    onComplete: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // This is drawn first, so the video player stacks above it.
        if (platform.isIOS()) {
            Box(modifier = Modifier.fillMaxSizeEdgeToEdgeOnIos()) {
                SplashBackgroundIOS()
            }
        }
        SplashVideoPlayer(
            modifier = Modifier.fillMaxSize(),
            onVideoComplete = onComplete,
        )
    }
}

