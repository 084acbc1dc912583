/*
 * Shows the action menu for a long-pressed chat message over a dimmed full-screen backdrop.
 * MessageOptionsDialog turns the menu's fixed size into pixels, picks its position from the
 * message bounds, and emits one OptionRow per allowed action, each of which calls its callback
 * when tapped.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.bold
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.copy
import torsatro.composeapp.generated.resources.edit
import torsatro.composeapp.generated.resources.reply
import torsatro.composeapp.generated.resources.report

/**
 * The actions of a long-pressed chat message, drawn over the screen under the message (above it
 * when there is no room below). Own messages can be edited and deleted, the other side's reported;
 * media messages can't be copied or edited. A tap outside dismisses.
 */
@Composable
fun MessageOptionsDialog(
    messageTop: Int,
    messageBottom: Int,
    offsetX: Int,
    containerWidth: Int,
    containerHeight: Int,
    isSent: Boolean,
    showReport: Boolean = true,
    density: Density,
    onReply: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onCopy: () -> Unit,
    onReport: () -> Unit,
    onDismiss: () -> Unit,
    isMediaMessage: Boolean
) {
    val menuHeightPx = with(density) { 200.dp.roundToPx() }
    // Must stay equal to the width(160.dp) set on the Column below, or sent-message menus would
    // not line up with the right edge.
    val menuWidthPx = with(density) { 160.dp.roundToPx() }
    // Placement assumes a 200dp menu whatever the row count; at density 2 that is 400px, so with
    // messageBottom 1500 and containerHeight 1800 it goes above, at messageTop 1300 minus 400,
    // which is 900, and is clamped to 0 at the top.
    val y = if (messageBottom + menuHeightPx <= containerHeight) messageBottom else (messageTop - menuHeightPx).coerceAtLeast(0)
    // At density 2 with containerWidth 1080, a sent message gets x = 1080 - 320 = 760; received
    // messages use offsetX as given.
    val x = if (isSent) (containerWidth - menuWidthPx).coerceAtLeast(0) else offsetX
    // A null indication with its own interaction source lets a backdrop tap dismiss without a
    // ripple.
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.3f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onDismiss() },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            Modifier.offset { IntOffset(x, y) }.width(160.dp).clip(RoundedCornerShape(12.dp))
                .background(Color(0xFF2F120B)).padding(vertical = 6.dp)
        ) {
            OptionRow(stringResource(Res.string.reply), onReply)
            if (!isMediaMessage) OptionRow(stringResource(Res.string.copy), onCopy)
            if (isSent && !isMediaMessage) OptionRow(stringResource(Res.string.edit), onEdit)
            if (isSent) OptionRow("Delete", onDelete)
            // Passing showReport false hides reporting even for received messages.
            if (!isSent && showReport) OptionRow(stringResource(Res.string.report), onReport)
        }
    }
}

@Composable
private fun OptionRow(label: String, onClick: () -> Unit) {
    // Clickable comes before padding, so the whole padded row is tappable; 128dp plus 2 × 16dp
    // padding fills the 160dp menu.
    Text(
        label,
        color = Color.White,
        style = TextSize14().bold(),
        modifier = Modifier.clickable { onClick() }.padding(horizontal = 16.dp, vertical = 10.dp).width(128.dp)
    )
}
