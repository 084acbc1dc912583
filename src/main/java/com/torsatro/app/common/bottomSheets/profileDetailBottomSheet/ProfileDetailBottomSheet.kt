/*
 * Holds two composable lambdas as top-level values: a placeholder that draws nothing visible, and
 * a fixed-size heart image written as an AnimatedVisibilityScope extension so it can be passed as
 * an animated-visibility content block.
 */
package com.torsatro.app.common.bottomSheets.profileDetailBottomSheet

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import org.jetbrains.compose.resources.painterResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_heart_between

/**
 * The Box sets no width and has no children, so it measures zero by zero.
 */
val spacer: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
}

/**
 * The receiver scope is not used; ContentScale.Fit keeps the drawable's aspect ratio inside the 66
 * by 44 dp area, and the null description makes it decorative.
 */
val animatedHeartBetween: @Composable AnimatedVisibilityScope.() -> Unit = {
    Image(
        painter = painterResource(Res.drawable.ic_heart_between),
        contentDescription = null,
        modifier = Modifier
            .width(66.dp)
            .height(44.dp),
        contentScale = ContentScale.Fit
    )
}
