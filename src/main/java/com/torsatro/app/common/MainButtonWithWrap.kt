/*
 * Draws a button that centres white text over a shaped, coloured background and reports each tap
 * through a callback. The default modifier supplies full width and a fixed height, so a caller
 * passing its own modifier must set the size itself.
 */
package com.torsatro.app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.getAccent
import com.torsatro.app.theme.getWhite
import com.torsatro.app.theme.semiBold

/**
 * Height applies only when the caller keeps the default modifier.
 */
private val pieceButtonHeight = 42.dp

@Composable
fun MainButtonPreview(){
    MainButtonNegative {

    }
}

@Composable
fun MainButtonWithWrap(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(pieceButtonHeight),
    heading: String = "Next",
    backColor: Color = getAccent(),
    shape: Shape = roundedShapeForInput,
    paddingValues: PaddingValues = PaddingValues(),
    textStyle: TextStyle = semiBold(TextSize16()),
    clicked: (onClickFeedBack: Boolean) -> Unit,
) {


        // Clip comes before clickable so the press ripple is drawn inside the shape. Padding is
        // applied after clickable, so it shrinks the content area but not the tappable area. The
        // callback always receives true.
        Box(modifier = modifier
            .clip(shape)
            .background(backColor, shape)
            .clickable { clicked(true) }.padding(paddingValues),
            contentAlignment = Alignment.Center) {


            // wrapContentWidth keeps the row only as wide as its text, and the Box centres it.
            Row(
                modifier = Modifier.wrapContentWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = heading,
                    color = getWhite(),
                    textAlign = TextAlign.Center,
                    style = textStyle
                )


            }

    }


}
