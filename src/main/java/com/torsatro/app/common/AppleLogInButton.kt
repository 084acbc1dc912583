/*
 * Draws a black, bordered login button with a white icon at its start edge and a centred heading,
 * and lays `LocalAppleLogin` over the whole button. On a sign-in result whose email is null or
 * blank after `makeNull`, nothing happens; otherwise the name is logged through `NetworkLogs` and
 * the result goes to `clicked`.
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.torsatro.app.authFlow.login.RequestGoogleLogIn
import com.torsatro.app.common.extensionFunctions.LocalAppleLogin
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.extensionFunctions.makeNull
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.black
import com.torsatro.app.theme.boarderE3
import com.torsatro.app.theme.spaceBetweenFieldsDouble
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.apple_pay

/**
 * Only the default modifier uses this height, so a caller-supplied modifier drops both the height
 * and `fillMaxWidth`.
 */
private val pieceButtonHeight = 50.dp

//region for apple login
@Composable
fun AppleLogInButton(
    modifier: Modifier = Modifier.fillMaxWidth().height(pieceButtonHeight),
    heading: String = "Continue  with Apple",
    shape: Shape = roundedShapeForInput,
    textStyle: TextStyle = TextSize17(),
    clicked: (RequestGoogleLogIn) -> Unit,
) {
    // Clipping before the background makes the black fill follow `shape`, and the border is drawn
    // with the same shape.
    Box(
        modifier = modifier
            .clip(shape)
            .background(black)
            .border(1.dp, boarderE3, shape),
        contentAlignment = Alignment.Center
    ) {
        // The icon is pinned to the start edge, while the heading stays centred regardless of the
        // icon's width.
        Box(
            modifier = Modifier.align(Alignment.CenterStart).padding(horizontal = spaceBetweenFieldsDouble),
            contentAlignment = Alignment.Center
        ) {
            // The white tint keeps the icon visible on the black background whatever colours the
            // drawable has.
            Image(
                painterResource(Res.drawable.apple_pay),
                contentDescription = "",
                colorFilter = ColorFilter.tint(white)
            )
        }
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center
        ) {
            Text(heading, color = white, style = textStyle)
        }
        // As the last child, this is drawn above the icon and text and gets touches first.
        // `matchParentSize` covers the whole button without changing its measured size.
        LocalAppleLogin(
            modifier = Modifier.matchParentSize(),
            logInSuccess = {
                // Sign-in results without an e-mail are ignored
                if (it.email.makeNull().isNullOrBlank()) return@LocalAppleLogin
                NetworkLogs("name", handleNull(it.name))
                clicked(it)
            })
    }
}
//endregion
