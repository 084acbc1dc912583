/*
 * Draws a tappable settings row: a rounded, gradient-filled 66dp tile with a bold heading, a
 * one-line grey subheading and a trailing arrow that flips in right-to-left layouts. Tapping
 * anywhere on the tile calls onClick. The private helpers write the fixed values "free" or "queue"
 * into a shared MutableState and then pass the same value to an optional callback.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.mainButtonGradient
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_black_arrow

// Selection helpers for the room setting options.
private fun readSelectedOption(selectedOption: MutableState<String>): String {
    return selectedOption.value
}

private fun writeSelectedOption(selectedOption: MutableState<String>, value: String) {
    selectedOption.value = value
}

/**
 * The state is written before the callback runs, so a listener that reads selectedOption already
 * sees "free"; a null callback only skips the notification.
 */
private fun selectFree(onSelectionChange: ((String) -> Unit)?, selectedOption: MutableState<String>) {
    writeSelectedOption(selectedOption, "free")
    onSelectionChange?.invoke("free")
}

/**
 * Same order as selectFree: the state becomes "queue" first, then the optional callback gets
 * "queue".
 */
private fun selectQueue(onSelectionChange: ((String) -> Unit)?, selectedOption: MutableState<String>) {
    writeSelectedOption(selectedOption, "queue")
    onSelectionChange?.invoke("queue")
}

@Composable
fun SimpleListItem3(
    heading: String,
    subheading:String="",
    onClick: () -> Unit = {  }) {
    // Modifier order matters: the first padding is a margin outside the tile, clip comes before
    // background and clickable so both the fill and the ripple are rounded, and the last padding
    // insets the content inside the tappable area.
    androidx.compose.foundation.layout.Row(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .height(66.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)
            .clickable {
                onClick()
            }
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the 16dp arrow leaves, which pushes the
        // arrow to the row's end.
        androidx.compose.foundation.layout.Column(modifier = Modifier.weight(1f)) {


            androidx.compose.material3.Text(
                text = heading,
                color = Color.Black,
                lineHeight = 15.sp,
                style = boldExtraBold(TextSize18()),
            )
            // maxLines = 1 keeps a long subheading to a single line inside the fixed 66dp height.
            androidx.compose.material3.Text(
                text = subheading,
                color = Color(0xFF444444),
                lineHeight = 15.sp,
                maxLines = 1,
                style = TextSize12(),
            )
        }

        // Mirror the arrow for right-to-left layouts
        val isRtl = androidx.compose.ui.platform.LocalLayoutDirection.current == androidx.compose.ui.unit.LayoutDirection.Rtl
        // In a right-to-left layout this gives 180 degrees, so the arrow points the other way;
        // otherwise 0 leaves it unrotated.
        val backRotation = if (isRtl) 180f else 0f
        androidx.compose.foundation.Image(
            painter = painterResource(Res.drawable.ic_black_arrow), contentDescription = null,
            modifier = Modifier.size(16.dp).rotate(backRotation)
        )
    }
}
