package com.torsatro.app.shared.voiceCallEngine

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember

/**
 * Listener for voice room events (connection state changes,
 * remote users joined/left).
 */
@set:JvmName("sessionListenerValue")
internal var sessionListener: VoiceRoomSessionListener? = null

fun setSessionListener(listener: VoiceRoomSessionListener?) {
    sessionListener = listener
}

/**
 * Remembers the shared engine from the registry and releases
 * the reference when the composition leaves.
 */
@Composable
fun rememberVoiceCallEngine(appId: String, context: Any): VoiceCallEngine {
    // Throws ClassCastException if anything other than a Context is passed.
    val ctx = context as Context
    val engine = remember(appId) {
        VoiceCallEngineRegistry.acquire(ctx, appId)
    }

    // Keyed on appId like remember, so every acquire is matched by exactly one release.
    DisposableEffect(appId) {
        onDispose {
            VoiceCallEngineRegistry.release()
        }
    }

    return engine
}
