/*
 * Wires a Google login manager to a callback that receives only non-null results, and draws a
 * clickable Box without a ripple. Launching is driven by a state flag read during composition.
 */
package com.torsatro.app.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import com.torsatro.app.authFlow.login.RequestGoogleLogIn
import com.torsatro.app.shared.googleLogin.rememberGoogleLoginManager

@Composable
fun LocalSocialLogIn(
    modifier: Modifier = Modifier,
    logInSuccess: (RequestGoogleLogIn) -> Unit
) {
    var startGoogleLogIn by remember {
        mutableStateOf(false)
    }
    // Keyed on logInSuccess, so a new caller lambda rebuilds the wrapper. A null login result is
    // dropped instead of being forwarded.
    val onLogInSuccess = remember(logInSuccess) {
        { it: RequestGoogleLogIn? ->
            if (it != null) logInSuccess(it)
        }
    }
    val googleLoginManager = rememberGoogleLoginManager(onLogInSuccess)
    // The flag is reset right after launch() so the next recomposition sees false and does not
    // launch again.
    if (startGoogleLogIn) {
        googleLoginManager.launch()
        startGoogleLogIn = false
    }
    // indication = null shows no visual feedback when the Box is pressed.
    Box(modifier = modifier
        .clickable(
            interactionSource = MutableInteractionSource(),
            indication = null,
            onClick = {}
        )
    )
}
