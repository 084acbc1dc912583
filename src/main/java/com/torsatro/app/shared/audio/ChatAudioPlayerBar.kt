/*
 * rememberAudioPlaybackController supplies the play state, the position and the length as
 * StateFlows, which the bar collects and shows. A tap on the symbol toggles playback.
 */
package com.torsatro.app.shared.audio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.torsatro.app.mainScreen.subScreens.chat.chatting.formatDurationToTime
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.bold

/**
 * A voice note in a chat bubble: a play/pause control and the position or, while stopped, the
 * stored length. The player is released when the bar leaves the screen.
 */
@Composable
fun ChatAudioPlayerBar(
    audioUrl: String,
    modifier: Modifier = Modifier,
    contentColor: Color = Color.White,
    durationMs: Long = 0L
) {
    val controller = rememberAudioPlaybackController(audioUrl, durationMs, 1f)
    // Keyed on the controller: a new controller, or the bar leaving composition, releases the old
    // one.
    DisposableEffect(controller) { onDispose { controller.release() } }
    val isPlaying by controller.isPlaying.collectAsState()
    val positionMs by controller.positionMs.collectAsState()
    val totalMs by controller.durationMs.collectAsState()
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(
            if (isPlaying) "❚❚" else "▶",
            color = contentColor,
            style = TextSize14().bold(),
            modifier = Modifier.clickable { controller.togglePlayPause() }
        )
        Spacer(Modifier.width(10.dp))
        // While playing, the position shows. When stopped, the controller's length shows, or
        // durationMs when that length is 0. Milliseconds are cut to whole seconds: stopped, with a
        // length of 0 and durationMs 42900, the bar shows formatDurationToTime(42).
        Text(
            formatDurationToTime((if (isPlaying) positionMs else totalMs.takeIf { it > 0 } ?: durationMs) / 1000),
            color = contentColor,
            style = TextSize14()
        )
    }
}
