/*
 * Draws a home list's empty state as a centred column: a 120dp picture, a centred white message
 * and, when enabled, a text button. The caller supplies every text, the picture and the bottom
 * gap. On a tap, the caller gets back its own action string.
 */
package com.torsatro.app.mainScreen.subScreens.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * The empty state of a home list: a picture, a message and, when [showButton], a button that
 * calls [onClick] with [action].
 */
@Composable
fun EmptyScreenHome(
    icon: DrawableResource,
    message: String,
    action: String,
    showButton: Boolean,
    buttonText: String,
    paddingBottom: Dp,
    onClick: (String) -> Unit,
) {
    // The bottom padding comes from the caller, so each screen sets how much space follows the
    // empty state.
    Column(Modifier.fillMaxWidth().padding(bottom = paddingBottom), horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painterResource(icon), contentDescription = null, modifier = Modifier.height(120.dp))
        Text(message, color = white, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth().padding(16.dp))
        // When showButton is false, action and buttonText are never read, which is why
        // HomeScreenFlow passes empty strings.
        if (showButton) {
            // The action string goes to onClick unchanged; nothing here interprets it.
            TextButton(onClick = { onClick(action) }) { Text(buttonText, color = white) }
        }
    }
}
