/*
 * Shows a full-screen promotional screen for visitors with a button that leads to the VIP flow. A
 * cropped background image sits under a centered picture, title and description, and a gradient
 * button is pinned to the bottom. Navigation leaves the screen only through the newRoute callback.
 * The only state the composable keeps is a remembered interaction source for that button.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.visitors

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.theme.Normal
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.mainButtonGradient
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.activate_vip
import torsatro.composeapp.generated.resources.bg_splash
import torsatro.composeapp.generated.resources.unlock_your_admirers
import torsatro.composeapp.generated.resources.visitors_background
import torsatro.composeapp.generated.resources.visitors_dummy_image
import torsatro.composeapp.generated.resources.visitors_unlock_description

/**
 * Renders without reading any data and hands navigation to the caller: a tap passes newRoute the
 * route string built by DashboardSubScreen.VipScreenFlow.createRoute.
 */
@Composable
fun VisitorsScreen(
    dashboardViewModel : DashboardViewModel,
    newRoute : (String) -> Unit
) {
    // Box stacks its children in declaration order, so the background image is drawn first and
    // everything after it is drawn on top.
    Box(
        modifier = Modifier.fillMaxSize()
    ){
        // Crop scales the image until it fills both width and height, keeping its aspect ratio and
        // clipping the overflow, so the background never shows empty bars.
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(Res.drawable.bg_splash),
            contentDescription = stringResource(Res.string.visitors_background),
            contentScale = ContentScale.Crop
        )

        // Keeps the content clear of the system navigation bar and adds 18dp side and 10dp
        // vertical margins; the bottom-aligned button sits inside these insets too.
        Box(
            modifier = Modifier.fillMaxSize()
                .navigationBarsPadding()
                .padding(horizontal = 18.dp, vertical = 10.dp)
        ){
            // The 70dp bottom padding keeps the centered column from sliding under the 46dp
            // button, leaving 24dp to spare above it.
            Column(
                modifier = Modifier.fillMaxSize()
                    .padding(bottom = 70.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription makes accessibility services skip this image as
                // decorative.
                Image(
                    painter = painterResource(Res.drawable.visitors_dummy_image),
                    contentDescription = null
                )

                Text(
                    text = stringResource(Res.string.unlock_your_admirers),
                    color = Color.White,
                    style = boldExtraBold(TextSize22()),
                    modifier = Modifier.padding(top = 10.dp)
                )

                // TextAlign.Center centers the lines of text once the description wraps; the
                // column's CenterHorizontally only centers the Text as a whole.
                Text(
                    text = stringResource(Res.string.visitors_unlock_description),
                    color = Color.White,
                    style = Normal(TextSize14()),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 4.dp)
                )
            }
            // remember keeps the same interaction source across recompositions, so clickable keeps
            // tracking the same presses.
            val interactionSource = remember { MutableInteractionSource() }
            // VIP activation button without a press indication
            Box(
                modifier = Modifier.align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(46.dp)
                    .background(
                        brush = mainButtonGradient,
                        shape = RoundedCornerShape(10.dp)
                    )
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            newRoute.invoke(DashboardSubScreen.VipScreenFlow.createRoute(""))
                        }
                    ),
                contentAlignment = Alignment.Center
            ){
                // The label is centered in the 46dp button by the parent's contentAlignment.
                Text(
                    text = stringResource(Res.string.activate_vip),
                    color = Color.Black,
                    style = boldExtraBold(TextSize16())
                )
            }
        }
    }
}
