/*
 * Draws a full-screen launch backdrop: a black box holding the splash image cropped to cover it,
 * with a top-aligned, horizontally centred column laid over it. The column is inset from the
 * system navigation bar, while the image beneath it is not.
 */
package com.torsatro.app.authFlow.topSupporter

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import com.torsatro.app.common.fillMaxSizeEdgeToEdgeOnIos
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.theme.black

import org.jetbrains.compose.resources.painterResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.bg_splash

@Composable
fun LaunchTopSupporterScreen(
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit
){
    // Box children stack in declaration order, so the image is drawn first and the column sits on
    // top of it, with the black background behind both.
    Box(
        modifier = Modifier.background(black).fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        // ContentScale.Crop scales the image until it covers the whole area and trims the
        // overflow, so no letterbox bars appear at any aspect ratio.
        Image(
            painter = painterResource(Res.drawable.bg_splash),
            contentDescription = "splash_logo",
            modifier = Modifier.fillMaxSizeEdgeToEdgeOnIos(),
            contentScale = ContentScale.Crop
        )

        // Padding by the navigation bar insets keeps anything in this column clear of the system
        // navigation bar.
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(WindowInsets.navigationBars.asPaddingValues()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {


        }
    }
}
