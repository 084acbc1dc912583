/*
 * Provides composables for splash visuals: a plain gradient box, a measured radial-gradient
 * background with a centered logo, and a full-screen splash image. SplashBackground first composes
 * with a zero size and records the measured pixel size through onSizeChanged. That state change
 * recomposes it with a gradient scaled to the screen. The preview renders SplashBackground, and
 * the composables share no state.
 */
package com.torsatro.app.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.torsatro.app.getPlatform
import com.torsatro.app.theme.splashBackgroundGradient
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_splash_logo
import torsatro.composeapp.generated.resources.ios_spash

/**
 * Fills the available space with the theme gradient; its content lambda is empty, so only the
 * background is drawn.
 */
@Composable
fun SplashBox() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(splashBackgroundGradient),
        contentAlignment = Alignment.Center
    ) {
    }
}
@Preview
@Composable
fun SplashBoxPreview() {
    SplashBackground()
}


@Composable
fun SplashBackground() {
    // Holds the last measured size in pixels and stays at IntSize.Zero until the first layout pass
    // reports a size.
    var size by remember { mutableStateOf(IntSize.Zero) }

    // Gradient is scaled from a 375x812 design reference to the measured size
    val gradient = remember(size) {
        // Before measurement, a fully transparent brush is used so that no gradient is drawn at an
        // unscaled position.
        if (size == IntSize.Zero) {
            Brush.radialGradient(listOf(Color.Transparent, Color.Transparent))
        } else {
            val screenWidth = size.width.toFloat()
            val screenHeight = size.height.toFloat()

            val originalWidth = 375f
            val originalHeight = 812f
            // Example: a 750x1624 px box gives scaleX = scaleY = 2, a center of (447.14, 812) and
            // a radius of 812; because the radius follows width only, the gradient covers less of
            // the height on screens taller than the reference ratio.
            val scaleX = screenWidth / originalWidth
            val scaleY = screenHeight / originalHeight

            val colorStop1 = 0xFFFCAD09

            val colorStop2 = 0xFFBA2706
            Brush.radialGradient(
                colors = listOf(
                    Color(colorStop1),
                    Color(colorStop2)
                ),
                center = Offset(
                    x = 223.57f * scaleX,
                    y = 406f * scaleY
                ),
                radius = 406f * scaleX
            )
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged { size = it }
            .background(gradient),
        contentAlignment = Alignment.Center
    ) {
        // On iOS the logo is constrained to 300 dp; elsewhere it keeps the painter's intrinsic
        // size.
        if (getPlatform().isIOS()) {
            Image(
                painter = painterResource(Res.drawable.ic_splash_logo),
                contentDescription = "splash_logo",
                modifier = Modifier.size(300.dp),
                contentScale = ContentScale.Crop,
            )
        } else {
            Image(
                painter = painterResource(Res.drawable.ic_splash_logo),
                contentDescription = "splash_logo",
                contentScale = ContentScale.Crop,

                )
        }
    }
}

/**
 * Shows the ios_spash drawable, cropped to fill the whole box, over a transparent background with
 * no gradient.
 */
@Composable
fun SplashBackgroundIOS() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(Res.drawable.ios_spash),
            contentDescription = "splash_logo",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}
