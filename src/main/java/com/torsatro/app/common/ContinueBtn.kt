/*
 * Two clickable button composables that differ only in fill color. Each clips a Box to
 * roundedShape5, draws a 1.dp accent border and a fill, and shows SingleAccountCreateButton with
 * the heading. A tap calls the callback with true.
 */
package com.torsatro.app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.accent
import com.torsatro.app.theme.bgColor

// Accent-bordered button filled with backColor; a click reports true.
@Composable
fun continueBtn(
    modifier: Modifier = Modifier
        .fillMaxWidth().height(buttonHeight),
    heading: String = "Next",
    backColor: Color=accent,
    clicked: (Boolean) -> Unit
) {
    // clip comes before border, background and clickable, so all three are drawn inside
    // roundedShape5.
    Box(
        modifier = modifier
            .clip(roundedShape5)
            .border(1.dp, accent, roundedShape5)
            .background(backColor, roundedShape5)

            .clickable {
                // The callback only ever receives true, since there is no path that reports false.
                clicked(true)
            }, contentAlignment = Alignment.TopStart
    ) {
        // contentAlignment is TopStart, so the label sits at the Box's top-left corner inside the
        // height set by the modifier.
        SingleAccountCreateButton(heading)
    }
}

// Same button, but always filled with the background color; backColor is ignored.
@Composable
fun btnWhiteBg(
    modifier: Modifier = Modifier
        .fillMaxWidth().height(buttonHeight),
    heading: String = "Next",
    backColor: Color=accent,
    clicked: (Boolean) -> Unit
) {
    Box(
        modifier = modifier
            .clip(roundedShape5)
            .border(1.dp, accent, roundedShape5)
            .background(bgColor, roundedShape5)

            .clickable {
                // Tapping reports true, just as continueBtn does, whatever fill is drawn.
                clicked(true)
            }, contentAlignment = Alignment.TopStart
    ) {
        SingleAccountCreateButton(heading)
    }
}
