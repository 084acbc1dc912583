/*
 * Draws a white, bordered Google sign-in button that stacks the icon, a centered label and a
 * full-size tap layer in one box. The tap layer hands a RequestGoogleLogIn to onClicked.
 */
package com.torsatro.app.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.torsatro.app.authFlow.login.RequestGoogleLogIn
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.boarderE3
import com.torsatro.app.theme.inputTextColor
import com.torsatro.app.theme.spaceBetweenFieldsDouble
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.google

/**
 * Google log-in button: a bordered, clipped box with the Google icon,
 * a heading label, and an overlay that reports taps to the caller.
 */

@Composable
fun GoogleLogInButton(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(buttonHeight),
    heading: String = "Continue with Google",
    shape: Shape = roundedShapeForInput1,
    textStyle: TextStyle = TextSize17(),
    onClicked: (RequestGoogleLogIn) -> Unit
) {
    // The caller's modifier comes first, so it sets the size. Clipping before the background makes
    // the white fill follow the shape's corners. The border uses the same shape so its outline
    // matches.
    Box(
        modifier = modifier
            .clip(shape)
            .background(color = white)
            .border(
                width = 1.dp,
                color = boarderE3,
                shape = shape
            ),
        contentAlignment = Alignment.Center
    ) {
        // The icon is pinned to the start edge with horizontal padding. It is placed apart from
        // the label, so the label stays centered over the full width.
        Box(
            modifier = Modifier.align(Alignment.CenterStart)
                .padding(horizontal = spaceBetweenFieldsDouble),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(Res.drawable.google),
                contentDescription = ""
            )
        }
        // The label takes the outer box's Center alignment.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = heading,
                color = inputTextColor,
                style = textStyle
            )
        }
        // This layer is declared last, so it draws above the icon and label. matchParentSize lets
        // it cover the whole button without changing the button's measured size.
        LocalSocialLogIn(Modifier.matchParentSize()) {
            onClicked(it)
        }

    }

}
