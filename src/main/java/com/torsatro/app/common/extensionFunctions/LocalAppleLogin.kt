/*
 * Wraps an Apple sign-in manager in a composable. A remembered flag, when found true during
 * composition, launches the manager once and is then cleared. The manager's callback passes each
 * non-null result to logInSuccess. The composable's own UI is an empty Box made clickable with
 * press feedback turned off.
 */
package com.torsatro.app.common.extensionFunctions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.torsatro.app.authFlow.login.RequestGoogleLogIn
import com.torsatro.app.shared.appleLogin.rememberAppleLoginManager

@Composable
fun LocalAppleLogin(
    modifier: Modifier = Modifier, logInSuccess : (RequestGoogleLogIn) -> Unit
) {
    var startAppleLogin by remember { mutableStateOf(false) }
    // Only successful logins (non-null results) are forwarded
    val appleLoginManager = rememberAppleLoginManager { if (it != null) logInSuccess(it) }
    if (startAppleLogin) {
        appleLoginManager.launch()
        // Cleared in the same pass so that later recompositions do not launch the manager again.
        startAppleLogin = false
    }

    val source = MutableInteractionSource()

    Box(
        modifier = modifier
            .clickable(
                interactionSource = source,
                indication = null,
                onClick = { }),
        contentAlignment = Alignment.TopStart,
        content = {
        })
}
