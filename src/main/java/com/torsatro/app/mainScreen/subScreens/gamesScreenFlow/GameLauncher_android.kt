/*
 * Builds a callback for composables that opens a game URL in GameWebViewActivity, passing it as
 * the "game_url" extra.
 */
package com.torsatro.app.mainScreen.subScreens.gamesScreenFlow

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import com.torsatro.app.mainScreen.subScreens.gameFlow.GameWebViewActivity

@Composable
fun rememberGameLauncher(onNavigate: (String) -> Unit): (String) -> Unit {
    val context = LocalContext.current
    // Keyed on context, so the same lambda is kept across recompositions and rebuilt only when the
    // context changes.
    return remember(context) {
        { url ->
            val intent = Intent(context, GameWebViewActivity::class.java)
            intent.putExtra("game_url", url)
            context.startActivity(intent)
        }
    }
}
