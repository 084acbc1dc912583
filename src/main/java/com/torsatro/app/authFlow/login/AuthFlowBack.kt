/*
 * Builds the shared backdrop for the login screens as layers stacked in one full-screen box: a
 * diagonal gradient, a 415dp banner image pinned to the top and shifted up by the status bar
 * height, and a white card with rounded top corners that starts 280dp down and fills the rest of
 * the screen. Caller content is placed inside the card in a padded, horizontally centred column
 * that scrolls. The function keeps no state; each value is worked out on every composition from
 * constants and the current window insets.
 */
package com.torsatro.app.authFlow.login

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.diagonalGradient
import com.torsatro.app.theme.spaceBetweenFields
import com.torsatro.app.theme.spaceBetweenFields20
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_banner2

// Draws the banner background, the white card, and the content slot inside it.
@Composable
fun AuthFlowBack(
    content: @Composable ColumnScope.() -> Unit,
){
    // The card begins 280dp from the top, so it covers the lower part of the banner. With a 24dp
    // status bar the image spans -24dp to 391dp, which leaves 111dp of the image under the card.
    val imageHeight = 415.dp
    val overlapPercentage = 0.1f
    val overlap = imageHeight * overlapPercentage

    // This is the top inset of the status bar in dp. When it is zero the banner stays flush with
    // the top edge.
    val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    // Box draws its children in order, so the gradient is at the back, the banner comes next, and
    // the card column is drawn last over the bottom of the image.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(brush = diagonalGradient)
    ) {
        // Background Image
        Box(
            Modifier
                .fillMaxWidth()
                .height(imageHeight)
                .align(Alignment.TopCenter)
                .offset(y = -statusBarHeight), // Move image above status bar
        ) {
            // Crop scales the drawable to fill the whole 415dp box while keeping its aspect ratio,
            // and trims whatever runs past the edges.
            Image(
                painter = painterResource(Res.drawable.ic_banner2),
                contentDescription = "splash_logo",
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.TopCenter),
                contentScale = ContentScale.Crop
            )
        }

        // Bottom White Layer
        Column(
            Modifier.fillMaxSize()
                .padding(top = 280.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // The card fills the column's full height below the 280dp padding, so it reaches the
            // bottom of the screen. Its square bottom corners meet the screen edge.
            Card(
                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                colors = CardDefaults.cardColors(containerColor = white),
                elevation = CardDefaults.cardElevation(defaultElevation = 10.dp),
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            ){
                // The scroll modifier comes before the padding, so the padding belongs to the
                // scrolled content and moves with it.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = spaceBetweenFields, vertical = spaceBetweenFields20),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ){
                    // The caller's content runs in this inner column's scope, so its alignment and
                    // weight modifiers work against this column; a form taller than the card scrolls.
                    content()
                }
                // This adds 20dp of space below the content column inside the card.
                Spacer(Modifier.height(20.dp))
            }
        }
    }

}
