/*
 * Provides a composable that returns an AppleLoginManager remembered across recompositions.
 */
@file:JvmName("AppleLogin_androidKt")

package com.torsatro.app.shared.appleLogin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.torsatro.app.authFlow.login.RequestGoogleLogIn

@Composable
public fun rememberAppleLoginManager(
    onResult: (RequestGoogleLogIn) -> Unit,
): AppleLoginManager {
    // With no keys, the first manager survives every later recomposition.
    return remember {
        AppleLoginManager(onLaunch = { })
    }
}
