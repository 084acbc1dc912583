@file:JvmName("GoogleLogin_androidKt")

package com.torsatro.app.shared.googleLogin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

import com.torsatro.app.authFlow.login.RequestGoogleLogIn
import stubs.signin.GoogleSignIn

/**
 * Each launch opens the Google sign-in. The chosen account reaches onResult as its email and
 * display name; a cancelled sign-in reaches it as null.
 */
@Composable
public fun rememberGoogleLoginManager(
    onResult: (RequestGoogleLogIn?) -> Unit,
): GoogleLoginManager {
    val context = LocalContext.current
    val currentOnResult = rememberUpdatedState(onResult)
    return remember(context) {
        GoogleLoginManager(onLaunch = {
            GoogleSignIn.signIn(context) { account ->
                currentOnResult.value(account?.let { RequestGoogleLogIn(email = it.email, name = it.displayName) })
            }
        })
    }
}
