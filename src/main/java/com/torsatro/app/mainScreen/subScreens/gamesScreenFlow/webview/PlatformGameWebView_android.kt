package com.torsatro.app.mainScreen.subScreens.gamesScreenFlow.webview

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.torsatro.app.mainScreen.subScreens.gameFlow.GameWebViewActivity

/**
 * Android implementation: opens the game URL in a separate Activity.
 *
 * The activity is launched immediately when this composable enters
 * the composition.
 */
@Composable
fun PlatformGameWebView(url: String, onBack: () -> Unit, onGameUnavailable: () -> Unit) {
    val context = LocalContext.current

    // Keyed on url so the activity is launched once per url
    val launchKey = remember(url) { url }

    // Recomposition alone never starts a second activity. A new url, or leaving and re-entering
    // composition, does.
    LaunchedEffect(launchKey) {
        val intent = Intent(context, GameWebViewActivity::class.java).apply {
            putExtra("game_url", url)
        }
        // onBack and onGameUnavailable are never invoked in this implementation.
        context.startActivity(intent)
    }
}
