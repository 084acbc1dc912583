package com.torsatro.app.splash

import androidx.compose.runtime.Composable

/**
 * Android needs no window changes around the splash, so this does nothing.
 */
@Composable
fun SplashWindowEffect(showSplash: Boolean) {
    // Nothing to do on Android
}
