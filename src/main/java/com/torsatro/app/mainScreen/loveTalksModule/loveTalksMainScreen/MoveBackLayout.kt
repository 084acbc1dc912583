/*
 * Draws a dimmed full-screen overlay with two stacked image buttons and keeps no state of its own.
 * Children draw back to front: the tinted box, then the shadow image, then the button column. The
 * upper image fires onExpendClicked, the lower one fires onPowerClicked, and any other tap fires
 * onCloseClicked.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.black
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_dark_shadow
import torsatro.composeapp.generated.resources.ic_power_2
import torsatro.composeapp.generated.resources.ic_powers_btn

// Full-screen overlay with a shadow backdrop and the power, expand and close controls.
@Composable
fun moveBackLayout(
    onPowerClicked: () -> Unit,
    onExpendClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    // The 0.7 alpha leaves the screen beneath faintly visible. TopStart has no visible effect
    // here, because both children fill the box.
    Box(
        modifier = Modifier. fillMaxSize()
            .background(black.copy(alpha = 0.7f)),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(Res.drawable.ic_dark_shadow),
            contentDescription = "",
            modifier = Modifier.fillMaxSize()
        )
        // The column fills the screen, so its clickable catches every tap that misses both images
        // and closes the overlay.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clickable { onCloseClicked.invoke() },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image's own clickable takes its tap, so the column's close handler does not also
            // fire.
            Image(
                painter = painterResource(Res.drawable.ic_powers_btn),
                contentDescription = "",
                modifier = Modifier.size(85.dp).clickable { onExpendClicked.invoke() }
            )

            Spacer(modifier = Modifier.height(20.dp))
            Image(
                painter = painterResource(Res.drawable.ic_power_2),
                contentDescription = "",
                modifier = Modifier.size(85.dp).clickable { onPowerClicked.invoke()  }
            )
        }
    }
}
