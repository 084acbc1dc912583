package com.torsatro.app.common.smallWidget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.buttonHeight
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.spaceBetweenFields
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.empty_place_holder

/**
 * onClick must be passed even when showHomeButton is false; it is then never called.
 */
@Composable
fun EmptyScreen(emptyImage: DrawableResource = Res.drawable.empty_place_holder,
                message: String,
                subHeading: String = "",
                showHomeButton: Boolean = false,
                buttonText: String = "Home",
                imageHeight: Dp = 180.dp,
                onClick: ((Boolean) -> Unit)) {
    Column (
        modifier = Modifier.fillMaxSize().background(color = Color.Transparent),
        verticalArrangement = Arrangement.Top
    ) {
        // weight(1f) gives this box all height the button leaves over, so the image and text
        // center in that space while the button stays at the bottom.
        Box(modifier = Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                //HomeBannerImage
                Image(
                    painter = painterResource(emptyImage),
                    contentDescription = "HomeBanner",
                    modifier = Modifier.fillMaxWidth().height(imageHeight)
                )

                // An empty message drops the title, so the screen can show just the image.
                if (message.isNotEmpty())
                    Text(
                        text = message,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = spaceBetweenFields, vertical = 0.dp),
                        color = white,
                        textAlign = TextAlign.Center,
                        style = TextSize18().bold()
                    )

                // Blank by default, so the subheading is skipped unless the caller sets one.
                if (subHeading.isNotEmpty())
                    Text(
                        text = subHeading,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = spaceBetweenFields, vertical = 0.dp),
                        color = white,
                        textAlign = TextAlign.Center,
                        style = TextSize12()
                    )
            }
        }
        if (showHomeButton) {
            // The 10dp gap before the button is added only when a subheading is shown.
            if (subHeading.isNotEmpty()) {
                Spacer(modifier = Modifier.height(10.dp))
            }
            // onClick goes straight to MainButton, so the Boolean it gets comes from MainButton,
            // not from this screen.
            MainButton(modifier = Modifier.width(200.dp).height(buttonHeight)
                .align(Alignment.CenterHorizontally),
                heading = buttonText,
                clicked = onClick)
        }
    }
}
