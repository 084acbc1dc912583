/*
 * Draws a stateless recording row: a mic icon, the elapsed time it is given, and two symbol
 * controls that forward taps to the caller. It does not count time or touch the recorder. The
 * caller owns the timer and the recorder, and both callbacks default to doing nothing.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.bold
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_mic
import torsatro.composeapp.generated.resources.voice_message

/**
 * Shown in place of the text field while a voice note is recorded: the elapsed time, a stop
 * control that sends the note and a cancel control that drops it.
 */
@Composable
fun ChatRecordingBar(
    elapsedSeconds: Int,
    modifier: Modifier = Modifier,
    onStopClick: () -> Unit = {},
    onDeleteClick: () -> Unit = {}
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(Res.drawable.ic_mic), contentDescription = null, modifier = Modifier.size(22.dp))
        Spacer(Modifier.width(8.dp))
        // The label joins the voice message text with the formatted seconds. weight(1f) gives it
        // all leftover width, which pushes the two controls to the end of the row.
        Text(
            stringResource(Res.string.voice_message) + " " + formatDurationToTime(elapsedSeconds.toLong()),
            color = Color.White,
            style = TextSize14().bold(),
            modifier = Modifier.weight(1f)
        )
        // The glyph itself is the only tap target, so the cancel area is only as large as the
        // character.
        Text("✕", color = Color.White, style = TextSize14().bold(), modifier = Modifier.clickable { onDeleteClick() })
        // The 14 dp gap keeps the cancel and stop glyphs apart.
        Spacer(Modifier.width(14.dp))
        Text("■", color = Color.White, style = TextSize14().bold(), modifier = Modifier.clickable { onStopClick() })
    }
}
