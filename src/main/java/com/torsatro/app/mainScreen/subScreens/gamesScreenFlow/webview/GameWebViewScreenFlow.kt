/*
 * Shows a game by passing a stored launch URL to the platform WebView, and goes back when the game
 * is closed or reported unavailable. Unavailability comes either through the onGameUnavailable
 * callback or from GameLaunchHolder on each lifecycle resume, and both paths set the CommonLoading
 * alert before popping the back stack.
 */
package com.torsatro.app.mainScreen.subScreens.gamesScreenFlow.webview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.currentKoinScope
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.mainScreen.subScreens.gamesScreenFlow.GameLaunchHolder
import com.torsatro.app.navigationControler.DashboardSubScreen
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.game_unavailable_message

/**
 * Full-screen game WebView screen.
 * Reads URL from [GameLaunchHolder] and delegates to the platform WebView.
 */
@Composable
fun GameWebViewScreenFlow(
    newRoute: (String) -> Unit
) {
    // Read once on first composition, so a later change to the pending URL does not change what
    // this screen opens.
    val url = remember {
        GameLaunchHolder.pendingUrl ?: ""
    }

    val scope = currentKoinScope()
    val commonLoading = remember(scope) { scope.get<CommonLoading>() }
    val gameUnavailableMessage = stringResource(Res.string.game_unavailable_message)

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the message so the observer always posts the current localized text.
    DisposableEffect(lifecycleOwner, gameUnavailableMessage) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && GameLaunchHolder.consumeGameUnavailable()) {
                commonLoading.alertMessage = gameUnavailableMessage
                newRoute(DashboardSubScreen.POPBackStack.route)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer stops it from navigating after this screen leaves composition.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    PlatformGameWebView(
        url = url,
        onBack = {
            newRoute(DashboardSubScreen.POPBackStack.route)
        },
        onGameUnavailable = {
            commonLoading.alertMessage = gameUnavailableMessage
            newRoute(DashboardSubScreen.POPBackStack.route)
        }
    )
}
